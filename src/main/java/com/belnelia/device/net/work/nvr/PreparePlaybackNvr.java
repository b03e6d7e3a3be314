/*
 * Queues a chain of device requests and decides whether playback may start once their results
 * arrive. The session key, the playback stream URI and the date/time are requested only when not
 * already held; user info, authority and group info are requested on every run. Each request's
 * handler forwards its parsed result to the device model's listeners. A final handler checks
 * search permission for the channel, stores the session key in ptzProfile, and reports success or
 * failure. The stream-URI handler saves the URI into deviceSession.alarmProfile, and the built
 * chain is returned to the caller.
 */
package com.belnelia.device.net.work.nvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaSessionKey;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;

import cache.AttributeCache;
import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.ConnectionType;
import device.PlaybackMode;

import java.util.ArrayList;

public class PreparePlaybackNvr extends BaseWorker {

    public PreparePlaybackNvr(Context context, WorkerParameters wp) {
        super(context, wp);
    }

    /**
     * Builds the query for the stream-URI request: endpoint path, channel, search media type, full
     * mode, RTP unicast over TCP, the RTSP-over-HTTP flag and a mobile client type.
     */
    private String buildPlaybackRequestUri(PlaybackSession session) {
        StringBuffer uri = new StringBuffer();

        uri.append(ApiEndpoint.streamuri.getPath());
        uri.append("&Channel=");
        uri.append(session.channelNumber);
        uri.append("&MediaType=");
        uri.append(PlaybackMode.Search);
        uri.append("&Mode=");
        uri.append("Full");
        uri.append("&StreamType=");
        uri.append("RTPUnicast");
        uri.append("&TransportProtocol=");
        uri.append("TCP");
        uri.append("&RTSPOverHTTP=");

        // With DDNS on and a non-empty uid, HTTPS gives True and otherwise maxRetries 2 gives
        // False; every other case mirrors ddnsEnabled. Example: ddnsEnabled true, uid "" and
        // useHttps false reach the last branch and give True.
        if (session.device.ddnsEnabled && !session.device.uid.equals("") && session.device.useHttps) {
            uri.append("True");
        } else if (session.device.ddnsEnabled && !session.device.uid.equals("") && session.device.maxRetries == 2) {
            uri.append("False");
        } else {
            uri.append(session.device.ddnsEnabled ? "True" : "False");
        }

        uri.append("&ClientType=");
        uri.append("Mobile");

        return uri.toString();
    }

