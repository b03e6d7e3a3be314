/*
 * Sets the device name and fills the model info line with the model name, a category label and the
 * detail.
 */
package com.belnelia.activity.regist

import com.priveria.wisenetmobile.android.R
import device.DeviceCategory
import model.ChannelModelData

suspend fun SearchManualActivity.initSuccessTitle(model: ChannelModelData) {
        mDevice.name = getDeviceNameOf()
        // NVR, DVR and SSM share the recorder label, ENCODER gets its own, and every other
        // category falls back to the camera label.
        val modelName = if (mDevice.category == DeviceCategory.NVR ||
            mDevice.category == DeviceCategory.DVR ||
            mDevice.category == DeviceCategory.SSM
        ) {
            getString(R.string.lang_recorder)
        } else if (mDevice.category == DeviceCategory.ENCODER) {
            getString(R.string.lang_encoder)
        } else {
            getString(R.string.lang_camera)
        }

        // For example, an NVR gives "<name> / <recorder text> / <detail>".
        binding.modelInfoText.text = "${model.name} / $modelName / ${model.detail}"
    }
