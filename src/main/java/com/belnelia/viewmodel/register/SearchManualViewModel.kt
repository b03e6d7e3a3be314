/*
 * Drives manual registration and editing of a device session from a form, then publishes the
 * outcome through LiveData for errors, view state, toasts and channel lists. The device is set
 * either by loadDeviceById when editing or by register when adding, and selectedHostType must be
 * set before register, update or effectiveHostType run. register builds a new session and update
 * changes the loaded one. Both resolve a DDNS redirect on an IO coroutine, then hand off to
 * status, cloud or probe calls whose callbacks go to the register helper classes. Those helpers
 * reach this class through its internal accessors, while device, selectedHostType and
 * registrationTimes are state shared by all flows.
 */
package com.belnelia.viewmodel.register

import app.analytics.AnalyticsLogger
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cloud.repository.CloudPushApi
import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import app.garbevan.profile.GarbevanCamera
import device.ConnectionType
import info.DeviceDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.RegisterFAData
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.proxy.ProxyServerManager
import app.endpoint.ServerRedirector
import app.device.DeviceChannelRegistry
import app.repository.local.DeviceRepository
import com.belnelia.settings.AppPreferences
import app.garbevan.profile.GarbevanLegacyManager
import viewmodel.BaseViewModel

class SearchManualViewModel(
    internal val application: Application,
    internal val cloudRestApiRepository: CloudPushApi,
    internal val deviceRepository: DeviceRepository
) : BaseViewModel() {

    /**
     * Each origin value is read from device on first access and kept from then on, so later
     * changes made by update do not alter a value that was already read; reading one before device
     * is set throws, because device is lateinit.
     */
    internal val originName: String by lazy { device.name }
    internal val originId: String by lazy { device.username }
    internal val originPassword: String by lazy { device.password }
    internal val originDdns: String by lazy { device.ddnsRedirect ?: "" }
    internal val originHttpPort: Int by lazy { device.redirectPort }
    internal val originUid: String by lazy { device.uidUrl ?: "" }

    /**
     * getHttpPort returns the redirectPort snapshot and getRtspPort the sslPort snapshot, matching
     * how update writes newHttpPort to redirectPort and newRtspPort to sslPort.
     */
    fun getOriginName(): String = originName
    fun getOriginId(): String = originId
    fun getOriginPassword(): String = originPassword
    fun getOriginDdns(): String = originDdns
    fun getHttpPort(): Int = originHttpPort
    fun getRtspPort(): Int = originRtspPort
    fun getOriginIp(): String = originIp
    fun getOriginPortNumber(): Int = originPortNumber
    fun getOriginUid(): String = originUid
    fun getOriginHostname(): String = originHostname
    fun getOriginWebPort(): Int = originWebPort
    fun getOriginTcpPort(): Int = originTcpPort

    internal val originIp: String by lazy { device.host ?: "" }
    internal val originPortNumber: Int by lazy { device.httpPort }
    internal val originTcpPort: Int by lazy { device.portOverride }
    internal val originRtspPort: Int by lazy { device.sslPort }
    internal val originHostname: String by lazy { device.domain ?: "" }
    internal val originWebPort: Int by lazy { device.remotePort }


    // Names the register helpers (UpdateDeviceTitle, DeviceInfo*Handler, UpdateModelCallback, ...)
    // reach this view model through.
    internal val errorLiveData get() = _errorMessage
    internal val stateLiveData get() = _state
    internal val toastLiveData get() = _toastMessage
    internal val applicationOf get() = application
    internal fun formatErrorMessageFor(s1: String, i1: Int) = formatErrorMessage(s1, i1)
    internal fun reportErrorFor(device: DeviceSession, error: WiseError) = reportError(device, error)
    internal suspend fun fetchModelInfoFor(device: DeviceSession, uid: String) = modelInfo(device, uid)
    internal fun reloadDeviceFor(deviceName: String) = reloadDevice(deviceName)

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * Reading this before loadDeviceById or the form sets it throws
     * UninitializedPropertyAccessException, and register and update both read it.
     */
    lateinit var selectedHostType: ConnectionType

    // A DDNS address that the redirector does not support is treated as a plain URL
    internal val effectiveHostType: ConnectionType by lazy {
        // Being lazy, this is computed once: for example, a stored DDNS device whose redirect
        // address the redirector rejects stays URL here even if selectedHostType is changed later.
        if (!ServerRedirector.isSupportedAddress(device.ddnsRedirect ?: "") && selectedHostType == ConnectionType.DDNS) {
            ConnectionType.URL
        } else {
            selectedHostType
        }
    }
    private val originNetworkType by lazy { device.deviceType }
    fun getEffectiveHostType(): ConnectionType = effectiveHostType


    private val _state = MutableLiveData<SearchManualActivity.ViewState>()
    val state: LiveData<SearchManualActivity.ViewState> get() = _state

    /**
     * Stays null until fetchDeviceList builds analytics data for a device with a recorded
     * registration start time.
     */
    private var searchEvent: RegisterFAData? = null
    fun getSearchEvent(): RegisterFAData? = searchEvent

    private val _toastMessage = MutableLiveData<String>()
    val toastMessage: LiveData<String> get() = _toastMessage

    /**
     * Only filled when the fetched device needs a channel choice; single-channel devices are
     * registered without posting here.
     */
    private val _deviceList = MutableLiveData<ArrayList<PlaybackSession>>()
    val deviceList: LiveData<ArrayList<PlaybackSession>> get() = _deviceList

    /**
     * Probes the current device; on success the save on IO and the title update on Main run in
     * separate scopes, so neither waits for the other. On failure, a DDNS device with a uid
     * switches to P2P and retries through a proxy, and otherwise the error is logged by
     * InitDeviceInfoErrorLogger.
     */
    fun fetchDeviceModelInfo() {
        device.probeConnectionInfo(false, object : ResponseHandler<DeviceDetail>() {
            override fun onItem(modelData: DeviceDetail) {
                LOG.e("getModelInfo", modelData)

                CoroutineScope(Dispatchers.IO).launch {
                    SaveDeviceInfoTask(this@SearchManualViewModel).run()
                }

                CoroutineScope(Dispatchers.Main).launch {
                    UpdateDeviceTitle(this@SearchManualViewModel, modelData).run()
                }
            }

            override fun onError(exception: WiseError) {
                when (device.connectionType) {
                    ConnectionType.DDNS -> {
                        if (device.uid.length > 0) {
                            // Changing the type before restarting proxies makes the retried probe
                            // run as P2P.
                            device.connectionType = ConnectionType.P2P
                            ProxyServerManager.stopAllProxies()
                            ProxyServerManager.startProxyServer(device, true) {
                                // A non-null value is the proxy start error, which ends this
                                // attempt in InitDeviceInfoFailHandler instead of probing again.
                                it?.let {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        InitDeviceInfoFailHandler(this@SearchManualViewModel, it).run()
                                    }
                                    return@startProxyServer
                                }


                                // The retry goes through loadModelInfo with an empty uid, so
                                // success is handled by DeviceInfoSuccessHandler rather than the
                                // save and title steps above.
                                loadModelInfo(device, "")
                            }
                            // Returning here keeps the generic error logger from also running for
                            // a device that is being retried over P2P.
                            return
                        }
                    }
                    else -> {
                    }
                }

                CoroutineScope(Dispatchers.Main).launch {
                    InitDeviceInfoErrorLogger(this@SearchManualViewModel, exception).run()
                }
            }
        })
    }

    /**
     * Lets callers check for a device before using any origin getter, which would otherwise throw
     * on an unset lateinit device.
     */
    fun hasDevice(): Boolean = ::device.isInitialized

    /**
     * Sends a failed-registration event only when the reporter is enabled, mapping error codes to
     * reasons: 401 gives wrongidpwd, 1000 maxuser, 1 timeout, and 490 or any other code gives
     * unknown.
     */
    private fun reportError(device: DeviceSession, error: WiseError) {
        AnalyticsLogger.reporter.let { reporter ->
            if (reporter.isEnabled()) {
                val reason =
                    when (error.code) {
                        // 로그인 실패(계정/비밀번호 등)
                        401 -> "wrongidpwd"

                        // 채널수 초과
                        1000 -> "maxuser"

                        // Timeout
                        1 -> "timeout"

                        //계정잠김
                        490 -> "unknown"

                        else -> "unknown"
                    }

                reporter.reportFailRegisterDevice(
                    device.model,
                    device.connectionType.name,
                    "manual",
                    reason
                )
            }
        }
    }

    /**
     * Queries the stream sessions of the given device; an error ends in registerDeviceFail on
     * Main, while success may record analytics and then either posts the list for a channel choice
     * or registers the device.
     */
    fun fetchDeviceList(device: DeviceSession) {

        device.deviceModel.queryStreamSettings(device, true, AppPreferences.getProfileQueryOption(), object : ResponseHandler<ArrayList<PlaybackSession>>() {
            override fun onError(exception: WiseError) {
                LOG.e("API Error!!!! ", exception.code, exception.description)

                CoroutineScope(Dispatchers.Main).launch {
                    registerDeviceFail()
                }
            }

            override fun onItem(arr: ArrayList<PlaybackSession>) {
                LOG.d("API Success!!!!")

                // Only devices put in the map by register produce an event, so devices edited
                // through update skip analytics here; nothing in this class removes entries.
                registrationTimes[device]?.let { startTime ->
                    AnalyticsLogger.reporter.let { reportExt ->
                        if (reportExt.isEnabled()) {
                            // Elapsed milliseconds since register: a start of 1000 and a current
                            // time of 3500 give 2500.
                            val duration = System.currentTimeMillis() - startTime
                            // GARBEVAN devices count channels from the video profile policies when
                            // present. Otherwise the count is the number of returned sessions. For
                            // example, 4 policies and 2 sessions gives 4.
                            val availableChannel =
                                device.deviceModel.let {
                                    if (it is GarbevanCamera) {


                                        it.videoProfilePolicies?.let {
                                            it.VideoProfilePolicies?.size
                                                ?: arr.size
                                        } ?: arr.size
                                    } else {
                                        arr.size
                                    }



                                }

                            // Records connection type, session count, available channels, a fixed
                            // 0, device type, the manual source and the duration cast to Int.
                            setSearchEvent(
                                RegisterFAData(
                                    device.connectionType.name,
                                    arr.size,
                                    availableChannel,
                                    0,
                                    device.deviceType.name,
                                    "manual",
                                    duration.toInt()
                                )
                            )

                        }
                    }
                }

                // Multi-channel devices, and legacy GARBEVAN devices reporting fewer than 1 channel,
                // publish the list so a channel can be chosen. Any other device is registered
                // directly.
                if (device.channelCount > 1
                    || (device.deviceModel is GarbevanLegacyManager && device.channelCount < 1)
                ) {
                    // The device answers on a worker thread, so the list is posted.
                    _deviceList.postValue(arr)

                } else {

                    // Registration runs off the main thread, so registerDeviceSuccess gets the
                    // full session list on IO.
                    CoroutineScope(Dispatchers.IO).launch {
                        registerDeviceSuccess(this@SearchManualViewModel, device, arr)

                    }

                }
            }
        })
    }

    /**
     * Keyed by the session object, holding the time register was called for that session.
     */
    private val registrationTimes: HashMap<DeviceSession, Long> = HashMap()

    lateinit var device: DeviceSession

    /**
     * Only the first call sets the device; later calls, or an id unknown to DeviceChannelRegistry,
     * leave everything unchanged.
     */
    fun loadDeviceById(id: Long) {
        if (!this::device.isInitialized) {
            DeviceChannelRegistry.getDevice(id)?.let {
                device = it
                selectedHostType = device.connectionType
                // Fixes the stored type as the origin before the form can change selectedHostType.
                getEffectiveHostType()
            }
        }
    }

    fun setSearchEvent(event: RegisterFAData?) {
        this.searchEvent = event
    }

    /**
     * Same probe as fetchDeviceModelInfo, but success goes to DeviceInfoSuccessHandler with the
     * given uid. Failure falls back to P2P when the device has a name, and otherwise reaches
     * DeviceInfoErrorHandler.
     */
    private fun loadModelInfo(device: DeviceSession, uid: String) {
        device.probeConnectionInfo(false, object : ResponseHandler<DeviceDetail>() {

            override fun onItem(modelData: DeviceDetail) {
                CoroutineScope(Dispatchers.Main).launch {
                    DeviceInfoSuccessHandler(this@SearchManualViewModel, device, uid, modelData).run()
                }
            }

            override fun onError(exception: WiseError) {
                when (device.connectionType) {
                    ConnectionType.DDNS -> {
                        if (device.deviceName.length > 0) {
                            // The type is set to P2P before the retry, so if the retried probe
                            // fails it no longer matches the DDNS case and goes to the error
                            // handler instead of looping.
                            device.connectionType = ConnectionType.P2P
                            ProxyServerManager.stopAllProxies()
                            ProxyServerManager.startProxyServer(device, true) {
                                it?.let {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        DeviceInfoFailHandler(
                                            this@SearchManualViewModel,
                                            it,
                                            device
                                        ).run()
                                    }
                                    return@startProxyServer
                                }

                                // Retries with the same uid now that a proxy is running for the
                                // device.
                                loadModelInfo(device, uid)
                            }
                            return
                        }
                    }
                    else -> {
                    }
                }

                LOG.e("API Error!!!! ", exception.code, exception.description)
                CoroutineScope(Dispatchers.Main).launch {
                    DeviceInfoErrorHandler(this@SearchManualViewModel, exception, device).run()
                }
            }
        })
    }


    /**
     * Both URL and DDNS are stored as DDNS, so a form choice of URL builds a DDNS session; P2P and
     * any other type pass through unchanged.
     */
    private fun resolveDdnsHostType(hostType: ConnectionType): ConnectionType =
        if (hostType == ConnectionType.URL || hostType == ConnectionType.DDNS) {
            ConnectionType.DDNS
        } else {
            hostType
        }

    /**
     * Picks a localized message from the error code: 401 gives the invalid id or password text,
     * 490 account blocked, 1000 max users, and zero, negative or other codes the network access
     * error.
     */
    internal fun formatErrorMessage(s1: String, i1: Int): String {
        val message = if (i1 > 0) {
            when (i1) {
                401 -> application.getString(R.string.lang_id_pw_invalid)
                490 -> application.getString(R.string.lang_error_account_block)
                1000 ->  application.getString(R.string.lang_max_user)
                else -> application.getString(R.string.lang_network_access_error)
            }
        } else {
            application.getString(R.string.lang_network_access_error)
        }
        return message
    }

    /**
     * Devices without a uid are probed directly. Others must first register with the cloud
     * repository, and a failure there stops the flow in ModelInfoErrorHandler.
     */
    private suspend fun modelInfo(device: DeviceSession, uid: String) {
        if (device.uid.isNullOrEmpty()) {
            // P2P 미사용 기기: 바로 probeConnectionInfo로 진입
            loadModelInfo(device, uid)
            return
        }

        try {
            cloudRestApiRepository.registerDevice(device)
        } catch (e: Exception) {
            CoroutineScope(Dispatchers.Main).launch {
                ModelInfoErrorHandler(this@SearchManualViewModel, e, device).run()
            }
            return
        }

        // This catch only sees exceptions thrown while starting the probe; probe failures arrive
        // later through loadModelInfo's onError.
        try {
            // 디바이스 정보를 조회.
            loadModelInfo(device, uid)
        } catch (e: Exception) {
            CoroutineScope(Dispatchers.Main).launch {
                ModelInfoErrorHandler(this@SearchManualViewModel, e, device).run()
            }
        }
    }

    /**
     * Builds a fresh session from the form values, replaces device with it and records the start
     * time used for analytics. After any DDNS redirect resolves on IO, status is requested with
     * RegisterHostCallback.
     */
    fun register(
        ip: String,
        newPort: Int,
        uid: String,
        ddns: String,
        newHttpPort: Int,
        newTcpPort: Int,
        newRtspPort: Int,
        id: String,
        pw: String,
        inputDeviceName: String
    ) {
        val device = DeviceSession.Builder(id, pw)
            .setContext(application)
            .setConnectionType(resolveDdnsHostType(selectedHostType))
            .setEnabled(AppPreferences.isPortOptionEnabled())
            .setProxy(ip, newPort)
            .setAuthToken(uid)
            .setServerUrl(ddns)
            .setPortOverride(newTcpPort)
            .setRtspPort(newRtspPort)
            .setServerPort(newHttpPort)
            .build()
        this.device = device
        val currentTime = System.currentTimeMillis()
        registrationTimes[device] = currentTime

        // setValue must run on the main thread, so register has to be called from the UI thread.
        _state.value = SearchManualActivity.ViewState.SHOW_LOADING
        CoroutineScope(Dispatchers.IO).launch {
            //도메인인경우 redirect요청을 먼저 판단.
            if (selectedHostType == ConnectionType.DDNS) {
                val redirector = ServerRedirector(device.ddnsRedirect)
                // Only a redirect result of 0 copies the resolved domain, web port and uid into
                // the session; otherwise the builder values stay.
                if (redirector.redirect() == 0) {
                    device.domain = redirector.getIp()
                    device.remotePort = redirector.getWebPort()
                    device.uid = redirector.getDescription()
                }


            }

            device.requestStatus(RegisterHostCallback(this@SearchManualViewModel, device, inputDeviceName))
        }
    }

    /**
     * Changes the loaded device in place with the form values, then picks one follow-up on IO:
     * cloud re-registration, push unregistration, proxy restart, push status update, or a plain
     * reload.
     */
    fun update(
        ip: String,
        newPort: Int,
        uid: String,
        ddns: String,
        newHttpPort: Int,
        newTcpPort: Int,
        newRtspPort: Int,
        id: String,
        pw: String,
        inputDeviceName: String
    ) {
        device.username = id
        device.password = pw
        device.host = ip
        device.httpPort = newPort
        device.uidUrl = uid
        device.ddnsRedirect = ddns

        device.redirectPort = newHttpPort
        device.connectionType = resolveDdnsHostType(selectedHostType)
        // Domain and remote port are reset here and only refilled by a successful DDNS redirect
        // below.
        device.domain = ""
        device.remotePort = 80
        device.portOverride = newTcpPort
        device.sslPort = newRtspPort
        // With the port option off, a port of zero or less becomes -1, so newTcpPort 0 gives -1
        // and newRtspPort 554 stays 554.
        if (!AppPreferences.isPortOptionEnabled()) {
            device.portOverride = if (newTcpPort > 0) newTcpPort else -1
            device.sslPort = if (newRtspPort > 0) newRtspPort else -1
        }



        _state.value = SearchManualActivity.ViewState.SHOW_LOADING
        CoroutineScope(Dispatchers.IO).launch {
            if (selectedHostType == ConnectionType.DDNS) {
                val redirector = ServerRedirector(device.ddnsRedirect)
                if (redirector.redirect() == 0) {
                    device.scheme = "http"
                    device.domain = redirector.getIp()
                    device.remotePort = redirector.getWebPort()
                    device.uid = redirector.getDescription()
                }
            } else {
                // Non-DDNS updates clear the DDNS flag and set the password flag on the session.
                device.hasDdns = false
                device.hasPassword = true
            }

            // Taken for DDNS updates whose redirect address is supported and that have a uid; any
            // cloud error is shown through updateFail on Main.
            if (!device.uid.isNullOrEmpty() && ServerRedirector.isSupportedAddress(device.ddnsRedirect) && selectedHostType == ConnectionType.DDNS ) {
                try {
                    cloudRestApiRepository.registerDevice(device)
                    if (device.uid != "") {
                        cloudRestApiRepository.removeDevice(device)
                    }

                    reloadDevice(inputDeviceName)
                } catch (e: Exception) {
                    launch(Dispatchers.Main) {
                        updateFail(this@SearchManualViewModel, e)
                    }
                }
            } else if (effectiveHostType != selectedHostType && effectiveHostType == ConnectionType.UID) {
                device.authenticate(
                    "com.priveria.wisenetmobile.android",
                    AppPreferences.getPushToken(),
                    PushUnregisterCallback(device, this@SearchManualViewModel, inputDeviceName)
                )
            } else if (getEffectiveHostType() == ConnectionType.P2P && (getOriginTcpPort() != device.portOverride || getRtspPort() != device.sslPort)) {
                ProxyServerManager.stopProxy(device.uid)
                reloadDevice(inputDeviceName)
            } else {
                if (!device.deviceName.isNullOrEmpty()) {
                    if ((getEffectiveHostType() == ConnectionType.DDNS && ServerRedirector.isSupportedAddress(
                            getOriginDdns()
                        )) || getEffectiveHostType() == ConnectionType.P2P
                    ) {
                        // The push status coroutine continues the update itself, so returning from
                        // the outer launch keeps reloadDevice below from also running.
                        CoroutineScope(Dispatchers.IO).launch {
                            PushStatusUpdateCoroutine(device, this@SearchManualViewModel, inputDeviceName)()
                        }
                        return@launch
                    }
                }

                reloadDevice(inputDeviceName)
            }
        }
    }

    /**
     * Probes the current device again and lets UpdateModelCallback finish the update under the
     * entered device name.
     */
    private fun reloadDevice(deviceName: String) {
        device.probeConnectionInfo(false, UpdateModelCallback(deviceName, device, this))
    }


}
