/*
 * Registers a user-built list of devices, each usually added from a scanned QR code, against one
 * shared ID and password, and reports per-row and overall progress through LiveData.
 * registerAllDevice runs register for every row at once. Each row then goes through a connection
 * check, an optional cloud registration, a model probe with a P2P proxy retry for DDNS, a MAC
 * duplicate check, and finally a stream-settings query and a local save. Every callback API is
 * wrapped in suspendCancellableCoroutine so the steps run in order. Rows are QrDeviceItem objects
 * changed in place, and the whole list is re-posted after each change.
 */
package com.belnelia.viewmodel.register

import app.analytics.AnalyticsLogger
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cloud.repository.CloudPushApi
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import app.garbevan.profile.GarbevanCamera
import info.DeviceDetail
import device.ConnectionType
import device.DeviceConnection
import app.endpoint.ServerRedirector
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.model.QrDeviceItem
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.proxy.ProxyServerManager
import app.repository.local.DeviceRepository
import com.belnelia.settings.AppPreferences
import viewmodel.BaseViewModel

/**
 * Takes the application for string resources and session building, and uses the two repositories
 * for cloud registration and local device storage.
 */
class QRViewModel(
    private val application: Application,
    private val cloudRestApiRepository: CloudPushApi,
    private val deviceRepository: DeviceRepository,
) : BaseViewModel() {

    /**
     * REGISTERING is posted when a run starts. COMPLETE or INCOMPLETE is posted once all rows
     * finish. GENERAL is the start value and is posted again by clearFailedDevices.
     */
    enum class RegisterState {
        GENERAL,
        REGISTERING,
        COMPLETE,
        INCOMPLETE
    }

    /**
     * setDeviceState reads this job and ignores status changes unless it is active. Cancelling it
     * therefore freezes row statuses as well as stopping the coroutines.
     */
    private var registerJob: Job? = null

    private val ddnsHost: String = "redirect.vendor-b.example/"

    private val registerStateLiveData = MutableLiveData(RegisterState.GENERAL)

    /**
     * This is a var because clearFailedDevices swaps in a filtered copy. Every post sends this
     * same instance, so observers see the rows as changed in place.
     */
    private var deviceList = ArrayList<QrDeviceItem>()
    private val _deviceListLiveData = MutableLiveData<ArrayList<QrDeviceItem>>()

    /**
     * This is set to true the first time any row is marked FAILED. Only clearFailedDevices sets it
     * back to false.
     */
    private val _failureFlagLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * Carries messages that are not tied to one row, such as the unsupported-type notice and the
     * stream-settings "Connection Error".
     */
    private val _messageLiveData: MutableLiveData<String> = MutableLiveData("")

    // Track registration start times for analytics
    private val registerStartTimes = ConcurrentHashMap<DeviceSession, Long>()

    val registerState: LiveData<RegisterState>
        get() = registerStateLiveData

    val deviceListLiveData: LiveData<ArrayList<QrDeviceItem>>
        get() = _deviceListLiveData

    /**
     * Gives observers an empty list before any addDevice call. The first post then replaces it
     * with the deviceList instance.
     */
    init {
        _deviceListLiveData.value = ArrayList()
    }

    /**
     * Accepts every ConnectionType.
     */
    fun isDeviceTypeSupported(type: ConnectionType): Boolean = true

    /**
     * An empty or null uid skips cloud registration and goes straight to the model probe.
     * Otherwise the device must register with the cloud first, and any failure ends this row as
     * FAILED.
     */
    private suspend fun modelInfo(device: DeviceSession, deviceInfo: QrDeviceItem) {
        if (device.uid.isNullOrEmpty()) {
            getDeviceInfo(device, deviceInfo)
            return
        }
        try {
            cloudRestApiRepository.registerDevice(device)
        } catch (e: Exception) {
            // Rethrowing keeps a cancelled run from being shown as a cloud failure on the row.
            if (e is CancellationException) throw e
            val errorMsg: String

            // The error kind arrives only as the exception message, compared against the enum
            // name. A null message fails the check and takes the generic branch.
            if (e.message.equals(WiseError.NETWORK_UNAUTHORIZED.name)) {
                errorMsg = application.getString(R.string.lang_id_pw_invalid)
                logRegisterError(device, WiseError.NETWORK_UNAUTHORIZED)
            } else {
                errorMsg = "Cloud Register Error"
                logRegisterError(device, WiseError.CLOUD_REGIST_ERROR)
            }

            setDeviceState(deviceInfo, QrDeviceItem.Status.FAILED)
            setDeviceMessage(deviceInfo, errorMsg)
            return
        }
        getDeviceInfo(device, deviceInfo)
    }

    /**
     * Runs the whole pipeline for one row. Problems are recorded on the row's status and message
     * rather than thrown, so sibling tasks keep going.
     */
    private suspend fun register(item: QrDeviceItem, id: String, pw: String) {

        val hostType = item.hostType

        if (!isDeviceTypeSupported(hostType)) {
            _messageLiveData.postValue(application.getString(R.string.lang_necessary_input))
            return
        }

        // Clears any message left from an earlier run before this attempt starts.
        setDeviceState(item, QrDeviceItem.Status.REGISTERING)
        setDeviceMessage(item, "")

        val serverUrl = when (hostType) {
            // For DDNS, the uid is appended to ddnsHost. For example, uid "ABC" gives
            // "redirect.vendor-b.example/ABC". Other types use an empty URL.
            ConnectionType.DDNS -> ddnsHost + item.uid
            else -> ""
        }
        // Only UID-type rows pass their uid as the auth token. Every other type sends an empty
        // token.
        val authToken = when (hostType) {
            ConnectionType.UID -> item.uid
            else -> ""
        }

        val device = DeviceSession.Builder(id, pw)
            .setContext(application)
            .setConnectionType(hostType)
            .setEnabled(AppPreferences.isDeviceEnabled())
            .setProxy("", 80)
            .setAuthToken(authToken)
            .setServerUrl(serverUrl)
            .setPortOverride(-1)
            .setRtspPort(-1)
            .setServerPort(80)
            .build()

        // Track registration start time for analytics
        registerStartTimes[device] = System.currentTimeMillis()

        // A redirect result of 0 fills domain, port and uid from the redirect server. For any
        // other result the session keeps its builder values and still goes on to requestStatus.
        if (hostType == ConnectionType.DDNS) {
            val ssmRequest = ServerRedirector(device.ddnsRedirect)
            if (ssmRequest.redirect() == 0) {
                device.domain = ssmRequest.ip
                device.remotePort = ssmRequest.webPort
                device.uid = ssmRequest.description
            }
        }

        // Waits for the first connection callback. A URL means the device is reachable, and null
        // means onError has already marked the row FAILED with a message.
        val connected = suspendCancellableCoroutine<String?> { continuation ->
            device.requestStatus(object : DeviceConnection.ConnectionCallback {
                override fun onUrl(url: String) {
                    continuation.resume(url)
                }

                // An unauthorized error gets the invalid ID/password text. Every other error is
                // turned into text by resolveErrorMessage using its code.
                override fun onError(error: WiseError) {
                    setDeviceState(item, QrDeviceItem.Status.FAILED)
                    logRegisterError(device, error)
                    setDeviceMessage(
                        item,
                        if (error == WiseError.NETWORK_UNAUTHORIZED) {
                            application.getString(R.string.lang_id_pw_invalid)
                        } else {
                            resolveErrorMessage(error.description, error.code)
                        }
                    )
                    continuation.resume(null)
                }

            })

            continuation.invokeOnCancellation {
                continuation.cancel()
                LOG.d("[REGISTER] getHost Job Canceled!!")
            }
        }

        LOG.d("SSM HOST", connected)
        // If connection failed, do not proceed.
        if (connected == null) return

        // The connection succeeded, so the next step is cloud registration or the model probe.
        modelInfo(device, item)
    }

    /**
     * This is the last step of the pipeline: query the stream profiles, then save the device with
     * all its channels. Only this path can set SUCCESS.
     */
    private suspend fun registerDevice(device: DeviceSession, item: QrDeviceItem) {
        // Use queryStreamSettings to fetch configuration
        val profiles = suspendCancellableCoroutine<ArrayList<PlaybackSession>?> { continuation ->
            device.deviceModel.queryStreamSettings(
                device,
                true,
                AppPreferences.streamSetting(),
                object :
                    ResponseHandler<ArrayList<PlaybackSession>>() {
                    override fun onItem(modelData: ArrayList<PlaybackSession>) {
                        continuation.resume(modelData)
                    }

                    // The row is marked FAILED, but the text goes to the shared message LiveData
                    // rather than to the row's own message.
                    override fun onError(error: WiseError) {
                        LOG.e("API Error!!!! ", error.code, error.description)
                        setDeviceState(item, QrDeviceItem.Status.FAILED)
                        logRegisterError(device, error)
                        _messageLiveData.postValue("Connection Error")
                        continuation.resume(null)
                    }
                }
            )

            continuation.invokeOnCancellation {
                continuation.cancel()
                LOG.d("[REGISTER] registerDevice Job Canceled!!")
            }
        }

        // A null result means onError already failed the row, so nothing is saved.
        profiles?.let {
            LOG.d("API Success!!!!")

            // The first lambda runs on a successful save and the trailing one on failure.
            deviceRepository.addDeviceWithAllChannel(device, it, {
                // Track registration success for analytics
                val startTime = registerStartTimes.remove(device)
                if (startTime != null) {
                    val duration = System.currentTimeMillis() - startTime
                    val command = device.deviceModel
                    // The profile count comes from the GARBEVAN video profile policy when available.
                    // Otherwise the number of returned profiles is used.
                    val videoProfileCount = if (command is GarbevanCamera) {
                        // For example, a GarbevanCamera with 4 profile policies and 2 returned
                        // sessions reports 4, while null policies fall back to 2.
                        command.videoProfilePolicies?.VideoProfilePolicies?.size ?: it.size
                    } else {
                        it.size
                    }

                    if (AnalyticsLogger.reporter.isEnabled) {
                        AnalyticsLogger.reporter.reportRegisterDevice(
                            device.model,
                            device.connectionType.name,
                            it.size,
                            videoProfileCount,
                            it.size,
                            device.deviceType.name,
                            "qr",
                            duration.toInt()
                        )
                    }
                }

                // Update registration
                CoroutineScope(Dispatchers.IO).launch { deviceRepository.updateDevice(device) {} }
                // The update runs in its own IO scope, separate from viewModelScope and
                // registerJob. SUCCESS is set without waiting for it.
                setDeviceState(item, QrDeviceItem.Status.SUCCESS)
            }) {
                // Runs when addDeviceWithAllChannel reports failure. It is logged as NOT_SUPPORT_DEVICE.
                setDeviceState(item, QrDeviceItem.Status.FAILED)
                logRegisterError(device, WiseError.NOT_SUPPORT_DEVICE)
                setDeviceMessage(item, "fail register server")
            }
        }
    }

    /**
     * Turns an error code into an analytics reason. For example, 401 becomes "wrongidpwd", and any
     * code not listed becomes "unknown".
     */
    private fun logRegisterError(device: DeviceSession, error: WiseError) {
        if (AnalyticsLogger.reporter.isEnabled) {
            val errorReason = when (error.code) {
                1 -> "timeout"
                401 -> "wrongidpwd"
                1000 -> "maxuser"
                else -> "unknown"
            }

            AnalyticsLogger.reporter.reportFailRegisterDevice(
                device.model,
                device.connectionType.name,
                "qr",
                errorReason
            )
        }
    }

    /**
     * Returns every row to GENERAL with no message so the rows can be registered again.
     */
    private fun resetAllDevices() {
        for (item in deviceList) {
            item.status = QrDeviceItem.Status.GENERAL
            item.errorMsg = ""
        }
        _deviceListLiveData.postValue(deviceList)
    }

    /**
     * Each run replaces registerJob. All rows are registered in parallel child coroutines on the
     * IO dispatcher.
     */
    fun registerAllDevice(id: String, pw: String) {
        registerJob = viewModelScope.launch(Dispatchers.IO) {
            registerStateLiveData.postValue(RegisterState.REGISTERING)

            val deferredTasks = deviceList.map { device ->
                async {
                    register(device, id, pw)
                }
            }

            deferredTasks.awaitAll()
            deferredTasks.joinAll()

            // Determine the final state
            val hasFailures = deviceList.any {
                it.status != QrDeviceItem.Status.SUCCESS &&
                        it.status != QrDeviceItem.Status.ALREADY
            }

            registerStateLiveData.postValue(
                if (hasFailures) RegisterState.INCOMPLETE
                else RegisterState.COMPLETE
            )
        }
    }

    /**
     * Obtains the model information of the device.
     * Processing the modelResponse results.
     * @param device
     */
    private suspend fun getDeviceInfo(device: DeviceSession, item: QrDeviceItem) {
        // Suspend coroutine to await asynchronous callback
        var errorResponse: WiseError? = null
        // onError stores its error in errorResponse before resuming with null, so the code below
        // can still show that error's text.
        val modelResponse = suspendCancellableCoroutine<DeviceDetail?> { continuation ->
            device.probeConnectionInfo(false, object : ResponseHandler<DeviceDetail>() {
                override fun onItem(modelData: DeviceDetail) {
                    continuation.resume(modelData)
                }

                override fun onError(error: WiseError) {
                    errorResponse = error
                    continuation.resume(null)
                }
            })

            continuation.invokeOnCancellation {
                continuation.cancel()
                LOG.d("[REGISTER] getDeviceInfo Job Canceled!!")
            }
        }

        // A failed probe on a DDNS session with a device name is retried once through a P2P proxy.
        // Any other failed probe shows the stored error.
        if (modelResponse == null) {
            // Attempt fallback connection for DDNS devices via Proxy (P2P)
            if (device.connectionType == ConnectionType.DDNS &&
                device.deviceName.isNotEmpty()
            ) {
                // Switching the session to P2P means the recursive call cannot enter this branch
                // again, which limits the fallback to one retry.
                device.connectionType = ConnectionType.P2P

                // Stop ProxyServer
                ProxyServerManager.stopAllProxies()

                // Start ProxyServer
                val proxyStarted = suspendCancellableCoroutine<Boolean> { continuation ->
                    ProxyServerManager.startProxyServer(device, true) { error ->
                        if (error != null) {
                            // A proxy start failure ends the row here with a message built from
                            // that error's code.
                            setDeviceState(item, QrDeviceItem.Status.FAILED)
                            setDeviceMessage(
                                item,
                                resolveErrorMessage(error.description, error.code)
                            )
                            continuation.resume(false)
                        } else {
                            continuation.resume(true)
                        }
                    }
                    continuation.invokeOnCancellation {
                        continuation.cancel()
                        LOG.d("[REGISTER] EasyConnection Job Canceled!!")
                    }
                }
                // The row is already FAILED by the proxy callback.
                if (!proxyStarted) return

                // Retry after proxy
                getDeviceInfo(device, item)
                return
            }
            errorResponse?.let { error ->
                LOG.e("API Error!!!! ", error.code, error.description)
                setDeviceState(item, QrDeviceItem.Status.FAILED)
                setDeviceMessage(item, resolveErrorMessage(error.description, error.code))
            }
            return
        }

        // Checks every MAC address the device reports against the local database. A match on any
        // one of them marks the device as already registered.
        var alreadyExist = false
        withContext(Dispatchers.IO) {
            for (macAddress in modelResponse.macAddresses) {
                val isExist = RoomDb.getDatabase()
                    .macAddressDao()
                    .exists(macAddress)
                if (isExist == 1) {
                    alreadyExist = true
                }
            }
        }

        // ALREADY counts as a finished row in registerAllDevice, so it does not make the run
        // INCOMPLETE.
        if (alreadyExist) {
            setDeviceState(item, QrDeviceItem.Status.ALREADY)
            val errorMsg = application.getString(R.string.lang_already_regist_device)
            setDeviceMessage(item, errorMsg)
            return
        }

        registerDevice(device, item)
    }

    /**
     * Unlike setDeviceState, this is not gated on the job, so messages can still change after a
     * cancel.
     */
    private fun setDeviceMessage(deviceInfo: QrDeviceItem, errorMessage: String) {
        deviceInfo.errorMsg = errorMessage
        _deviceListLiveData.postValue(deviceList)
    }

    /**
     * Status changes apply only while registerJob is active, so callbacks that arrive after
     * cancelRegistration leave the row unchanged.
     */
    private fun setDeviceState(deviceInfo: QrDeviceItem, state: QrDeviceItem.Status) {
        val currentJob = registerJob
        if (currentJob != null && currentJob.isActive) {
            deviceInfo.status = state

            if (state == QrDeviceItem.Status.FAILED && !_failureFlagLiveData.value!!) {
                _failureFlagLiveData.postValue(true)
            }
            _deviceListLiveData.postValue(deviceList)
        }
    }

    /**
     * Codes above zero are looked up: 401 gives invalid ID/password, 490 the account-block text,
     * 1000 the max-user text, and any other the network-access text. A code of 0 or less also
     * gives the network-access text.
     */
    private fun resolveErrorMessage(description: String, code: Int): String {
        return if (code > 0) {
            when (code) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    application.getString(R.string.lang_id_pw_invalid)
                }
                490 -> {
                    application.getString(R.string.lang_error_account_block)
                }
                1000 -> {
                    application.getString(R.string.lang_max_user)
                }
                else -> {
                    application.getString(R.string.lang_network_access_error)
                }
            }
        } else {
            application.getString(R.string.lang_network_access_error)
        }
    }

    // Adds the device unless one with the same uid is already listed.
    fun addDevice(device: QrDeviceItem): Boolean {
        // A uid that matches a listed row, including null matching null, returns false and leaves
        // the list unchanged.
        if (deviceList.none { it.uid == device.uid }) {
            deviceList.add(device)
            _deviceListLiveData.postValue(deviceList)
            return true
        }
        return false
    }

    /**
     * Cancels device registration.
     */
    fun cancelRegistration() {
        // Cancelling the job also stops setDeviceState from changing rows from then on.
        if (registerJob != null && registerJob!!.isActive) {
            registerJob!!.cancel()
        }
    }

    /**
     * Removes registered/already-registered devices, resets the remaining ones
     * and the general registration state.
     */
    fun clearFailedDevices() {
        _failureFlagLiveData.postValue(false)
        registerStateLiveData.postValue(RegisterState.GENERAL)
        // Keeps only the rows that have not finished, as a new list instance, and then resets them
        // for another attempt.
        deviceList = ArrayList(deviceList.filter {
            it.status != QrDeviceItem.Status.SUCCESS &&
                    it.status != QrDeviceItem.Status.ALREADY
        })
        resetAllDevices()
    }

    /**
     * Removes the row by equality and re-posts the list.
     */
    fun removeDevice(deviceInfo: QrDeviceItem) {
        deviceList.remove(deviceInfo)
        _deviceListLiveData.postValue(deviceList)
    }

    /**
     * Exposed as mutable, so callers can post to it as well as observe it.
     */
    val messageLiveData: MutableLiveData<String>
        get() = _messageLiveData

    val failureFlagLiveData: LiveData<Boolean>
        get() = _failureFlagLiveData
}
