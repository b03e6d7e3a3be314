/*
 * Fetches the cloud push status off the main thread, saves the ids of devices with mobile push
 * switched on to AppPreferences, and reports the outcome as a PushStatusResult through LiveData.
 * The dark-mode flag is read from AppPreferences when the view model is created and again on
 * reset.
 */
package com.belnelia.viewmodel.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.interceptor.NetworkException
import app.cloud.repository.CloudPushApi
import com.belnelia.settings.AppPreferences
import viewmodel.BaseViewModel

class SetupViewModel(
    private val cloudRestApiRepository: CloudPushApi,
) : BaseViewModel() {

    enum class PushStatusResult {
        PUSH_STATUS_SUCCESS, PUSH_STATUS_FAILED
    }

    private var darkMode: Boolean = AppPreferences.isDarkMode()
    private var pushStatus: MutableLiveData<PushStatusResult> = MutableLiveData<PushStatusResult>()


    fun getPushStatus(): LiveData<PushStatusResult> = pushStatus

    fun isDarkMode(): Boolean = darkMode

    fun requestPushStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // A network failure is reported the same way as an unsuccessful response
            val result = try {
                cloudRestApiRepository.getPushStatus()
            } catch (e: NetworkException) {
                null
            }
            // A successful response with a null body or no device list still saves an empty id
            // list and posts PUSH_STATUS_SUCCESS.
            if (result != null && result.isSuccessful) {
                val cloudPushStatus = result.body()
                val favoritedIds = ArrayList<String>()
                val deviceStatuses = cloudPushStatus?.data?.devices
                deviceStatuses?.forEach { deviceStatus ->
                    if (deviceStatus.deviceMobilePushStatus) {
                        favoritedIds.add(deviceStatus.deviceId)
                    }
                }

                // Only devices whose deviceMobilePushStatus is true are saved, so devices "a"
                // (true) and "b" (false) save just ["a"].
                AppPreferences.setPushUids(favoritedIds)

                // postValue is used because this runs on an IO thread.
                pushStatus.postValue(PushStatusResult.PUSH_STATUS_SUCCESS)
            } else {
                pushStatus.postValue(PushStatusResult.PUSH_STATUS_FAILED)
            }

        }
    }


    fun reset() {
        darkMode = AppPreferences.isDarkMode()
        // A new LiveData replaces the old one, so an observer attached through getPushStatus
        // before reset gets no later results until it calls getPushStatus again.
        pushStatus = MutableLiveData()
    }
}
