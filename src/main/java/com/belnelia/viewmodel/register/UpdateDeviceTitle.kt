/*
 * Restores the session's original name and posts a title of the form "detail name / kind / model"
 * to errorLiveData.
 */
package com.belnelia.viewmodel.register

import com.priveria.wisenetmobile.android.R
import device.DeviceType
import info.DeviceDetail

internal class UpdateDeviceTitle(private val model: SearchManualViewModel, private val detail: DeviceDetail) {
    fun run() {
        model.device.name = model.originName
        // DVR, NVR and SSM share the recorder label, ENCODER has its own label, and every other
        // type gets the camera label.
        val deviceString =
            when (model.device.deviceType) {
                DeviceType.DVR,
                DeviceType.NVR,
                DeviceType.SSM,
                -> {
                    model.applicationOf.getString(R.string.lang_recorder)
                }

                DeviceType.ENCODER -> {
                    model.applicationOf.getString(R.string.lang_encoder)
                }

                else -> {
                    model.applicationOf.getString(R.string.lang_camera)
                }
            }

        model.errorLiveData.postValue("${detail.name} / $deviceString / ${detail.model}")
    }
}
