/*
 * Builds the RTSP playback address for a playback session from the device's stored alarmProfile
 * URL and reports it. buildPlaybackUri switches the scheme to rtsp and adjusts the host port
 * according to connection type, DDNS flag, retry count and HTTPS setting. executeWork then keeps
 * the prefix through "PlaybackChannel/", appends the channel, the ptzProfile session key and an
 * optional substream flag, and stores the result in playbackPlayInfo.address.
 */
package com.belnelia.device.net.work.nvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;
import com.belnelia.device.net.work.BaseWorker;

import app.endpoint.ServerRedirector;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.ConnectionType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriPlaybackNvr extends BaseWorker {

    public UriPlaybackNvr(Context context, WorkerParameters wp) {
        super(context, wp);
    }

    /**
     * Returns "" when alarmProfile is empty, which executeWork reports as GENERAL.
     */
    private String buildPlaybackUri(PlaybackSession uriSession) {
        String addr = uriSession.device.alarmProfile;

        if (StringUtils.isEmpty(addr))
            return "";

        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("rtsp://");
        String[] test = addr.split("://");
        stringbuffer.append(test[1]);

        if (uriSession.device.connectionType.equals(ConnectionType.P2P)) {
            return "rtsp://localhost:" + getDevice().rtspPort + "/PlaybackChannel" + addr.split("PlaybackChannel")[1];
        }

        if (uriSession.device.ddnsEnabled) {
            if (uriSession.device.connectionType.equals(ConnectionType.IP)) {
                Pattern p = Pattern.compile("(:[0-9]+)");
                Matcher m = p.matcher(stringbuffer);
                String query = null;

                if (m.find()) {
                    query = m.group();
                }

                if (query == null) {
                    return stringbuffer.toString();
                }

                if (uriSession.device.maxRetries == 2) {
                    return stringbuffer.toString();
                }

                if (uriSession.device.useHttps) {
                    return stringbuffer.toString().replace(query, ":" + uriSession.device.httpsPort);
                }

                return stringbuffer.toString().replace(query, ":" + uriSession.device.httpPort);
            } else if (uriSession.device.connectionType.equals(ConnectionType.DDNS)) {
                // DDNS rewrites the port only when the redirect address is unsupported, using
                // redirectPort instead of httpPort when HTTPS is off.
                if (!ServerRedirector.isSupportedAddress(uriSession.device.ddnsRedirect)) {
                    Pattern p = Pattern.compile("(:[0-9]+)");
                    Matcher m = p.matcher(stringbuffer);
                    String query = null;

                    if (m.find()) {
                        query = m.group();
                    }

                    if (query == null) {
                        return stringbuffer.toString();
                    }

                    if (uriSession.device.maxRetries == 2) {
                        return stringbuffer.toString();
                    }

                    if (uriSession.device.useHttps) {
                        return stringbuffer.toString().replace(query, ":" + uriSession.device.httpsPort);
                    }

                    return stringbuffer.toString().replace(query, ":" + uriSession.device.redirectPort);
                }
            }
        } else {
            String authority = stringbuffer.toString().split("://")[1].split("/")[0];
            String host = authority.split(":")[0];
            int authorityStart = "rtsp://".length();

            if (uriSession.device.connectionType.equals(ConnectionType.DDNS)) {
                if (uriSession.device.sslPort != -1) {
                    return stringbuffer.replace(authorityStart, authorityStart + authority.length(), host + ":" + uriSession.device.sslPort).toString();
                }
            } else if (uriSession.device.connectionType.equals(ConnectionType.IP)) {
                if (uriSession.device.portOverride != -1) {
                    return stringbuffer.replace(authorityStart, authorityStart + authority.length(), host + ":" + uriSession.device.portOverride).toString();
                }
            }
        }

        return stringbuffer.toString();
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession playbackSession) {
        getDeviceData();

        try {
            StringBuilder sb = new StringBuilder();
            String addr = buildPlaybackUri(playbackSession);

            // idx points just past "PlaybackChannel/". Example: channel 4 and ptzProfile "k" give
            // ".../PlaybackChannel/4/media.smp/session=k".
            int idx = addr.indexOf("PlaybackChannel/") + "PlaybackChannel/".length();

            if (addr.length() == 0) {
                sendFail(WiseError.GENERAL);
                return null;
            }

            sb.append(addr.substring(0, idx));
            sb.append(playbackSession.channelNumber);
            sb.append("/media.smp/");
            sb.append("session=" + playbackSession.device.ptzProfile);

            // A substream request appends "&substream" and clears forceMainStream; otherwise
            // forceMainStream is set true.
            if (playbackSession.useSubstream) {
                playbackSession.forceMainStream = false;
                sb.append("&substream");
            } else {
                playbackSession.forceMainStream = true;
            }

            playbackSession.playbackPlayInfo.address = sb.toString();

            sendSuccess(playbackSession.playbackPlayInfo.address);

            return playbackSession.playbackPlayInfo.address;
        } catch (Exception e) {
            // Any exception ends the work with GENERAL and returns null; on success the built
            // address is returned as well as sent.
            LOG.e(e);
            sendFail(WiseError.GENERAL);
        }

        return null;
    }
}
