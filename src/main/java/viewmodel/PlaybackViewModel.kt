/*
 * Runs the event search of one channel as coroutines on viewModelScope, turning the device request
 * chain's callbacks into suspend calls through request. loadEvents fetches the recording timeline
 * through requestTimeline, keeps the non-normal entries and publishes them. searchEvents runs a
 * three-step keyword search: it opens a search token, polls its status, then reads and converts
 * the results. Both entry points share searchJob, so starting either one cancels a search still
 * running, and both share requestFormat for the period. Every outcome ends in publish, which sets
 * the error and the list together.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.endpoint.ApiEndpoint
import app.endpoint.RequestChain
import app.garbevan.profile.GarbevanCamera
import app.net.ResponseHandler
import app.proxy.InfoResult
import app.proxy.PlaybackSession
import app.ui.AppExtensionsKt
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingMetadataResult
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingMetadataSearch
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingMetadataStatus
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingTimeline
import com.belnelia.settings.EventType
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import model.TimelineData

/**
 * Event search of one channel for the event search screen: the events the device recorded in a
 * period (its recording timeline without continuous recording), or the text (POS) metadata that
 * matches a keyword in a period. Results, newest first, go to [eventList]; a failed request goes
 * to [error] and leaves an empty list.
 */
class PlaybackViewModel : BaseViewModel() {
    /**
     * Holds the list shown by the screen; it is replaced as a whole on each publish and never
     * changed in place.
     */
    private val eventListData = MutableLiveData<ArrayList<TimelineData>>()
    val eventList: LiveData<ArrayList<TimelineData>> = eventListData

    private val errorData = MutableLiveData<WiseError?>()
    val error: LiveData<WiseError?> = errorData

    /**
     * The running search, if any; each new search cancels it first, so a slow earlier search
     * cannot publish over a newer one.
     */
    private var searchJob: Job? = null

    /**
     * Formats both ends of the period for the device's FromDate and ToDate query parameters, with
     * a literal Z appended.
     */
    private val requestFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

