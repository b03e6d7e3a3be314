package app.repository.local

import app.analytics.AnalyticsLogger
import app.device.DeviceChannelRegistry
import app.net.ResponseHandler
import app.proxy.DeviceSession
import com.belnelia.common.WiseError
import com.belnelia.parser.attr.model.AllAttributes
import com.belnelia.settings.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceRepositoryImpl() {

    class GetAllAttributesCallback(
        private val device: DeviceSession,
        private val repository: DeviceRepositoryImpl,
        private val callback: ResponseHandler<Any>?
    ) : ResponseHandler<AllAttributes>() {
        override fun onSuccess(objects: AllAttributes) {
            // Attributes are applied to the session first, so the updateDevice call below receives
            // the updated device.
            device.attributes.update(objects)
            device.hasDdns = objects.recording?.Support?.Overlapped
            device.hasPassword = objects.recording?.Support?.DualTrackRecording
            device.serverList = objects.recording?.Support?.PlaybackSpeed

            // Persistence runs on the IO dispatcher. The channel registry update and
            // callback?.onFinish() happen only inside updateDevice's success lambda.
            CoroutineScope(Dispatchers.IO).launch {
                repository.updateDevice(device, success = {
                    val reporter = AnalyticsLogger.reporter
                    if (reporter.isEnabled()) {
                        reporter.reportUpdateConnectType(
                            device.deviceModel,
                            device.connectionType.name.lowercase(),
                            device.connectionType.name.lowercase()
                        )
                    }
                    DeviceChannelRegistry.updateDevice(device)
                    callback?.onFinish()
                })
            }
        }

        override fun onError(err: WiseError?) {
            callback?.onError(err)
        }
    }

    class DeleteDeviceCallback(
        private val deviceId: Long,
        private val repository: DeviceRepositoryImpl,
        private val onFailure: () -> Unit,
        private val onComplete: () -> Unit
    ) : ResponseHandler<String>() {

        override fun onSuccess(objects: String) {
            // The preference entry is removed before the database delete. If deleteDevice throws,
            // that removal stays and only onFailure runs.
            CoroutineScope(Dispatchers.IO).launch {
                AppPreferences.removeDevice(deviceId)
                try {
                    repository.deleteDevice(deviceId)
                } catch (e: Exception) {
                    onFailure()
                    return@launch
                }
                // Reached only when deleteDevice returned normally.
                onComplete()
            }
        }

        override fun onError(err: WiseError?) {
            onFailure()
        }
    }

}
