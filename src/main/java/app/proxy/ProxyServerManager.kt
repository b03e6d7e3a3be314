/*
 * Runs one proxy server per device through SipProxyService. It holds the connection settings given
 * to setServerConfig, hands out blocks of local ports from a shared counter, and keeps the ports
 * given to each device uid in proxyPorts. startProxyServer launches startProxyTask on
 * Dispatchers.Default. That task either reuses a live proxy or stops the old one, then opens a new
 * proxy with the stored settings and a certificate copied from assets, and maps the device's
 * remote ports to local ones. pendingStarts marks device ids whose retrying start is under way, so
 * a second retrying caller waits in awaitServerStart instead of opening again. Results reach the
 * caller through onComplete, from a Timer thread when the 60-second timeout fires.
 */
package app.proxy

import android.content.Context
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.common.util.StringUtils
import com.belnelia.media_v2.SipProxyService
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import config.AppConfig

/**
 * Singleton state shared by every device session, so devices starting at the same time share the
 * port counter, the settings and the stream and certificate fields.
 */
object ProxyServerManager {

    // MQTT and TURN/STUN configuration
    var mqttUrl: String = ""
        /**
         * Setters are private, so these values change only through setServerConfig.
         */
        private set
    var userId: String = ""
        private set
    var username: String = ""
        private set
    var credential: String = ""
        private set
    var iotHubToken: String = ""
        private set
    var turnUrl: String = ""
        private set
    var stunUrl: String = ""
        private set

    // Port allocation
    val portCounter = AtomicInteger(8888)
    /**
     * Maps a device uid to its local ports under the keys "http", "https" and "rtsp". Each start
     * takes a block of three ports through portCounter.addAndGet(3). For example, the first start
     * after 8888 gets 8891 for http, 8892 for https and 8893 for rtsp. The inner HashMap is stored
     * first and filled in place later.
     */
    val proxyPorts = ConcurrentHashMap<String, HashMap<String, Int>>()

    // SSL configuration
    var sslEnabled: Boolean = true
    /**
     * Set together with sslEnabled after a certificate copy succeeds; both are passed to
     * sipProxyOpen.
     */
    var certPath: String = ""

    // Concurrent start tracking
    val pendingStarts: CopyOnWriteArrayList<Long> = CopyOnWriteArrayList()

    /**
     * Held as fields so the catch block in startProxyTask can close whichever stream was open when
     * copyAssetToFile or readAssetText threw.
     */
    var outputStream: FileOutputStream? = null
        private set
    var certReader: FileReader? = null
        private set
    var bufferedReader: BufferedReader? = null
        private set

    /**
     * Writes an asset's text into the app's files directory under saveName and returns the
     * absolute path. A blank name throws IllegalArgumentException before any I/O. The saved file
     * is then read back and its lines are logged joined together, because readLine drops the
     * separators.
     */
    private fun copyAssetToFile(context: Context, assetName: String, saveName: String): String {
        if (StringUtils.isEmpty(assetName)) {
            throw IllegalArgumentException("Read file name required!")
        }

        if (StringUtils.isEmpty(saveName)) {
            throw IllegalArgumentException("Save file name required!")
        }

        val outputPath = context.filesDir.absolutePath + "/" + saveName
        val sb = readAssetText(context, assetName)
        // The separators added by readAssetText are kept, so the saved file ends with one after
        // its last line.
        FileOutputStream(File(outputPath)).also { outputStream = it }.write(sb.toByteArray())
        outputStream?.flush()
        outputStream?.close()

        val file = File(outputPath)
        val sb2 = StringBuffer()
        certReader = FileReader(file)
        val br = BufferedReader(certReader)

        var message: String?
        while (br.readLine().also { message = it } != null) {
            sb2.append(message)
        }
        LOG.e("getCertCrtPath", sb2.toString())
        return outputPath
    }

    /**
     * Appends the platform line separator after every line, the last one included. An empty asset
     * yields an empty string.
     */
    private fun readAssetText(context: Context, fileName: String): String {
        val sb = StringBuffer()
        bufferedReader = BufferedReader(InputStreamReader(context.assets.open(fileName)))
        var text: String?

        while (bufferedReader?.readLine().also { text = it } != null) {
            sb.append(text).append(System.lineSeparator())
        }
        bufferedReader?.close()
        return sb.toString()
    }

