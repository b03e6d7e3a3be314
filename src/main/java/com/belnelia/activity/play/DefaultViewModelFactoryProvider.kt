package com.belnelia.activity.play

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 제공된 activity의 기본 ViewModel 팩토리를 반환하는 함수를 만든다.
 */
fun DefaultViewModelFactoryProvider(activity: ComponentActivity): () -> ViewModelProvider.Factory =
    { activity.defaultViewModelProviderFactory }