    /** The events of [channel] from [from] to [to]. */
    fun loadEvents(channel: PlaybackSession, from: Calendar, to: Calendar) {
        // Cancellation resumes the pending request with a CancellationException, so the old
        // coroutine stops before it reaches publish.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val result = requestTimeline(channel, from, to)
            val list = result.result
            if (list == null) {
                // A timeline request that failed without an error of its own is still reported, as
                // PLAYBACK_NOT_EXIST.
                publish(ArrayList(), result.error ?: WiseError.PLAYBACK_NOT_EXIST)
            } else {
                // A null type is parsed as an empty string rather than skipped, and every entry
                // whose category is not NORMAL is kept.
                val events = list.filter { AppExtensionsKt.parseEventCategory(it.type ?: "") != EventType.NORMAL }
                publish(ArrayList(events.sortedByDescending { it.startTime }), null)
            }
        }
    }

    /** The text metadata of [channel] from [from] to [to] that matches [keyword]. */
    fun searchEvents(channel: PlaybackSession, from: Calendar, to: Calendar, keyword: String?) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The keyword parameter is added only for a non-empty keyword, URL-encoded as UTF-8.
            // Without it, the search covers all text metadata of the channel in the period.
            val path = ApiEndpoint.getPOSSearchToken.path + "&FromDate=" + requestFormat.format(from.time) +
                "&ToDate=" + requestFormat.format(to.time) + "&ChannelIDList=" + channel.channelNumber +
                (if (keyword.isNullOrEmpty()) "" else "&Keyword=" + URLEncoder.encode(keyword, "UTF-8"))
            val start = request<GarbevanRecordingMetadataSearch>(channel, path, ApiEndpoint.getPOSSearchToken)
            // Without a token, the later status, result and cancel calls have nothing to address,
            // so the search ends here.
            val token = start.result?.SearchToken
            if (token == null) {
                publish(ArrayList(), start.error ?: WiseError.PLAYBACK_NOT_EXIST)
                return@launch
            }
            // The device searches in the background; its status turns "Completed" when the
            // results are ready.
            var status: String? = null
            // Polling asks at most 30 times with one second between attempts, so the device gets
            // about 30 seconds plus the request times. A failed status request gives a null status
            // and the loop simply tries again.
            for (i in 0 until STATUS_POLL_COUNT) {
                status = request<GarbevanRecordingMetadataStatus>(channel, ApiEndpoint.viewMetadataStatus.path + token,
                    ApiEndpoint.viewMetadataStatus).result?.Status
                // Kotlin's nullable equals returns false for a null status, and the match ignores
                // case.
                if (status.equals("Completed", true)) break
                delay(STATUS_POLL_MS)
            }
            // If the status never completed, the token is released on the device with a cancel
            // request whose reply is ignored. An empty list is then published.
            if (!status.equals("Completed", true)) {
                request<Any>(channel, ApiEndpoint.cancelPOSSearchToken.path + token, ApiEndpoint.cancelPOSSearchToken)
                publish(ArrayList(), WiseError.PLAYBACK_NOT_EXIST)
                return@launch
            }
            val results = request<GarbevanRecordingMetadataResult>(channel, ApiEndpoint.viewMetadataResult.path + token,
                ApiEndpoint.viewMetadataResult)
            val found = results.result
            if (found == null) {
                publish(ArrayList(), results.error ?: WiseError.PLAYBACK_NOT_EXIST)
                return@launch
            }
            // Each matched text entry becomes a point event: its start, end and display time are
            // all the parsed Date. A missing Date is parsed as an empty string.
            val list = ArrayList<TimelineData>()
            for (item in found.Results) {
                val time = AppExtensionsKt.formatCalendarDateTime(AppExtensionsKt.parseDateTime(item.Date ?: "", null))
                val data = TimelineData()
                data.startTime = time
                data.endTime = time
                data.displayTime = time
                data.type = "POS"
                // The text lines are joined with spaces; when there are none, the matched keywords
                // name the event instead.
                data.eventName = item.TextData.joinToString(" ").ifEmpty { item.KeywordsMatched }
                data.title = channel.title
                data.deviceId = channel.deviceId
                data.setChannel(channel.channelNumber)
                data.overlappedId = channel.overlappedId
                data.channelName = channel.channelName
                data.deviceName = channel.device?.name
                list.add(data)
            }
            // Entries are sorted by startTime, newest first, the same order loadEvents uses.
            publish(ArrayList(list.sortedByDescending { it.startTime }), null)
        }
    }

    /**
     * Runs on the main thread inside viewModelScope, so both values are set synchronously. The
     * error is set first, so an observer of the list already reads the matching error.
     */
    private fun publish(list: ArrayList<TimelineData>, error: WiseError?) {
        errorData.value = error
        eventListData.value = list
    }

    /** The recordings of [session]'s channel from [from] to [to], as the device's timeline lists them. */
    private suspend fun requestTimeline(session: PlaybackSession, from: Calendar, to: Calendar): InfoResult<ArrayList<TimelineData>> {
        // Type=All asks for every recording type; loadEvents filters them afterwards.
        val path = ApiEndpoint.timeline.path + "&FromDate=" + requestFormat.format(from.time) + "&ToDate=" +
            requestFormat.format(to.time) + "&Type=All&OverlappedID=" + session.overlappedId +
            "&ChannelIDList=" + session.channelNumber
        val response = request<GarbevanRecordingTimeline>(session, path, ApiEndpoint.timeline)
        // A failed timeline passes its error on with a null list, which loadEvents turns into an
        // empty list.
        val timeline = response.result ?: return InfoResult(response.error, null)
        val list = ArrayList<TimelineData>()
        // Recording entries are built only by a GarbevanCamera model; for any other model the list
        // stays empty and carries no error.
        val camera = session.device.deviceModel as? GarbevanCamera
        try {
            // The timeline can hold several channels, so only results for this channel number are
            // turned into entries.
            timeline.TimeLineSearchResults.filter { it.Channel == session.channelNumber }
                .forEach { result -> camera?.buildRecordingList(session, result)?.let { list.addAll(it) } }
        } catch (e: Exception) {
            // A failure while building entries is logged and not reported. Entries already added
            // are still returned as a successful result.
            LOG.e(e)
        }
        // The device's entries do not carry the session's channel name, so it is copied onto each
        // one.
        list.forEach { it.channelName = session.channelName }
        return InfoResult(null, list)
    }

    /**
     * Either callback resumes the coroutine with an InfoResult holding exactly one of error or
     * response.
     */
    private suspend fun <T> request(session: PlaybackSession, path: String, endpoint: ApiEndpoint): InfoResult<T> =
        suspendCancellableCoroutine { cont ->
            RequestChain().sendToPath(session.device, path, endpoint, object : ResponseHandler<T>() {
                override fun onItem(response: T) {
                    // The isActive check skips a callback that comes after cancellation or after
                    // the other callback already resumed.
                    if (cont.isActive) cont.resume(InfoResult(null, response))
                }

                override fun onError(error: WiseError) {
                    if (cont.isActive) cont.resume(InfoResult(error, null))
                }
            })
        }

    companion object {
        private const val STATUS_POLL_COUNT = 30
        private const val STATUS_POLL_MS = 1000L
    }
}
