package device.repository.garbevan

import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import cache.AttributeCache
import com.belnelia.common.WiseError
import device.net.datasource.GarbevanRemoteSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Repository of an NVR: as a camera's, but the connected channels are asked from the recorder.
 */
class GarbevanDataRepositoryNVRImpl(
  dataSource: GarbevanRemoteSource,
) : GarbevanDataRepositoryCAMImpl(dataSource) {

  /**
   * Asks the recorder for its video sources (the data source's onClose) and reports the channels
   * whose State is "on"; the others (off, covert, no video) count as not connected.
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
              { getDataSource().onClose() },
              {
                val videoSource = (device.deviceModel as AttributeCache).videoSource
                if (videoSource == null) {
                  callbackApt.clear()
                } else {
                  val connected = ArrayList<Int>()
                  for (source in videoSource.VideoSources) {
                    if (source.State != null && source.State.equals("on", true)) {
                      connected.add(source.Channel)
                    }
                  }
                  callbackApt.onItem(connected)
                }
              },
          )
      if (err == WiseError.SUCCESS) return@launch
      if (e == null) e = checkP2p(device, err)
      if (e == null) {
        requestChannelStatus(device, channelList, callbackApt)
      } else {
        callbackApt.clear()
      }
    }
  }
}
