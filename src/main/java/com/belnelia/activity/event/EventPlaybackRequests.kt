package com.belnelia.activity.event

import app.endpoint.ApiEndpoint
import app.endpoint.RequestChain
import app.net.ResponseHandler
import app.proxy.DeviceSettings
import app.proxy.PlaybackSession
import com.belnelia.common.WiseError
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri
import java.util.Calendar

/**
 * Readies the channel's device for playing the event from [start] to [end]: its driver is probed
 * once when it is not known yet. The handler hears the channel, or the probe's error.
 */
internal fun PlaybackSession.preparePlayback(start: Calendar, end: Calendar, force: Boolean, handler: ResponseHandler<Any>) {
    val session = this
    if (device.deviceModel != null) {
        handler.onItem(session)
        return
    }
    device.probeDevice(false, object : ResponseHandler<info.DeviceDetail>() {
        override fun onItem(response: info.DeviceDetail) {
            handler.onItem(session)
        }

        override fun onError(error: WiseError) {
            handler.onError(error)
        }
    })
}

/**
 * The channel's playback stream settings: the recorded-stream address is asked from the device
 * once, then the settings are filled from the device. The handler hears the settings, or
 * PLAYBACK_NOT_EXIST (no address) and the other errors of getPlaybackPlayInfo.
 */
internal fun PlaybackSession.startPlayback(handler: ResponseHandler<DeviceSettings>) {
    val session = this
    val info = playbackPlayInfo
    info.listener = session
    if (!info.address.isNullOrEmpty()) {
        deliverPlaybackSettings(handler)
        return
    }
    val path = device.getStreamUri(channelNumber).replace("MediaType=Live", "MediaType=Search")
    RequestChain().sendToPath(device, path, ApiEndpoint.streamuri, object : ResponseHandler<GarbevanMediaStreamUri>() {
        override fun onItem(response: GarbevanMediaStreamUri) {
            response.URI?.let { info.address = "rtsp://" + it.split("://").last() }
            session.deliverPlaybackSettings(handler)
        }

        override fun onError(error: WiseError) {
            handler.onError(error)
        }
    })
}

private fun PlaybackSession.deliverPlaybackSettings(handler: ResponseHandler<DeviceSettings>) {
    val result = getPlaybackPlayInfo()
    val settings = result.result
    if (settings != null) handler.onItem(settings) else handler.onError(result.error ?: WiseError.PLAYBACK_NOT_EXIST)
}
