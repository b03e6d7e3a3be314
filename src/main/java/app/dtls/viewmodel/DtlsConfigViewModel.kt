/*
 * Holds the devices whose DTLS setting can be toggled and flips that setting for one of them. The
 * list is built once at construction from DeviceChannelRegistry. switchDtlsOnOff inverts verifySsl
 * on an IO coroutine and saves the device through DbManager. When the save completes, it updates
 * the registry and posts the device to the row's LiveData, so the observing row redraws.
 */
package app.dtls.viewmodel

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsLogger
import app.device.DbManager
import app.device.DeviceChannelRegistry
import app.model.DtlsDeviceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class DtlsConfigViewModel : BaseViewModel() {

    private var devices : ArrayList<DtlsDeviceItem> = ArrayList()


    init {

        devices = ArrayList()
        // Only devices that support DTLS on/off (playbackEnabled) are listed, each wrapped in its own
        // MutableLiveData so its row can observe changes.
        devices.addAll(DeviceChannelRegistry.getDevices().filter { it.playbackEnabled == true }.map { DtlsDeviceItem(MutableLiveData(it)) })

    }

    fun getDevices(): ArrayList<DtlsDeviceItem> = devices

    /**
     * position indexes getDevices(); when that row's LiveData holds null, nothing changes.
     */
    fun switchDtlsOnOff (position: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            getDevices()[position].getDevice().value?.let { device ->
                device.verifySsl = !device.verifySsl
                DbManager.updateDevice(device) {
                    // The report is sent only while the reporter is enabled, and it passes the
                    // device's connection type as both type arguments.
                    if (AnalyticsLogger.reporter.isEnabled) {
                        AnalyticsLogger.reporter.reportUpdateConnectType(
                            device.model,
                            device.connectionType.name.lowercase(),
                            device.connectionType.name.lowercase(),
                        )
                    }
                    DeviceChannelRegistry.updateDevice(device)
                    // postValue is used because this callback can run off the main thread.
                    getDevices()[position].getDevice().postValue(device)
                }
            }
        }
    }


}