    /**
     * Draws length characters at random from the fixed set. It is called separately for the log
     * line and for sipProxyOpen, so the client id that is logged differs from the one sent.
     */
    private fun randomAlphanumeric(length: Int): String {
        val chars = "abcdefghiklmnopqrstuvwxyz0123456789"
        return (1..length)
            .map { chars.random() }
            .joinToString("")
    }

    /**
     * Closes and releases the native proxy and drops its port record. portCounter is not rewound,
     * so later starts get new ports.
     */
    fun stopProxy(p2pId: String) {
        LOG.d("STEP-stopProxyServer", p2pId)
        SipProxyService.sipProxyClose(p2pId)
        SipProxyService.release(p2pId)
        proxyPorts.remove(p2pId)
    }

    // Waits while another start for the same device is pending, then reports its outcome
    suspend fun awaitServerStart(device: DeviceSession): WiseError? =
        suspendCancellableCoroutine { cont ->
            if (pendingStarts.size != 0) {
                // Polls every 100 ms on the current thread while this device id stays in
                // pendingStarts. The loop also ends once the list is empty.
                var contains = pendingStarts.contains(device.deviceId)
                while (contains) {
                    if (pendingStarts.size == 0) break
                    contains = pendingStarts.contains(device.deviceId)
                    LOG.e("checkStartServer", pendingStarts.size)
                    Thread.sleep(100)
                }
            }
            // The other start's outcome is inferred from state. A port record for the uid means
            // success, a set p2pMaximum flag means the user limit was hit, and anything else is
            // reported as NETWORK_TIMEOUT.
            if (proxyPorts.containsKey(device.uid)) {
                LOG.e("checkStartServer_1", "1")
                cont.resume(null)
            } else if (device.p2pMaximum) {
                cont.resume(WiseError.HBIRD_P2P_MAX_USER)
                LOG.e("checkStartServer_2", "2")
            } else {
                cont.resume(WiseError.NETWORK_TIMEOUT)
                LOG.e("checkStartServer_3", "3")
            }
        }

    // Reports a timeout when the proxy has not started within the scheduled delay
    private class StartTimeoutTask(
        private val device: DeviceSession,
        private val onComplete: (WiseError?) -> Unit
    ) : java.util.TimerTask() {
        /**
         * Runs on the Timer's thread after 60 s. It clears the port record and the pending mark so
         * a later start begins fresh, then reports the timeout.
         */
        override fun run() {
            proxyPorts.remove(device.uid)
            pendingStarts.remove(device.deviceId)
            LOG.e("STEP-0 Timeout")
            onComplete(WiseError.NETWORK_TIMEOUT)
        }
    }

