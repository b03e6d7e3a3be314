package com.belnelia.activity.play

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 주어진 공급자의 생성 추가정보를 반환하고, 없으면 activity의 기본값을 반환하는 함수를 만든다.
 */
fun ViewModelCreationExtrasProvider(
    extrasProducer: (() -> CreationExtras?)?,
    activity: ComponentActivity
): () -> CreationExtras =
    { extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras }
