/*
 * Builds the live-view stream address for one channel of a device session. executeWork queues a
 * video profile policy request and a profile list request only when the session lacks them, then
 * always a live stream-URI request; each typed handler writes its result onto the session. A
 * handler added last checks live permission and the channel's on state, rewrites the
 * device-returned address with buildStreamUrl, stores the port from resolvePort in mainInfo.width,
 * and reports success or a WiseError. UID connections run the list with executeList, all others
 * with executeAllList.
 */
package com.belnelia.device.net.work.ssm;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import device.ConnectionType;
import device.PlaybackMode;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.net.ResponseHandler;

import cache.AttributeCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriLiveSsm extends BaseWorker {

    public UriLiveSsm(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }


    private int resolvePort(PlaybackSession session, String address) {
        int port = 4516;
        try {
            if (session.device.connectionType.equals(ConnectionType.P2P)) {
                port = session.device.rtspPort;
            } else {
                Pattern p = Pattern.compile("(:[0-9]+)");
                Matcher m = p.matcher(address);
                if (m.find()) {
                    String portString = m.group();
                    if (portString != null)
                        port = Integer.parseInt(portString.substring(1));
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        }
        return port;
    }

    private String buildStreamUrl(PlaybackSession session, String address) {
        StringBuilder sb = new StringBuilder();
        String profileNo = session.getProfileNumber();
        if (profileNo == null) return null;
        if (StringUtils.isEmpty(address)) return null;
        Pattern p = Pattern.compile("/[0-9]/");
        Matcher m = p.matcher(address);
        if (m.find())
            address = m.replaceAll("/" + profileNo + "/");

        if (session.device.connectionType.equals(ConnectionType.P2P)) {
            p = Pattern.compile("(:[0-9]+)");
            m = p.matcher(address);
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
            p = Pattern.compile("(:[0-9]+)");
            m = p.matcher(address);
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
        // Every non-null result ends with "/session=" and the device's videoProfile value.
        sb.append("/session=").append(session.device.videoProfile);

        LOG.e("SSM Stream url", sb.toString());
        return sb.toString();
    }

    /**
     * Live media type query for the streamuri endpoint; RTSPOverHTTP is "True" exactly when the
     * device has DDNS enabled.
     */
    private String buildLiveRequestUrl(PlaybackSession session) {
        StringBuilder url = new StringBuilder();
        url.append(ApiEndpoint.streamuri.getPath())
                .append("&Channel=").append(session.channelNumber)
                .append("&MediaType=").append(PlaybackMode.Live)
                .append("&Mode=Full")
                .append("&StreamType=RTPUnicast")
                .append("&TransportProtocol=TCP")
                .append("&RTSPOverHTTP=").append(session.device.ddnsEnabled ? "True" : "False")
                .append("&ClientType=Mobile");

        LOG.e("make StreamUrL", url.toString());
        return url.toString();
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession session) {
        AttributeCache attributeCache = getDeviceData();
        RequestChain requestChain = new RequestChain();
        requestChain.init(deviceSession);
        ArrayList<ResponseHandler> responseHandle = new ArrayList<ResponseHandler>();

        //Video Profile Policy 요청
        if (session.videoProfilePolicy == null) {
            // Requested only when the session has no policy yet, so a later run on the same
            // session skips this round trip.
            requestChain.addNamedRequest(ApiEndpoint.videoprofilepolicy.getPath() + "&channel=" + session.channelNumber, ApiEndpoint.videoprofilepolicy);
            responseHandle.add(new ResponseHandler<GarbevanMediaVideoProfilePolicy>() {
                @Override
                public void onItem(GarbevanMediaVideoProfilePolicy response) {
                    session.videoProfilePolicy = response;
                }
            });
        }

        //Profile list 요청
        if (session.videoProfile == null) {
            // Likewise fetched once per session; the handler stores the parsed profile on the
            // session.
            requestChain.addNamedRequest(ApiEndpoint.profileList.getPath() + "&channel=" + session.channelNumber, ApiEndpoint.profileList);
            responseHandle.add(new ResponseHandler<GarbevanMediaVideoProfile>() {
                @Override
                public void onItem(GarbevanMediaVideoProfile response) {
                    session.videoProfile = response;
                }
            });
        }

        //streamuri Live 호출
        requestChain.addNamedRequest(buildLiveRequestUrl(session), ApiEndpoint.streamuri);
        responseHandle.add(new ResponseHandler<GarbevanMediaStreamUri>() {
            @Override
            public void onItem(GarbevanMediaStreamUri response) {
                // Stores the raw device URI; it is rewritten later by the permission handler
                // before being reported.
                session.mainInfo.address = response.URI;
            }
        });

        // The stream-URI handler is always added above, so this block always runs.
        if (responseHandle.size() > 0) {
            responseHandle.add(new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    sendFail(error);
                }

                @Override
                public void onItem(Object response) {
                    // Access rules: an admin request is allowed; missing user-group data is
                    // allowed; user groups without authority data are denied; LiveAccess allows
                    // all channels; otherwise only channels listed in the first user group's
                    // LiveChannel, where a "none" entry ends the scan.
                    boolean permission = false;
                    if (deviceSession.deviceModel.isAdminRequest(session)) {
                        permission = true;
                    } else if (attributeCache.securityUserGroups != null) {
                        // without authority information live access is denied
                        if (attributeCache.securityAuthority != null) {
                            if (attributeCache.securityAuthority.LiveAccess) {
                                permission = true;
                            } else {
                                if (!attributeCache.securityUserGroups.UserGroups.isEmpty()) {
                                    for (String channelNo : attributeCache.securityUserGroups.UserGroups.get(0).LiveChannel) {
                                        if (channelNo.equalsIgnoreCase("none")) break;
                                        if (session.channelNumber == Integer.valueOf(channelNo)) {
                                            permission = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else permission = true;

                    if (permission) {
                        try {
                            // The session is stopped only when it has no pending commands.
                            if (session.pendingCommands.size() == 0) session.stop();

                            // A channel found in the cached video sources must have State "on",
                            // case-insensitive, or the request fails with LIVE_STATE_OFF; a
                            // channel absent from the list passes. A null videoSource throws and
                            // is reported as LIVE_COMMAND_FAIL by the catch below.
                            for (GarbevanMediaVideoSource.Channel c : attributeCache.videoSource.VideoSources) {
                                if (c.Channel == session.channelNumber) {
                                    if (c.State == null || !c.State.equalsIgnoreCase("on")) {
                                        sendFail(WiseError.LIVE_STATE_OFF);
                                        return;
                                    }
                                    break;
                                }
                            }

                            if (session.mainInfo.address != null) {
                                session.mainInfo.address = buildStreamUrl(session, session.mainInfo.address);
                                // mainInfo.width receives the port resolved from the rewritten
                                // address.
                                session.mainInfo.width = resolvePort(session, session.mainInfo.address);
                                sendSuccess(session.mainInfo.address);

                            } else {
                                // Without a device address buildStreamUrl gets null; a null result
                                // is reported as NETWORK_NOT_CONNECTED, and resolvePort falls back
                                // to 4516.
                                session.mainInfo.address = buildStreamUrl(session, null);
                                session.mainInfo.width = resolvePort(session, session.mainInfo.address);
                                if (session.mainInfo.address != null) {
                                    sendSuccess(session.mainInfo.address);
                                } else {
                                    sendFail(WiseError.NETWORK_NOT_CONNECTED);
                                }
                            }
                        } catch (Exception e) {
                            LOG.e(e);
                            sendFail(WiseError.LIVE_COMMAND_FAIL);
                        }
                    } else {
                        sendFail(WiseError.LIVE_UNAUTHORIZED);
                    }

                }
            });

            // UID connections use executeList; every other connection type uses executeAllList.
            if (ConnectionType.UID.equals(session.device.connectionType)) {
                requestChain.executeList(responseHandle);
            } else {
                requestChain.executeAllList(responseHandle);
            }
        }
        // Results are delivered only through sendSuccess and sendFail, so the return value is
        // always null.
        return null;
    }
}
