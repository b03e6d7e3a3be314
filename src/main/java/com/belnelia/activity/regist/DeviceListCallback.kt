/*
 * Handles the result of a channel-list request for a camera being added by hand. On failure it
 * logs the error and hides the progress indicator on the main thread. On success it either
 * registers the device on an IO coroutine, passing the fetched channels and the success and
 * failure handlers, or saves the device and opens the channel selection screen with the channel
 * list.
 */
package com.belnelia.activity.regist

import android.content.Intent

import b9.CameraItem
import b9.Channel

import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG

import d8.ActionType

import g9.NvrDeviceType

import h9.ModelCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import y8.DeviceManager
import y8.DeviceRepository

/**
 * 디바이스 리스트 조회 결과를 받아 디바이스를 등록하거나 채널 선택 화면으로 이동합니다.
 */
class DeviceListCallback(
    private val device: CameraItem,
    private val activity: SearchManualActivity
) : ModelCallback<ArrayList<Channel>>() {

    override fun onFail(exception: WiseError) {
        LOG.e("API Error!!!! ", exception.getCode(), exception.getDescription())
        CoroutineScope(Dispatchers.Main).launch { activity.hideProgress() }
    }

    override fun onSuccess(result: ArrayList<Channel>) {
        LOG.d("API Success!!!!")
        // 채널이 하나 이하인 디바이스는 바로 등록하고 (채널이 없는 NVR 제외), 그 외에는 채널 선택 화면으로 이동합니다.
        if (device.channelCount <= 1 && (device.deviceType !is NvrDeviceType || device.channelCount >= 1)) {
            // Registration runs off the main thread, and the success handler is given this
            // coroutine's scope.
            CoroutineScope(Dispatchers.IO).launch {
                DeviceManager.registerDevice(
                    SearchManualActivity.getUserManageServiceOf(activity),
                    device,
                    result,
                    RegisterDeviceSuccess(device, this, activity),
                    RegisterDeviceFailure(activity)
                )
            }
        } else {
            // Setting the activity result is posted to the UI thread while the intent is built on
            // the calling thread.
            activity.runOnUiThread(activity::setDeviceResult)
            val intent = Intent(activity.activityContext(), ChannelSelectActivity::class.java)
            DeviceRepository.save(device)
            // If the READ_UID extra is missing, FROM_QR is set to false. Otherwise putExtra sets
            // FROM_QR to true and returns the intent, which is never null, so FROM_QR stays true.
            if (activity.intent.getStringExtra(ActionType.READ_UID.name) == null || intent.putExtra(
                    ActionType.FROM_QR.name,
                    true
                ) == null
            ) {
                intent.putExtra(ActionType.FROM_QR.name, false)
            }
            intent.putExtra(ActionType.CHANNEL_LIST.name, result)
            activity.startActivityForResult(intent,0)
        }
    }
}
