package device.repository.garbevan

import app.endpoint.ApiEndpoint
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.DeviceSettings
import app.proxy.PlaybackSession
import app.proxy.ProxyServerManager
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.common.util.DateUtil
import device.ConnectionType
import device.net.datasource.GarbevanRemoteSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import model.TimelineData

/**
 * A device's data requests, one implementation per device type (made by ControllerFactory). The
 * requests go out through [dataSource]; results come back through the given handler.
 */
abstract class GarbevanDataRepository(private val dataSource: GarbevanRemoteSource) {

    // Set while a request is retried after a P2P proxy restart (see checkP2p).
    private var p2pRetried = false

    fun getDataSource(): GarbevanRemoteSource = dataSource

    /** Asks the device for its connection info; the handler gets the device name on success. */
    abstract fun checkConnectionInfo(
        device: DeviceSession,
        callbackApt: ResponseHandler<Any>,
    )

    /** Checks whether a P2P device answers over DDNS, and switches it to DDNS if so. */
    abstract fun checkDDNSAlive(
        device: DeviceSession,
        callbackApt: ResponseHandler<Any>,
    )

    /** Loads the device's attributes and rebuilds the channels' profiles. */
    abstract fun initAttribute(
        device: DeviceSession,
        channelList: List<PlaybackSession>,
        callbackApt: ResponseHandler<Any>,
    )

    /** Prepares the channel's backup (export) stream settings. */
    abstract fun prepareBackup(
        channel: PlaybackSession,
        callbackApt: ResponseHandler<DeviceSettings>,
    )

    /** Prepares each channel's live stream settings; each ready channel goes to onItem. */
    abstract fun prepareLive(
        device: DeviceSession,
        channelList: List<PlaybackSession>,
        callbackApt: ResponseHandler<DeviceSettings>,
    )

    /** Prepares playback between the two times; each channel's recordings go to onItemWithId. */
    abstract fun preparePlayback(
        device: DeviceSession,
        channelList: List<PlaybackSession>,
        sCal: Calendar,
        eCal: Calendar,
        searchProgressTime: Boolean,
        callbackApt: ResponseHandler<ArrayList<TimelineData>>,
    )

    /**
     * Reports, through the handler, which of the given channels the device has connected (their
     * channel numbers, to onItem); a failure calls clear.
     */
    abstract fun requestChannelStatus(
        device: DeviceSession,
        channelList: List<PlaybackSession>,
        callbackApt: ResponseHandler<ArrayList<Int>>,
    )

    /**
     * Runs [request], which queues requests on the data source, sends them and waits for every
     * reply. On success [onSuccess] runs; the result is the error of the set or SUCCESS.
     */
    protected suspend fun withConnection(
        request: () -> Unit,
        onSuccess: () -> Unit,
    ): WiseError {
        request()
        val error = dataSource.execute()
        if (error == WiseError.SUCCESS) {
            p2pRetried = false
            onSuccess()
        }
        return error
    }

    /**
     * Starts the P2P proxy of a P2P device (waiting for a start already under way) and returns its
     * error, or null when the proxy is up or the device is not P2P.
     */
    protected suspend fun startP2p(device: DeviceSession): WiseError? {
        if (device.connectionType != ConnectionType.P2P) return null
        LOG.e("checkP2p_2", device.uid)
        return suspendCancellableCoroutine { cont ->
            ProxyServerManager.startProxyServer(device, true) { error ->
                if (cont.isActive) cont.resume(error)
            }
        }
    }

    /**
     * Decides after a failed request whether to retry: null means retry (a P2P device whose proxy
     * was restarted, once per failure run), otherwise the error to report.
     */
    protected suspend fun checkP2p(device: DeviceSession, error: WiseError): WiseError? {
        if (device.connectionType != ConnectionType.P2P || error == WiseError.NETWORK_UNAUTHORIZED) {
            return error
        }
        if (p2pRetried) {
            p2pRetried = false
            return error
        }
        p2pRetried = true
        ProxyServerManager.stopProxy(device.uid)
        return startP2p(device)
    }

    /** Parses a time in the YMD_HMS_TIMEZONE form; null when it cannot be read. */
    protected fun parseStartDate(time: String): Calendar? =
        try {
            val calendar = Calendar.getInstance()
            calendar.time =
                SimpleDateFormat(DateUtil.FORMAT.YMD_HMS_TIMEZONE.format, Locale.US).parse(time)!!
            calendar
        } catch (e: Exception) {
            LOG.e(e)
            null
        }

    protected fun makeCalendarSearchUrl(month: String, channelIds: String): String =
        ApiEndpoint.calendarsearch.path + "&Month=" + month + "&ChannelIDList=" + channelIds

    protected fun makeOverlappedUrl(from: String, to: String, channelIds: String): String =
        ApiEndpoint.overlapped.path + "&FromDate=" + from + "&ToDate=" + to +
            "&ChannelIDList=" + channelIds

    /**
     * The timeline request for the channels between the two times; a null type asks for all
     * recording types. Null when no channel is left.
     */
    protected fun buildTimelineUrl(
        from: String,
        to: String,
        type: String?,
        overlappedId: Int,
        channelIds: String,
    ): String? {
        if (channelIds.isEmpty()) return null
        return ApiEndpoint.timeline.path + "&FromDate=" + from + "&ToDate=" + to +
            "&Type=" + (type ?: "All") + "&OverlappedID=" + overlappedId +
            "&ChannelIDList=" + channelIds
    }

    /** Takes the channel number out of a comma separated list of channel numbers. */
    protected fun removeChannel(
        channelIds: String,
        channelNumber: Int,
        lastIndex: Int,
        index: Int,
    ): String {
        LOG.d("removeChannel", channelNumber, index, lastIndex)
        return channelIds.split(",").filter { it.isNotEmpty() && it != channelNumber.toString() }
            .joinToString(",")
    }
}
