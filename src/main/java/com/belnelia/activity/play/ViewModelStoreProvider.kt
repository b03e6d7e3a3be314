package com.belnelia.activity.play

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 제공된 activity의 view model 저장소를 반환하는 함수를 만든다.
 */
fun ViewModelStoreProvider(activity: ComponentActivity): () -> ViewModelStore =
    { activity.viewModelStore }