    @Override
    public Object executeWork(final DeviceSession deviceSession, final PlaybackSession playbackSession) {
        // The final handler reads securityUserGroups, securityAuthority and sessionKey from this
        // cache when its result arrives, not at queue time.
        final AttributeCache cache = getDeviceData();

        // Each handler is appended right after its request is added, so handlers follow request
        // order, with the decision handler last.
        final ArrayList<ResponseHandler> handlerList = new ArrayList<>();

        final RequestChain chain = new RequestChain().init(deviceSession);

        // The session key is requested only while ptzProfile is unset; the decision handler later
        // fills ptzProfile from the cache.
        if (deviceSession.ptzProfile == null) {
            chain.addRequest(ApiEndpoint.sessionkey);
            handlerList.add(new ResponseHandler<GarbevanMediaSessionKey>() {
                @Override
                public void onItem(GarbevanMediaSessionKey sessionkey) {
                    deviceSession.deviceModel.notifyListeners(sessionkey);
                }
            });
        }

        // The stream URI is requested only while alarmProfile is unset, and its handler stores the
        // returned URI there, so later runs skip this request.
        if (deviceSession.alarmProfile == null) {
            chain.addNamedRequest(buildPlaybackRequestUri(playbackSession), ApiEndpoint.streamuri);
            handlerList.add(new ResponseHandler<GarbevanMediaStreamUri>() {
                @Override
                public void onItem(GarbevanMediaStreamUri streamuri) {
                    deviceSession.deviceModel.notifyListeners(streamuri);
                    deviceSession.alarmProfile = streamuri.URI;
                }
            });
        }

        // Date/time is requested only while the cache holds no systemDate.
        if (cache.systemDate == null) {
            chain.addRequest(ApiEndpoint.dateTimeSetting);
            handlerList.add(new ResponseHandler<GarbevanSystemDate>() {
                @Override
                public void onItem(GarbevanSystemDate timesetting) {
                    deviceSession.deviceModel.notifyListeners(timesetting);
                }
            });
        }

        // User, authority and group requests are added unconditionally, unlike the three
        // conditional requests above.
        chain.addRequest(ApiEndpoint.userinfo);
        handlerList.add(new ResponseHandler<GarbevanSecurityUsers>() {
            @Override
            public void onItem(GarbevanSecurityUsers users) {
                deviceSession.deviceModel.notifyListeners(users);
            }
        });

        chain.addRequest(ApiEndpoint.authority);
        handlerList.add(new ResponseHandler<GarbevanSecurityAuthrity>() {
            @Override
            public void onItem(GarbevanSecurityAuthrity securityAuthrity) {
                deviceSession.deviceModel.notifyListeners(securityAuthrity);
            }
        });

        chain.addRequest(ApiEndpoint.groupinfo);
        handlerList.add(new ResponseHandler<GarbevanSecurityUserGroups>() {
            @Override
            public void onItem(GarbevanSecurityUserGroups groups) {
                deviceSession.deviceModel.notifyListeners(groups);
            }
        });

        if (handlerList.size() > 0) {
            handlerList.add(new ResponseHandler() {

                @Override
                public void onItem(Object o) {
                    // Access is granted for admin requests, when no group data is cached, or when
                    // search access is set; otherwise the channel must appear in the first group's
                    // list. With groups cached but no authority, access stays denied.
                    boolean isEnable = false;

                    // Without search access, playback is allowed only for channels in the first group's search list
                    if (deviceSession.deviceModel.isAdminRequest(playbackSession)) {
                        isEnable = true;
                    } else if (cache.securityUserGroups == null) {
                        isEnable = true;
                    } else if (cache.securityAuthority != null) {
                        if (cache.securityAuthority.SearchAccess) {
                            isEnable = true;
                        } else if (!cache.securityUserGroups.UserGroups.isEmpty()) {
                            // Entries are scanned in order, a "none" entry ends the scan, and each
                            // other entry is parsed as an integer. Example: list
                            // ["1","3","none","5"] with channel 5 stops at "none", so access is
                            // denied.
                            for (String ch : cache.securityUserGroups.UserGroups.get(0).SearchChannel) {
                                if (ch.equalsIgnoreCase("none"))
                                    break;

                                if (playbackSession.channelNumber == Integer.valueOf(ch).intValue()) {
                                    isEnable = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (isEnable) {
                        // The cached session key is copied only when ptzProfile is still unset, so
                        // a key from an earlier run is kept.
                        if (deviceSession.ptzProfile == null)
                            deviceSession.ptzProfile = cache.sessionKey.SessionKey;

                        // Even with access, a multiPassword device fails with
                        // NETWORK_MULTIPASSWORD_UNAUTHORIZED; on success the last result object o
                        // is passed on.
                        if (!deviceSession.multiPassword) {
                            sendSuccess(o);
                        } else {
                            sendFail(WiseError.NETWORK_MULTIPASSWORD_UNAUTHORIZED);
                        }
                    } else {
                        sendFail(WiseError.PLAYBACK_UNAUTHORIZED);
                    }
                }

                @Override
                public void onError(WiseError error) {
                    // Errors delivered to this handler end the work with that same error.
                    sendFail(error);
                }
            });

            // UID connections run the list with executeList; every other connection type uses
            // executeAllList.
            if (ConnectionType.UID.equals(playbackSession.device.connectionType))
                chain.executeList(handlerList);
            else
                chain.executeAllList(handlerList);
        } else {
            // With no queued handlers, the stored stream URI is reported, unless the device is
            // multiPassword.
            if (!deviceSession.multiPassword) {
                sendSuccess(deviceSession.alarmProfile);
            } else {
                sendFail(WiseError.NETWORK_MULTIPASSWORD_UNAUTHORIZED);
            }
        }

        return chain;
    }
}
