/*
 * Adds a newly registered device with all its playback channels through the repository. On success
 * it also updates the device record and moves the screen from loading to the add-complete dialog.
 * On failure it hides loading and shows a toast.
 */
package com.belnelia.viewmodel.register

import com.belnelia.activity.register.manual.SearchManualActivity
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope. registerDeviceSuccess(viewModel: SearchManualViewModel, device: DeviceSession, playbackList: ArrayList<PlaybackSession>){
    viewModel.deviceRepository.addDeviceWithAllChannel(device, playbackList, {

        // Runs as a separate coroutine in the receiver scope, so the dialog change does not wait
        // for updateDevice.
        launch {
            viewModel.deviceRepository.updateDevice(device) {}
        }

        // Observers see HIDE_DIALOG_LOADING first and then SHOW_DIALOG_ADD_COMPLETE, both set on
        // the main thread.
        launch(Dispatchers.Main) {
            viewModel.stateLiveData.value = SearchManualActivity.ViewState.HIDE_DIALOG_LOADING
            viewModel.stateLiveData.value = SearchManualActivity.ViewState.SHOW_DIALOG_ADD_COMPLETE}
    }, {
        // Sets values directly, so this failure callback moves to the main thread.
        launch(Dispatchers.Main) {
            viewModel.apply {
                stateLiveData.value = SearchManualActivity.ViewState.HIDE_DIALOG_LOADING
                toastLiveData.value = "fail register server"
            }
        }
    })
}
