package device.net.datasource

import app.endpoint.RequestChain
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.common.WiseError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A device's request source for the data repositories. Each request member only queues its
 * request in [garbevanClient] and its reply handler in [pendingRequests]; [execute] then sends
 * everything queued at once and waits for the last reply. The request members queue nothing here;
 * a source for the stw-cgi API (GarbevanCommandHandler) overrides them, a CGI source
 * (DvrRemoteSource) has its own.
 */
abstract class GarbevanRemoteSource(val device: DeviceSession)
{
    /** The device's cached responses (its deviceModel). */
    abstract val command: Any

    var garbevanClient: RequestChain = RequestChain().init(device)
        protected set

    val pendingRequests: ArrayList<ResponseHandler<*>> = ArrayList()

    /**
     * Sends every queued request in parallel and resumes when all have answered: SUCCESS, or the
     * error RequestChain reports for the set. Nothing queued is a success. The queue is emptied, so
     * the next requests start a new set.
     */
    suspend fun execute(): WiseError
    {
        if (pendingRequests.isEmpty()) return WiseError.SUCCESS
        val chain = garbevanClient
        val handlers = ArrayList<ResponseHandler<*>>(pendingRequests)
        garbevanClient = RequestChain().init(device)
        pendingRequests.clear()
        return suspendCancellableCoroutine { cont ->
            handlers.add(object : ResponseHandler<Any>() {
                override fun onItem(response: Any?)
                {
                    if (cont.isActive) cont.resume(WiseError.SUCCESS)
                }

                override fun onError(error: WiseError)
                {
                    if (cont.isActive) cont.resume(error)
                }
            })
            chain.executeAllList(ArrayList<ResponseHandler<*>>(handlers))
        }
    }

    open fun onOpen() {}
    open fun requestChannelDetail(reqUrl: String, channel: PlaybackSession) {}
    open fun onClose() {}
    open fun requestSetup(reqUrl: String) {}
    open fun requestChannelStream(reqUrl: String, channel: PlaybackSession) {}
    open fun requestDeviceInfo() {}
    open fun requestNetwork(reqUrl: String) {}
    open fun requestStorage() {}
    open fun requestEvent() {}
    open fun requestRecord() {}
    open fun requestSnapshot(reqUrl: String) {}
    open fun requestPtz() {}
    open fun setRecordingEnabled(enabled: Boolean) {}
    open fun requestSearch() {}
    open fun onConnect() {}
    open fun onDisconnect() {}
    open fun requestFirmware() {}
    open fun requestChannelList(reqUrl: String, channelList: List<PlaybackSession>) {}
    open fun onRefresh() {}
    open fun setPaused(paused: Boolean) {}
    open fun requestDeviceState(reqUrl: String) {}
    open fun requestChannelState(reqUrl: String, channel: PlaybackSession) {}
    open fun onUpdate() {}
    open fun requestChannelConfig(reqUrl: String, channel: PlaybackSession) {}
}
