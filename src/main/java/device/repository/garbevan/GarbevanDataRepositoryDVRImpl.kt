/*
 * Serves a DVR's connection, attribute and channel-status requests by running DvrRemoteSource
 * calls on an IO coroutine inside withConnection. The WiseError that withConnection yields picks
 * the ResponseHandler callback: onError, or a success call that several methods post to the main
 * thread. Live, playback and backup preparation answer only NOT_SUPPORT_DEVICE for each channel.
 */
package device.repository.garbevan

import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.DeviceSettings
import app.proxy.PlaybackSession
import com.belnelia.common.WiseError
import device.ConnectionType
import device.net.datasource.DvrRemoteSource
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.TimelineData

/**
 * Repository of a DVR, over its cgi-bin SDK paths (DvrRemoteSource). Its handler
 * (RtspPlaybackDevice) keeps the replies.
 */
class GarbevanDataRepositoryDVRImpl(
  private val dvrSource: DvrRemoteSource,
) : GarbevanDataRepository(dvrSource) {

  override fun checkConnectionInfo(
    device: DeviceSession,
    callbackApt: ResponseHandler<Any>,
  ) {
    // A fresh IO scope is built on every call, so nothing here cancels the request once it has
    // started.
    CoroutineScope(Dispatchers.IO).launch {
      // The system-info request is made with false; only checkDDNSAlive passes true.
      val error = withConnection({ dvrSource.requestSysInfo(false) }, {})
      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      } else {
        // Success reports the device's name, not the reply.
        launch(Dispatchers.Main) { callbackApt.onItem(device.deviceName) }
      }
    }
  }

  override fun checkDDNSAlive(
    device: DeviceSession,
    callbackApt: ResponseHandler<Any>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      // Only a P2P session may probe DDNS; any other connection type fails at once with API_NG and
      // sends no request.
      if (device.connectionType != ConnectionType.P2P) {
        callbackApt.onError(WiseError.API_NG)
        return@launch
      }
      val error = withConnection(
          { dvrSource.requestSysInfo(true) },
          {
            launch(Dispatchers.Main) {
              // A reachable DDNS path switches the session's connection type before the name is
              // reported, so later calls see DDNS.
              device.connectionType = ConnectionType.DDNS
              callbackApt.onItem(device.deviceName)
            }
          },
      )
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
      val error =
          withConnection(
              {
                // Cameras are requested before profiles, in this order.
                dvrSource.requestCamera()
                dvrSource.requestProfile()
              },
              { for (channel in channelList) device.deviceModel.applyProfiles(channel) },
          )
      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      } else {
        launch(Dispatchers.Main) { callbackApt.onFinish() }
      }
    }
  }

  // Stream preparation for a DVR goes through its handler's own session flow, which this
  // repository does not drive: each channel is answered NOT_SUPPORT_DEVICE.
  override fun prepareBackup(
    channel: PlaybackSession,
    callbackApt: ResponseHandler<DeviceSettings>,
  ) {
    callbackApt.onErrorWithId(WiseError.NOT_SUPPORT_DEVICE, channel.channelId)
  }

  override fun prepareLive(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<DeviceSettings>,
  ) {
    // Each channel gets its own error keyed by channelId, so an empty list produces no callback at
    // all.
    for (channel in channelList) {
      callbackApt.onErrorWithId(WiseError.NOT_SUPPORT_DEVICE, channel.channelId)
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
    for (channel in channelList) {
      callbackApt.onErrorWithId(WiseError.NOT_SUPPORT_DEVICE, channel.channelId)
    }
  }

  /**
   * Asks the DVR for its cameras and reports the channels with video; video codes 0, 2 and 3 (as
   * RtspPlaybackDevice.isChannelHidden reads them) count as not connected. The camera list is
   * indexed by channel number.
   */
  override fun requestChannelStatus(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<ArrayList<Int>>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      // A non-null result from startP2p blocks the checkP2p retry below.
      var e = startP2p(device)
      val err =
          withConnection(
              { dvrSource.requestCamera() },
              {
                // The camera list cached on the command object is read; if it is null the handler
                // is only cleared.
                val camera = dvrSource.command.camera
                if (camera == null) {
                  callbackApt.clear()
                } else {
                  val connected = ArrayList<Int>()
                  // The list index is the channel number: video codes [1, 0, 4] give connected [0,
                  // 2].
                  camera.channels.forEachIndexed { number, channel ->
                    if (channel.video != 0 && channel.video != 2 && channel.video != 3) {
                      connected.add(number)
                    }
                  }
                  callbackApt.onItem(connected)
                }
              },
          )
      // Success ends here, because the result was already delivered inside withConnection.
      if (err == WiseError.SUCCESS) return@launch
      // On failure, checkP2p is asked only if startP2p gave no error.
      if (e == null) e = checkP2p(device, err)
      if (e == null) {
        // A null result from checkP2p starts the whole request again, with a new P2P start.
        requestChannelStatus(device, channelList, callbackApt)
      } else {
        callbackApt.clear()
      }
    }
  }
}
