/*
 * Handles successful device info: if none of the channel's MACs is already stored, the camera is
 * connected; otherwise an already-registered toast is shown and loading is hidden.
 */
package com.belnelia.activity.regist

import com.priveria.wisenetmobile.android.R
import item.CameraItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import model.ChannelModelData

suspend fun SearchManualActivity.deviceInfoSuccess(
        camera: CameraItem,
        channel: ChannelModelData
    ) {
        // the duplicate check runs on the IO dispatcher
        val isGoDuplicated = CoroutineScope(Dispatchers.IO).async {
            // Also copies a non-empty name field into camera.name.
            macRegisterCheck(camera, channel)
        }.await()

        if(!isGoDuplicated){
            connectDevice(camera)
        }else{
            showToast(getString(R.string.lang_already_regist_device))
            hideLoading()
        }
}
