/*
 * Each operation except prepareBackup launches on an IO coroutine scope and queues requests on the
 * data source inside withConnection. It then reads what the device model cached from the replies,
 * once the whole set has succeeded. Live and channel-status requests first start the P2P proxy. On
 * failure they call themselves again when checkP2p has restarted the proxy. Playback and attribute
 * failures are reported without a retry. prepareBackup sends no request and only rewrites an
 * address already held.
 */
package device.repository.garbevan

import app.endpoint.ApiEndpoint
import app.garbevan.profile.GarbevanCamera
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.DeviceSettings
import app.proxy.PlaybackSession
import cache.AttributeCache
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.common.util.DateUtil
import device.ConnectionType
import device.PlaybackMode
import device.net.datasource.GarbevanRemoteSource
import java.text.ParseException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.TimelineData

/**
 * Repository of a network camera (and the base of the NVR one), over the stw-cgi requests of
 * GarbevanCommandHandler. The data source's request names are those of GarbevanRemoteSource:
 * setPaused = connection info, setRecordingEnabled = device info, onConnect = attributes,
 * requestChannelState / requestChannelStream = a channel's live / search stream URI,
 * requestSnapshot = recording timeline.
 */
open class GarbevanDataRepositoryCAMImpl(
  dataSource: GarbevanRemoteSource,
) : GarbevanDataRepository(dataSource) {

  /**
   * Builds the streamuri request for one channel. RTSPOverHTTP is True only when the device has
   * ddnsEnabled. For example, channel 2 without DDNS gives Channel=2 and RTSPOverHTTP=False, with
   * MediaType set to the mode's string form.
   */
  protected fun makeStreamUrl(channel: PlaybackSession, mode: PlaybackMode): String =
      ApiEndpoint.streamuri.path + "&Channel=" + channel.channelNumber + "&MediaType=" + mode +
          "&Mode=Full&StreamType=RTPUnicast&TransportProtocol=TCP&RTSPOverHTTP=" +
          (if (channel.device.ddnsEnabled) "True" else "False") + "&ClientType=Mobile"

  override fun checkConnectionInfo(
    device: DeviceSession,
    callbackApt: ResponseHandler<Any>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      // The success step is empty. onItem receives device.deviceName as it stands after the reply
      // has been handled.
      val error = withConnection({ getDataSource().setPaused(false) }, {})
      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      } else {
        // A child coroutine on Main, so onItem runs on the main thread, while the onError above
        // runs on the IO thread.
        launch(Dispatchers.Main) { callbackApt.onItem(device.deviceName) }
      }
    }
  }

  override fun checkDDNSAlive(
    device: DeviceSession,
    callbackApt: ResponseHandler<Any>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      // Only P2P connections are checked; a device that answers directly is switched to DDNS.
      if (device.connectionType != ConnectionType.P2P) {
        // A non-P2P device gets API_NG at once, and no request is sent.
        callbackApt.onError(WiseError.API_NG)
        return@launch
      }
      // A success sets connectionType to DDNS inside a Main child coroutine. The change therefore
      // lands after withConnection has returned.
      val error = withConnection(
          { getDataSource().setRecordingEnabled(true) },
          {
            launch(Dispatchers.Main) {
              device.connectionType = ConnectionType.DDNS
              callbackApt.onItem(device.deviceName)
            }
          },
      )
      // Reported on the IO thread.
      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      }
    }
  }

  override fun initAttribute(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<Any>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      // Profiles are rebuilt for each channel only after every attribute reply has succeeded. The
      // handler gets onFinish, not onItem.
      val error =
          withConnection(
              { getDataSource().onConnect() },
              { for (channel in channelList) device.deviceModel.applyProfiles(channel) },
          )
      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      } else {
        launch(Dispatchers.Main) { callbackApt.onFinish() }
      }
    }
  }

  override fun prepareBackup(
    channel: PlaybackSession,
    callbackApt: ResponseHandler<DeviceSettings>,
  ) {
    // The backup stream is the playback stream's address on its backup path.
    val playbackUrl = channel.playbackPlayInfo.address
    // The backup address depends on a playback address prepared earlier, for example by
    // preparePlayback. A missing playback address is reported for this channel only.
    if (playbackUrl.isNullOrEmpty()) {
      callbackApt.onErrorWithId(WiseError.NETWORK_NO_DATA, channel.channelId)
      return
    }
    channel.backupPlayInfo.address =
        playbackUrl.replace("PlaybackChannel", "BackupChannel").replace("playback", "backup")
    callbackApt.onFinish()
  }

  override fun prepareLive(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<DeviceSettings>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      // e is null when the proxy is up or the device is not P2P. A start error still lets the
      // request go out, but any later failure is then reported with e instead of retried.
      var e = startP2p(device)
      val error =
          withConnection(
              {
                for (channel in channelList) {
                  // Only channels without a live address are queried. On a retry, channels that
                  // already got an address are skipped.
                  if (channel.mainInfo.address.isNullOrEmpty()) {
                    getDataSource()
                        .requestChannelState(makeStreamUrl(channel, PlaybackMode.Live), channel)
                  }
                }
              },
              {
                // Runs only when the whole request set succeeded. A failing channel is reported by
                // id and the loop goes on to the next.
                channelList.forEachIndexed { index, channel ->
                  try {
                    val address = channel.mainInfo.address
                    if (address.isNullOrEmpty()) {
                      callbackApt.onErrorWithId(WiseError.LIVE_URI_NULL, channel.channelId)
                      return@forEachIndexed
                    }
                    // Addresses that already point at the local proxy are not converted again.
                    // buildStreamUrl then rebuilds the address from the channel.
                    if (!address.startsWith("rtsp://localhost")) {
                      channel.mainInfo.address = device.toRtspUrl(address)
                    }
                    channel.mainInfo.address = device.deviceModel.buildStreamUrl(channel)
                    // index is the position in channelList, counting skipped channels. If the
                    // first channel has no address, the second still gets index 1.
                    channel.mainInfo.index = index
                    callbackApt.onItem(channel.mainInfo)
                  } catch (ex: Exception) {
                    LOG.e(ex)
                    callbackApt.onErrorWithId(WiseError.LIVE_COMMAND_FAIL, channel.channelId)
                  }
                }
                // Called once after the loop, even when every channel failed.
                callbackApt.handleResult(device, channelList)
              },
          )
      if (error == WiseError.SUCCESS) return@launch
      // checkP2p runs only if the proxy start gave no error. A null result means the proxy was
      // restarted, so the whole call repeats. The flag in checkP2p limits this to one retry.
      if (e == null) e = checkP2p(device, error)
      if (e == null) {
        prepareLive(device, channelList, callbackApt)
      } else {
        // Every channel receives the same error.
        for (channel in channelList) callbackApt.onErrorWithId(e, channel.channelId)
      }
    }
  }

  override fun preparePlayback(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    sCal: Calendar,
    eCal: Calendar,
    searchProgressTime: Boolean,
    callbackApt: ResponseHandler<ArrayList<TimelineData>>,
  ) {
    val startTime = DateUtil.getDate(sCal, DateUtil.FORMAT.YMD_HMS)
    val endTime = DateUtil.getDate(eCal, DateUtil.FORMAT.YMD_HMS)
    // For example, channels 1, 2 and 3 give "1,2,3". An empty list gives "", so buildTimelineUrl
    // returns null.
    val channelIds = channelList.joinToString(",") { it.channelNumber.toString() }
    // The overlapped ID comes from the first channel only, or 0 when the list is empty.
    val timelineUrl =
        buildTimelineUrl(startTime, endTime, null, channelList.firstOrNull()?.overlappedId ?: 0, channelIds)
    if (timelineUrl == null) {
      // Reported synchronously on the caller's thread, before any coroutine starts.
      callbackApt.onError(WiseError.NETWORK_NO_DATA)
      return
    }
    CoroutineScope(Dispatchers.IO).launch {
      val error =
          withConnection(
              {
                for (channel in channelList) {
                  if (channel.playbackPlayInfo.address.isNullOrEmpty()) {
                    getDataSource()
                        .requestChannelStream(makeStreamUrl(channel, PlaybackMode.Search), channel)
                  }
                }
                // Queued in the same set as the stream requests, so one execute waits for all of
                // them.
                getDataSource().requestSnapshot(timelineUrl)
              },
              {
                val cache = device.deviceModel as AttributeCache
                // With no timeline cached, the list is empty, so each channel that has an address
                // gets PLAYBACK_NOT_EXIST.
                val results = cache.recordingTimeline?.TimeLineSearchResults ?: arrayListOf()
                for (channel in channelList) {
                  val address = channel.playbackPlayInfo.address
                  if (address.isNullOrEmpty()) {
                    callbackApt.onErrorWithId(WiseError.NETWORK_NO_DATA, channel.channelId)
                    continue
                  }
                  // Converted on every call, with no localhost check, unlike the live path.
                  channel.playbackPlayInfo.address = device.toRtspUrl(address)
                  // Matches by channel number and takes the first result for that channel.
                  val result = results.firstOrNull { it.Channel == channel.channelNumber }
                  if (result == null) {
                    callbackApt.onErrorWithId(WiseError.PLAYBACK_NOT_EXIST, channel.channelId)
                    continue
                  }
                  try {
                    val timelineData =
                        (device.deviceModel as GarbevanCamera).buildRecordingList(channel, result)
                    callbackApt.onItemWithId(timelineData, channel.channelId)
                  } catch (e: ParseException) {
                    // Only a ParseException is caught here, and it fails this channel alone.
                    callbackApt.onErrorWithId(WiseError.GENERAL, channel.channelId)
                  }
                }
              },
          )
      if (error != WiseError.SUCCESS) {
        // There is no P2P retry for playback. Each channel receives the set's error.
        for (channel in channelList) callbackApt.onErrorWithId(error, channel.channelId)
      }
    }
  }

  /**
   * A camera's channels count as connected when the device answers its device-info request;
   * every given channel is then reported.
   */
  override fun requestChannelStatus(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<ArrayList<Int>>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      var e = startP2p(device)
      val err =
          withConnection(
              { getDataSource().setRecordingEnabled(false) },
              { callbackApt.onItem(ArrayList(channelList.map { it.channelNumber })) },
          )
      if (err == WiseError.SUCCESS) return@launch
      if (e == null) e = checkP2p(device, err)
      if (e == null) {
        requestChannelStatus(device, channelList, callbackApt)
      } else {
        // clear is the failure signal, and no error code reaches the handler.
        callbackApt.clear()
      }
    }
  }
}
