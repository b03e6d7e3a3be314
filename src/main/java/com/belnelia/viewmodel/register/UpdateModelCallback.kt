/*
 * Handles the result of a device-detail request during manual device registration. On error, a
 * DDNS device with a supported redirect address and a non-empty uid is switched to P2P and retried
 * through the proxy server. Any other error restores the session's connection fields from the view
 * model's origin values and shows an error toast. On success, details from the response are copied
 * into the session, which is saved through the repository, and the screen is told to close. All
 * LiveData writes are made on Dispatchers.Main.
 */
package com.belnelia.viewmodel.register

import app.analytics.AnalyticsLogger
import app.device.DeviceChannelRegistry
import info.DeviceDetail
import app.endpoint.ServerRedirector
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.ProxyServerManager
import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.settings.AppPreferences
import device.ConnectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class UpdateModelCallback(
    private val originName: String,
    private val device:DeviceSession,
    private val model:SearchManualViewModel,
): ResponseHandler<DeviceDetail>() {


    override fun onError(exception: WiseError) {
        LOG.e("API Error!!!! ",exception.code,exception.description)
        // All three conditions must hold; a DDNS device with an unsupported redirect address or an
        // empty uid takes the restore branch instead.
        val isMain = device.connectionType == ConnectionType.DDNS
                && ServerRedirector.isSupportedAddress(device.ddnsRedirect)
                && device.uid.isNotEmpty()
        if (isMain) {
            // Retry the DDNS device over P2P through the proxy server
            device.connectionType = ConnectionType.P2P
            ProxyServerManager.startProxyServer(device, true) { error ->
                 if(error != null){
                     CoroutineScope(Dispatchers.Main).launch {
                         model.stateLiveData.value = SearchManualActivity.ViewState.HIDE_ALL
                         model.toastLiveData.value = model.formatErrorMessage(error.description,error.code)
                         model.reportErrorFor(device,error)
                     }
                 }else{
                     // If the proxy starts without error, the lookup is repeated through
                     // reloadDeviceFor using this callback's originName.
                     model.reloadDeviceFor(originName)
                 }
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                // Every edited connection field is reset to the matching origin value held by the
                // view model before the error is shown.
                device.name = model.originName
                device.username = model.originId
                device.password = model.originPassword
                device.ddnsRedirect = model.originDdns
                device.redirectPort = model.originHttpPort
                device.uidUrl = model.originUid
                device.host = model.originIp
                device.httpPort = model.originPortNumber
                device.domain = model.originHostname
                device.remotePort = model.originWebPort
                device.portOverride = model.originTcpPort
                device.sslPort = model.originRtspPort
                model.stateLiveData.value = SearchManualActivity.ViewState.HIDE_ALL
                // NETWORK_DEFERENT_DEVICE gets a fixed localized string; any other error is
                // formatted from its description and code.
                model.toastLiveData.value = if(exception == WiseError.NETWORK_DEFERENT_DEVICE){
                    model.application.getString(R.string.lang_differentDevice)
                }else{
                    model.formatErrorMessage(exception.description,exception.code)
                }
                model.reportErrorFor(device,exception)
            }
        }
    }

    override fun onItem(modelData: DeviceDetail) {
        // An empty originName falls back to the device-reported name; for example, originName ""
        // and modelData.name "Cam1" give "Cam1".
        device.name = originName.ifEmpty { modelData.name }
        device.model = modelData.model
        device.serialNumber = modelData.firmwareVersion
        CoroutineScope(Dispatchers.IO).launch {
            // The lambda runs only after updateDevice completes, so analytics, the registration
            // counter and the channel registry all see the saved session.
            model.deviceRepository.updateDevice(device){
                val reporter = AnalyticsLogger.reporter
                if(reporter.isEnabled()){
                    reporter.reportUpdateConnectType(device.model,device.connectionType.name.lowercase(Locale.getDefault()),model.effectiveHostType.name.lowercase(Locale.getDefault()))
                }
                // The registration counter goes up only when the view model's originName differs
                // from the one this callback was built with.
                if(model.originName != originName){
                    AppPreferences.registrationTimes += 1L
                }
                DeviceChannelRegistry.updateDevice(device)
                // The repository calls back on IO; LiveData values are set on the main thread.
                launch(Dispatchers.Main) {
                    // Both states are set in order on the same main coroutine, so the loading
                    // dialog is hidden before the activity is asked to finish.
                    model.stateLiveData.value = SearchManualActivity.ViewState.HIDE_DIALOG_LOADING
                    model.stateLiveData.value = SearchManualActivity.ViewState.FINISH_ACTIVITY
                }
            }
        }

    }
}