    // Work done by the coroutine launched in startProxyServer
    private suspend fun startProxyTask(
        device: DeviceSession,
        needRetry: Boolean,
        onComplete: (WiseError?) -> Unit
    ) {
        LOG.e("startProxyServer", device.deviceId)
        // Only retrying starts register in pendingStarts, and a second retrying start for the same
        // id waits for the first. Non-retrying starts skip both steps.
        if (needRetry) {
            if (pendingStarts.contains(device.deviceId)) {
                LOG.e("startProxyServer res_1", pendingStarts.size)
                onComplete(awaitServerStart(device))
                return
            } else {
                LOG.e("startProxyServer res_2", pendingStarts.size)
                pendingStarts.add(device.deviceId)
            }
        }

        var nPort: Int
        val portsMap = HashMap<String, Int>()

        // Port allocation logic
        if (device.p2pMaximum) {
            // The flag was set by an earlier open that returned nonzero. It is cleared and the old
            // proxy torn down, so this attempt opens again on a new port block.
            device.p2pMaximum = false
            stopProxy(device.uid)
            nPort = portCounter.addAndGet(3)
        } else {
            if (proxyPorts.containsKey(device.uid)) {
                // A live proxy with a known rtsp port is reused: its stored ports are copied onto
                // the device and success is reported without opening again. Otherwise the stale
                // proxy is stopped below.
                if (SipProxyService.sipProxyIsAlive(device.uid)) {
                    val portInfoMap = proxyPorts[device.uid]
                    device.localHttpPort = (portInfoMap?.get("http") ?: -1)
                    device.localHttpsPort = (portInfoMap?.get("https") ?: -1)
                    device.rtspPort = (portInfoMap?.get("rtsp") ?: -1)
                    LOG.e("STEP-0 allready start", device.rtspPort)
                    if (device.rtspPort != -1) {
                        onComplete(null)
                        pendingStarts.remove(device.deviceId)
                        return
                    }
                }
                stopProxy(device.uid)
            }
            nPort = portCounter.addAndGet(3)
        }

        // Registered before the open, so awaitServerStart and a later reuse check can see the uid.
        proxyPorts[device.uid] = portsMap

        // Validate required parameters
        if (iotHubToken.isEmpty()) {
            // Without a token nothing is opened; the record just added is removed and the pending
            // mark cleared.
            proxyPorts.remove(device.uid)
            onComplete(WiseError.CLOUD_EMPTY_TURN_INFO)
            pendingStarts.remove(device.deviceId)
            return
        }

        // SSL certificate setup
        try {
            // A failed copy is only logged. The open still runs with whatever sslEnabled and
            // certPath held before.
            val savePath = copyAssetToFile(
                device.context,
                "ca-certificates.crt",
                "cert_hbird.crt"
            )
            sslEnabled = true
            certPath = savePath
            LOG.e("config USE_SSL is 1 ", savePath)
        } catch (e: Exception) {
            outputStream?.close()
            certReader?.close()
            bufferedReader?.close()
            e.printStackTrace()
        }

        // The token and credential are logged as "***".
        LOG.e(
            "config INFO", mqttUrl,
            "$userId-a-${randomAlphanumeric(8)}",
            userId,
            "***",
            turnUrl,
            stunUrl,
            username,
            "***",
            device.deviceName
        )

        val timer = java.util.Timer()
        val timeoutTask = StartTimeoutTask(device, onComplete)

        if (needRetry) {
            // Only retrying starts get the 60-second timeout.
            timer.schedule(timeoutTask, 60000)
        }

        LOG.e("STEP", "1-1")
        SipProxyService.setup(device.uid, device.deviceName)

        // Native proxy logging follows AppConfig.DEBUG.
        if (AppConfig.DEBUG) SipProxyService.setLog(true) else SipProxyService.setLog(false)

        LOG.e("STEP", "1-2")
        val rtn = SipProxyService.sipProxyOpen(
            device.uid,
            mqttUrl,
            "$userId-a-${randomAlphanumeric(8)}",
            userId,
            iotHubToken,
            turnUrl,
            stunUrl,
            username,
            credential,
            certPath,
            sslEnabled,
            device.verifySsl,
        )

        // Removed as soon as open returns, whatever its result, so callers polling in
        // awaitServerStart can stop waiting. A failed open first drops its empty port record,
        // so they do not read it as success.
        if (rtn != 0) proxyPorts.remove(device.uid)
        pendingStarts.remove(device.deviceId)
        LOG.e("STEP", "1-3", rtn, pendingStarts.size)
        LOG.e("startProxyServer res_3", pendingStarts.size)
        // An open that returns after the timeout has fired was already reported as a timeout.
        if (needRetry && !timeoutTask.cancel()) return

        try {
            // A nonzero return is reported as the user limit. The p2pMaximum flag makes the next
            // start tear down and reopen, and makes awaitServerStart report the same error.
            if (rtn != 0) {
                device.p2pMaximum = true
                timer.cancel()
                LOG.e("STEP-false not open")
                onComplete(WiseError.HBIRD_P2P_MAX_USER)
                return
            }

            // Get device information and configure proxy servers
            val deviceInfo = SipProxyService.getDeivceInfo(device.uid)
            // An empty info string counts as success with no servers started, and the device's
            // port fields are left as they were.
            if (deviceInfo.isEmpty()) {
                timer.cancel()
                onComplete(null)
                return
            }

            val jsonObject = JSONObject(deviceInfo)
            LOG.d("STEP SIP OPEN", deviceInfo)

            // Two layouts are handled: a nested GarbevanServer object with HTTP and HTTPS, or flat
            // keys where only one of http or https is used, and http wins.
            if (jsonObject.has("GarbevanServer")) {
                // For nPort 8891, local 8891 forwards to the device's HTTP port and local 8892 to
                // its HTTPS port, both read from this object.
                val garbevanServerPort = jsonObject.getJSONObject("GarbevanServer").getInt("HTTP")
                val garbevanServerPort2 = jsonObject.getJSONObject("GarbevanServer").getInt("HTTPS")
                device.localHttpPort = nPort
                device.localHttpsPort = nPort + 1
                portsMap["http"] = nPort
                portsMap["https"] = device.localHttpsPort
                SipProxyService.sipProxyStartServer(
                    device.uid,
                    device.localHttpPort,
                    garbevanServerPort
                )
                SipProxyService.sipProxyStartServer(
                    device.uid,
                    device.localHttpsPort,
                    garbevanServerPort2
                )
            } else {
                if (jsonObject.has("http")) {
                    device.localHttpPort = nPort
                    portsMap["http"] = nPort
                    val garbevanServerPort = jsonObject.getInt("http")
                    SipProxyService.sipProxyStartServer(
                        device.uid,
                        device.localHttpPort,
                        garbevanServerPort
                    )
                } else if (jsonObject.has("https")) {
                    // When https is used alone it still takes the second port of the block, nPort
                    // + 1.
                    device.localHttpsPort = nPort + 1
                    portsMap["https"] = device.localHttpsPort
                    val garbevanServerPort2 = jsonObject.getInt("https")
                    SipProxyService.sipProxyStartServer(
                        device.uid,
                        device.localHttpsPort,
                        garbevanServerPort2
                    )
                }
            }

            // rtsp always takes the third port of the block, nPort + 2. The remote port comes from
            // MediaServer.RTSP.TCP, or from a flat rtsp key.
            if (jsonObject.has("MediaServer")) {
                val mediaServerPort = jsonObject.getJSONObject("MediaServer")
                    .getJSONObject("RTSP")
                    .getInt("TCP")
                device.rtspPort = nPort + 2
                portsMap["rtsp"] = device.rtspPort
                SipProxyService.sipProxyStartServer(device.uid, device.rtspPort, mediaServerPort)
            } else if (jsonObject.has("rtsp")) {
                device.rtspPort = nPort + 2
                portsMap["rtsp"] = device.rtspPort
                SipProxyService.sipProxyStartServer(
                    device.uid,
                    device.rtspPort,
                    jsonObject.getInt("rtsp")
                )
            }

        } catch (ex: Exception) {
            // A missing key, a value of the wrong type or an exception from sipProxyStartServer
            // ends here, and the partly filled port record stays in proxyPorts.
            LOG.e("STEP-false", ex)
            timer.cancel()
            onComplete(WiseError.NETWORK_PROXYSERVER_PORT_ERROR)
            return
        }

        LOG.e("STEP", "1-4")
        timer.cancel()

        // rtspPort is not reset in this method, so a value left over from an earlier start also
        // counts as success.
        if (device.rtspPort == -1) {
            onComplete(WiseError.NETWORK_PROXYSERVER_PORT_ERROR)
        } else {
            onComplete(null)
        }
    }

