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
     * Rewrites the device's playback URI into the player address. It forces the rtsp scheme and
     * swaps the port by connection type and RTSP-over-HTTP. Returns "" when no URI is stored.
     */
    private String buildPlaybackUri(PlaybackSession uriSession) {
        String addr = uriSession.deviceSession.playbackUri;

        if (StringUtils.isEmpty(addr))
            return "";

        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("rtsp://");
        String[] test = addr.split("://");
        stringbuffer.append(test[1]);

        if (uriSession.deviceSession.connectionType.equals(ConnectionType.P2P)) {
            // P2P ignores the device host and port and uses localhost with the device's localPort,
            // keeping the path from "PlaybackChannel" on.
            return "rtsp://localhost:" + getDevice().localPort + "/PlaybackChannel" + addr.split("PlaybackChannel")[1];
        }

        if (uriSession.deviceSession.rtspOverHttp) {
            if (uriSession.deviceSession.connectionType.equals(ConnectionType.IP)) {
                // The first ":digits" is taken as the port, e.g. ":554". String.replace swaps
                // every occurrence of that text.
                Pattern p = Pattern.compile("(:[0-9]+)");
                Matcher m = p.matcher(stringbuffer);
                String query = null;

                if (m.find()) {
                    query = m.group();
                }

                if (query == null) {
                    return stringbuffer.toString();
                }

                // With connectMode 2 the device's own port is kept.
                if (uriSession.deviceSession.connectMode == 2) {
                    return stringbuffer.toString();
                }

                // The HTTPS port takes precedence over the HTTP port.
                if (uriSession.deviceSession.useHttps) {
                    return stringbuffer.toString().replace(query, ":" + uriSession.deviceSession.httpsPort);
                }

                return stringbuffer.toString().replace(query, ":" + uriSession.deviceSession.ipHttpPort);
            } else if (uriSession.deviceSession.connectionType.equals(ConnectionType.DDNS)) {
                // A DDNS address supported by ServerRedirector keeps the URI unchanged.
                if (!ServerRedirector.isSupportedAddress(uriSession.deviceSession.ddnsAddress)) {
                    Pattern p = Pattern.compile("(:[0-9]+)");
                    Matcher m = p.matcher(stringbuffer);
                    String query = null;

                    if (m.find()) {
                        query = m.group();
                    }

                    if (query == null) {
                        return stringbuffer.toString();
                    }

                    if (uriSession.deviceSession.connectMode == 2) {
                        return stringbuffer.toString();
                    }

                    if (uriSession.deviceSession.useHttps) {
                        return stringbuffer.toString().replace(query, ":" + uriSession.deviceSession.httpsPort);
                    }

                    return stringbuffer.toString().replace(query, ":" + uriSession.deviceSession.ddnsHttpPort);
                }
            }
        } else {
            String port = (stringbuffer.toString().split("://")[1].split("/")[0]).split(":")[1];

            if (uriSession.deviceSession.connectionType.equals(ConnectionType.DDNS)) {
                // A value of -1 means no override, so the device's port is kept.
                if (uriSession.deviceSession.ddnsRtspPort != -1) {
                    return stringbuffer.toString().replace(port, Integer.toString(uriSession.deviceSession.ddnsRtspPort));
                }
            } else if (uriSession.deviceSession.connectionType.equals(ConnectionType.IP)) {
                if (uriSession.deviceSession.ipRtspPort != -1) {
                    return stringbuffer.toString().replace(port, Integer.toString(uriSession.deviceSession.ipRtspPort));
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

            int idx = addr.indexOf("PlaybackChannel/") + "PlaybackChannel/".length();

            if (addr.length() == 0) {
                sendFail(WiseError.GENERAL);
                return null;
            }

            // Keeps everything through "PlaybackChannel/" and replaces what followed with the
            // channel. ".../PlaybackChannel/0/x" with channel 3 becomes
            // ".../PlaybackChannel/3/media.smp/session=K".
            sb.append(addr.substring(0, idx));
            sb.append(playbackSession.channel);
            sb.append("/media.smp/");
            sb.append("session=" + playbackSession.deviceSession.playbackSessionKey);

            // Records whether the substream was chosen so the session knows which stream it plays.
            if (deviceSession.deviceModel.useSubstream(playbackSession)) {
                playbackSession.mainStream = false;
                sb.append("&substream");
            } else {
                playbackSession.mainStream = true;
            }

            playbackSession.playbackStream.address = sb.toString();

            sendSuccess(playbackSession.playbackStream.address);

            return playbackSession.playbackStream.address;
        } catch (Exception e) {
            LOG.e(e);
            sendFail(WiseError.GENERAL);
            sendFail(WiseError.GENERAL);
        }

        return null;
    }
}
