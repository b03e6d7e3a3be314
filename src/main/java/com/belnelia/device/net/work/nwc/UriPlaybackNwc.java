/*
 * Turns a device's playback address into an RTSP recording URL for a playback session and reports
 * it through sendSuccess or sendFail. executeWork copies device.alarmProfile into
 * session.playbackPlayInfo.address. buildRtspUrl then keeps that address's path but picks the host
 * and port from the connection type and DDNS settings. Finally executeWork inserts an OverlappedID
 * segment after "/recording". The finished URL is written back to the same address field, sent and
 * returned, and any exception on the way ends as PLAYBACK_URI_NULL.
 */
package com.belnelia.device.net.work.nwc;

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
import device.DeviceConnection;

public class UriPlaybackNwc extends BaseWorker {

    public UriPlaybackNwc(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private String buildRtspUrl(PlaybackSession session) throws Exception {
        if (StringUtils.isEmpty(session.playbackPlayInfo.address)) throw new Exception("url is null");

        String rtspString = "rtsp://";
        String schemeString = "://";

        String url = session.playbackPlayInfo.address;
        String[] schlitPort = url.split(schemeString);
        String[] splitPath = schlitPort[1].split("/");
        // host:port part and its port, taken before the path is built
        String hostPort = splitPath[0];
        String port = hostPort.split(":")[1];

        // Blanks the host element and prefixes each other element with "/", so the join yields
        // only the path, or "" when there is none; a trailing "/" is lost because split drops
        // trailing empty strings.
        for (int i = 0; i < splitPath.length; i++) {
            if (i == 0) {
                splitPath[i] = "";
                continue;
            }
            splitPath[i] = "/" + splitPath[i];
        }

        String path = String.join("", splitPath);

        DeviceConnection connection = session.device;
        int redirectPort = connection.redirectPort;
        int httpPort = connection.httpPort;

        if (session.device.connectionType.equals(ConnectionType.UID)) {
            return rtspString + hostPort + path;
        } else if (session.device.connectionType.equals(ConnectionType.DDNS)) {
            DeviceConnection conn = session.device;
            boolean isDdnsEnabled = conn.ddnsEnabled;
            boolean isSupportedAddress = ServerRedirector.isSupportedAddress(conn.ddnsRedirect);

            // With DDNS enabled, a redirect address that ServerRedirector accepts leads to the
            // device domain with remotePort.
            if (isDdnsEnabled) {
                // DDNS + DA(Direct Access)
                if (isSupportedAddress) {
                    return rtspString + session.device.domain + ":" + session.device.remotePort + path;
                } else {
                    // DDNS + DDNS Redirect
                    String  tempRedirectUrl = session.device.ddnsRedirect;
                    if(tempRedirectUrl.contains("://")){
                        tempRedirectUrl = session.device.ddnsRedirect.split("://")[1];
                    }
                    // useHttps picks remotePort; otherwise redirectPort is used.
                    if (session.device.useHttps) {
                        return rtspString + tempRedirectUrl + ":" + session.device.remotePort + path;
                    } else {
                        return rtspString + tempRedirectUrl + ":" + session.device.redirectPort + path;
                    }
                }
            } else {
                // IP + DA(Direct Access)
                if (isSupportedAddress) {
                    // An sslPort of -1 falls back to the port parsed from the address, e.g. "554"
                    // in the example above.
                    if (session.device.sslPort == -1) {
                        return rtspString + session.device.domain + ":" + port + path;
                    } else {
                        return rtspString + session.device.domain + ":" + session.device.sslPort + path;
                    }
                } else {

                    // IP + DDNS Redirect
                    String  tempRedirectUrl = session.device.ddnsRedirect;
                    if(tempRedirectUrl.contains("://")){
                        tempRedirectUrl = session.device.ddnsRedirect.split("://")[1];
                    }
                    if (session.device.sslPort == -1) {
                        return rtspString + tempRedirectUrl + ":" + port + path;
                    } else {
                        return rtspString + tempRedirectUrl + ":" + session.device.sslPort + path;
                    }
                }
            }

        } else {
            // IP + DA(Direct Access)
            DeviceConnection conn = session.device;
            // Connection types other than UID and DDNS use device.host; with DDNS enabled the port
            // is remotePort for a relayed session and httpPort otherwise.
            if (conn.ddnsEnabled) {
                if (session.isRelay()) {
                    return rtspString + session.device.host + ":" + session.device.remotePort + path;

                } else {
                    return rtspString + session.device.host + ":" + httpPort + path;
                }
            } else {
                // An rtspPort of -1 likewise falls back to the parsed port.
                if (conn.rtspPort == -1) {
                    return rtspString + session.device.host + ":" + port + path;
                } else {
                    return rtspString + session.device.host + ":" + session.device.rtspPort + path;
                }
            }

        }

    }

    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {
        getDeviceData();

        try {
            StringBuilder rtspUrl = new StringBuilder();

            // device.alarmProfile replaces the channel uri before building, so buildRtspUrl always works
            // from the device address.
            session.playbackPlayInfo.address = device.alarmProfile;
            String url = buildRtspUrl(session);

            // With no "/recording/" segment the work fails as NETWORK_HTTP_ERROR, and the session
            // address stays device.alarmProfile.
            if (!url.contains("/recording/")) {
                sendFail(WiseError.NETWORK_HTTP_ERROR);
                return null;
            }

            String[] split = url.split("/recording/");

            rtspUrl.append(split[0]);
            rtspUrl.append("/recording");
            if (!split[1].contains("OverlappedID")) {
                rtspUrl.append("/OverlappedID=");
                rtspUrl.append(session.overlappedId);
            }
            rtspUrl.append("/");
            rtspUrl.append(split[1]);

            session.playbackPlayInfo.address = rtspUrl.toString();
            sendSuccess(rtspUrl.toString());
            return rtspUrl.toString();

        } catch(Exception e) {
            // Catches the empty-address exception as well as index errors from an address without
            // "://" or without a port.
            sendFail(WiseError.PLAYBACK_URI_NULL);
            LOG.e(e);
        }

        return null;
    }
}
