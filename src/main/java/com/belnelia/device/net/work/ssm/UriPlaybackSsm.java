/*
 * Fetches the playback stream address for a session's channel. executeWork queues one stream-URI
 * request with the Search media type; its handler notifies the device model's listeners, rewrites
 * the URI with buildPlaybackUrl into playbackPlayInfo.address and stores the parsed port in
 * playbackPlayInfo.width. A second handler reports that address as success or maps any error to
 * WiseError.GENERAL. No permission, profile or channel-state check is made here.
 */
package com.belnelia.device.net.work.ssm;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import device.ConnectionType;
import device.PlaybackMode;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.net.ResponseHandler;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriPlaybackSsm extends BaseWorker {

    public UriPlaybackSsm(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns the first ":digits" port in the address, or 4516 when none matches or parsing
     * throws, including when a null address from buildPlaybackUrl reaches the matcher.
     */
    private int parsePort(String address) {
        int port = 4516;
        try {
            Pattern p = Pattern.compile("(:[0-9]+)");
            Matcher m = p.matcher(address);
            if (m.find()) {
                String portString = m.group();
                if (portString != null)
                    port = Integer.parseInt(portString.substring(1));
            }
        } catch (Exception e) {
            LOG.e(e);
        }
        return port;
    }


    private String buildPlaybackUrl(PlaybackSession session, String address) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isEmpty(address)) return null;

        if (session.device.connectionType.equals(ConnectionType.P2P)) {
            Pattern p = Pattern.compile("(:[0-9]+)");
            Matcher m = p.matcher(address);
            if (m.find()) {
                String portString = m.group();
                if (portString != null) {
                    portString = portString.substring(1);
                    address = "rtsp://localhost:" +
                            session.device.rtspPort + address.substring(m.end());
                    sb.append(address);
                }
            } else {
                address = address.replaceFirst("^[^:/]+://[^/]*",
                        "rtsp://localhost:" + session.device.rtspPort);
                sb.append(address);
            }
        } else if (!session.device.ddnsEnabled) {
            Pattern p = Pattern.compile("(:[0-9]+)");
            Matcher m = p.matcher(address);
            if (m.find()) {
                String portString = m.group();
                if (portString != null) {
                    if (session.device.connectionType.equals(ConnectionType.DDNS)) {
                        if (session.device.sslPort != -1)
                            address = address.replace(portString, ":" + session.device.sslPort);
                    } else if (session.device.connectionType.equals(ConnectionType.IP)) {
                        if (session.device.portOverride != -1)
                            address = address.replace(portString, ":" + session.device.portOverride);
                    }
                }
            }
            sb.append(address);
        } else {
            sb.append(address);
        }
        sb.append("/session=").append(session.device.ptzProfile);

        LOG.e("SSM Playback url", sb.toString());
        return sb.toString();
    }

    /**
     * Same query as the live request except MediaType is Search; RTSPOverHTTP follows the device's
     * DDNS flag.
     */
    private String buildPlaybackRequestUrl(PlaybackSession session) {
        return new StringBuffer()
                .append(ApiEndpoint.streamuri.getPath())
                .append("&Channel=").append(session.channelNumber)
                .append("&MediaType=").append(PlaybackMode.Search)
                .append("&Mode=Full")
                .append("&StreamType=RTPUnicast")
                .append("&TransportProtocol=TCP")
                .append("&RTSPOverHTTP=").append(session.device.ddnsEnabled ? "True" : "False")
                .append("&ClientType=Mobile")
                .toString();
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession session) {
        getDeviceData();
        RequestChain requestChain = new RequestChain();
        requestChain.init(deviceSession);
        ArrayList<ResponseHandler> responseHandle = new ArrayList<ResponseHandler>();

        //streamuri Search 호출
        requestChain.addNamedRequest(buildPlaybackRequestUrl(session), ApiEndpoint.streamuri);
        responseHandle.add(new ResponseHandler<GarbevanMediaStreamUri>() {
            @Override
            public void onItem(GarbevanMediaStreamUri response) {
                deviceSession.deviceModel.notifyListeners(response);
                // Listeners receive the unmodified response before the URI is rewritten.
                session.playbackPlayInfo.address = buildPlaybackUrl(session, response.URI);
                // width holds the port parsed from the rewritten address.
                session.playbackPlayInfo.width = parsePort(session.playbackPlayInfo.address);
            }
        });

        // Reports playbackPlayInfo.address as set by the handler above; the original error is only
        // logged and GENERAL is sent instead.
        responseHandle.add(new ResponseHandler() {
            @Override
            public void onError(WiseError error) {
                LOG.e(error);
                sendFail(WiseError.GENERAL);
            }

            @Override
            public void onItem(Object response) {
                sendSuccess(session.playbackPlayInfo.address);
            }
        });

        // UID connections use executeList, all others executeAllList; the outcome arrives through
        // sendSuccess or sendFail, so null is returned.
        if (ConnectionType.UID.equals(session.device.connectionType)) {
            requestChain.executeList(responseHandle);
        } else {
            requestChain.executeAllList(responseHandle);
        }
        return null;
    }
}