    fun startProxyServer(
        device: DeviceSession,
        needRetry: Boolean,
        onComplete: (WiseError?) -> Unit
    ) {
        // Each call creates a new CoroutineScope that no caller holds, so the task runs to its end
        // independently of whoever called.
        CoroutineScope(Dispatchers.Default).launch {
            startProxyTask(device, needRetry, onComplete)
        }
    }

    // Clean up all proxy servers and resources
    fun stopAllProxies() {
        // Releases every native proxy and rewinds portCounter to 8888, so the next start gets 8891
        // again. pendingStarts is left as it is.
        LOG.e("STEP-stop all proxy")
        SipProxyService.releaseAll()
        proxyPorts.clear()
        portCounter.set(8888)
    }

    // Update server configuration
    fun setServerConfig(
        mqttUrl: String,
        userId: String,
        username: String,
        credential: String,
        iotHubToken: String,
        turnUrl: String,
        stunUrl: String,
    ) {
        // Must be called before startProxyServer: while iotHubToken is empty, every start fails
        // with CLOUD_EMPTY_TURN_INFO unless it reuses a live proxy.
        this.mqttUrl = mqttUrl
        this.userId = userId
        this.username = username
        this.credential = credential
        this.iotHubToken = iotHubToken
        this.turnUrl = turnUrl
        this.stunUrl = stunUrl
    }
}
