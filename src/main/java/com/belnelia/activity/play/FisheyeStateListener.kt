/*
 * Reacts to dewarping outcomes for a PlayActivity. Success just clears the loading indicator.
 * Close clears it, shows a fisheye-not-supported toast, then launches fisheyeCloseCoroutine on
 * MainScope, so the activity's suspending closeFisheyeMode runs on the main thread.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import com.belnelia.thirdparty.fisheye.DewarpingStateListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * FisheyeStateListener, 이 클래스는 Fisheye 기능의 상태를 감지함.
 */
class FisheyeStateListener(private val activity: PlayActivity): DewarpingStateListener {
    override fun onSuccess() {
        LOG.d("setDewarpingStateListener onSuccess")

        activity.binding.setLoading(false)
    }

    override fun onClose() {
        LOG.d("setDewarpingStateListener onClose")

        activity.binding.setLoading(false)
        activity.showToast(AppExtensionsKt.getStringFromRes(R.string.lang_not_supported_fisheye))

        MainScope().launch {
            fisheyeCloseCoroutine(activity)
        }
    }
}
