/*
 * Builds the live RTSP address for a playback session and reports it through sendSuccess or
 * sendFail. buildLiveUri finds the channel's video profile policy, turns a named profile into a
 * profile number, and rewrites the device RTSP URL after its LiveChannel segment. executeWork
 * stores the built address in mainInfo.address.
 */
package com.belnelia.device.net.work.nvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;

import cache.AttributeCache;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

public class UriLiveNvr extends BaseWorker {
    public UriLiveNvr(Context context, WorkerParameters wp) {
        super(context, wp);
    }

    /**
     * Returns null when the cache has no session key, no policy matches the channel, or the device
     * yields an empty RTSP URL.
     */
    private String buildLiveUri(PlaybackSession playbackSession, AttributeCache cache) {
        if (cache.sessionKey == null) {
            return null;
        }

        StringBuilder stringbuffer = new StringBuilder();
        String profile = playbackSession.getProfileNumber();
        GarbevanMediaVideoProfilePolicy.Channel channel = null;

        for (GarbevanMediaVideoProfilePolicy.Channel ch : cache.videoProfilePolicies.VideoProfilePolicies) {
            if (ch.Channel == playbackSession.channelNumber) {
                channel = ch;
                break;
            }
        }

        if (channel == null)
            return null;

        // Null or "network" maps to NetworkProfile, "record" to RecordProfile, "live" to
        // LiveProfile; any other string is used unchanged. Example: "record" with RecordProfile 2
        // yields profile "2".
        if (profile == null || profile.equals("network")) {
            profile = Integer.toString(channel.NetworkProfile);
        } else if (profile.equals("record")) {
            profile = Integer.toString(channel.RecordProfile);
        } else if (profile.equals("live")) {
            profile = Integer.toString(channel.LiveProfile);
        }

        String addr = playbackSession.device.toRtspUrl(playbackSession.device.audioOutProfile);

        if (StringUtils.isEmpty(addr)) {
            return null;
        }

        int idx = addr.indexOf("LiveChannel/");

        // Keeps everything up to and including "LiveChannel/", then adds channel, media path,
        // session and profile. Example: ".../LiveChannel/0/x", channel 3, videoProfile "abc",
        // profile 2 gives ".../LiveChannel/3/media.smp/session=abc&profile=2".
        stringbuffer.append(addr.substring(0, idx + "LiveChannel/".length()));
        stringbuffer.append(playbackSession.channelNumber);
        stringbuffer.append("/media.smp/session=" + playbackSession.device.videoProfile);
        stringbuffer.append("&profile=" + profile);

        return stringbuffer.toString();
    }


    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession playbackSession) {
        final AttributeCache cache = getDeviceData();

        try {
            if (playbackSession.profiles.size() == 0) {
                playbackSession.stop();
            }

            if (playbackSession.mainInfo.address != null) {
                String liveUri = buildLiveUri(playbackSession, cache);
                if (liveUri != null) {
                    playbackSession.mainInfo.address = liveUri;
                    sendSuccess(liveUri);
                } else {
                    sendFail(WiseError.NETWORK_NOT_CONNECTED);
                }
            } else {
                // This seeded value is overwritten on the next line by the built URI, which may be
                // null and then leads to NETWORK_NOT_CONNECTED.
                playbackSession.mainInfo.address = deviceSession.audioOutProfile;
                playbackSession.mainInfo.address = buildLiveUri(playbackSession, cache);

                if (playbackSession.mainInfo.address != null) {
                    sendSuccess(playbackSession.mainInfo.address);
                } else {
                    sendFail(WiseError.NETWORK_NOT_CONNECTED);
                }
            }
        } catch (Exception e) {
            // Any exception while building ends the work with LIVE_COMMAND_FAIL; executeWork
            // returns null in every case.
            LOG.e(e);
            sendFail(WiseError.LIVE_COMMAND_FAIL);
        }

        return null;
    }
}
