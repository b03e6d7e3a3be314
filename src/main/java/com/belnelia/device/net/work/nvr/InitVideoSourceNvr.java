/*
 * Loads video source info and any missing user, authority and group data, then decides whether the
 * current user may view the session's channel live. Each request gets a matching handler added in
 * the same order, and these handlers pass results to notifyListeners. A closing handler without
 * its own request reads the AttributeCache to send the final result. UID connections run the list
 * with executeList, others with executeAllList, and the chain is returned. The channel check
 * matches GetDetailAttributeNvr's, except that it gates on the cached video source instead of IO
 * attributes.
 */
package com.belnelia.device.net.work.nvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import cache.AttributeCache;
import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.ConnectionType;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;

import java.util.ArrayList;

public class InitVideoSourceNvr extends BaseWorker {
    public InitVideoSourceNvr(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession liveSession) {
        AttributeCache deviceAttribute = getDeviceData();
        RequestChain request = new RequestChain()
                .init(deviceSession);
        ArrayList<ResponseHandler> queue = new ArrayList<>();

        // Video source info is requested on every run, since the final check needs it even when
        // the security data is cached.
        request.addRequest(ApiEndpoint.videosourceinfo);
        queue.add(new ResponseHandler<GarbevanMediaVideoSource>() {
            @Override
            public void onItem(GarbevanMediaVideoSource result) {
                deviceSession.deviceModel.notifyListeners(result);
            }
        });

        // Each of the three security lookups is skipped once its cache field is set, so repeated
        // runs only refresh the video source.
        if (deviceAttribute.securityUsers == null) {
            request.addRequest(ApiEndpoint.userinfo);
            queue.add(new ResponseHandler<GarbevanSecurityUsers>() {
                @Override
                public void onItem(GarbevanSecurityUsers result) {
                    deviceSession.deviceModel.notifyListeners(result);
                }
            });
        }
        if (deviceAttribute.securityAuthority == null) {
            request.addRequest(ApiEndpoint.authority);
            queue.add(new ResponseHandler<GarbevanSecurityAuthrity>() {
                @Override
                public void onItem(GarbevanSecurityAuthrity result) {
                    deviceSession.deviceModel.notifyListeners(result);
                }
            });
        }
        if (deviceAttribute.securityUserGroups == null) {
            request.addRequest(ApiEndpoint.groupinfo);
            queue.add(new ResponseHandler<GarbevanSecurityUserGroups>() {
                @Override
                public void onItem(GarbevanSecurityUserGroups result) {
                    deviceSession.deviceModel.notifyListeners(result);
                }
            });
        }

        if (queue.size() > 0) {
            // Final handler: checks the loaded data and the user's live channel rights
            queue.add(new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    sendFail(error);
                }

                @Override
                public void onItem(Object o) {
                    // A null cached video source fails the run as an HTTP error before any
                    // permission check.
                    if (deviceAttribute.videoSource == null) {
                        sendFail(WiseError.NETWORK_HTTP_ERROR);
                        return;
                    }
                    if (!deviceSession.deviceModel.isAdminRequest(liveSession)) {
                        if (deviceAttribute.securityUserGroups != null) {
                            // The list is read only when authority data is present, LiveAccess is
                            // false and the group list is not empty; otherwise the code reaches
                            // the success below.
                            if (deviceAttribute.securityAuthority != null
                                    && !deviceAttribute.securityAuthority.LiveAccess
                                    && !deviceAttribute.securityUserGroups.UserGroups.isEmpty()) {
                                // Only the first group's entries count, and the first decisive one
                                // wins: for channel 2, ["1", "2"] succeeds, while ["none", "2"]
                                // fails on its first entry.
                                for (String channel : deviceAttribute.securityUserGroups.UserGroups.get(0).LiveChannel) {
                                        if (channel.equalsIgnoreCase("none")) {
                                            sendFail(WiseError.LIVE_UNAUTHORIZED);
                                            return;
                                        } else {
                                            if (liveSession.channelNumber == Integer.valueOf(channel)) {
                                                sendSuccess(o);
                                                return;
                                            }
                                        }
                                }
                                // Reached when no entry equals the channel, such as for an empty
                                // LiveChannel list.
                                sendFail(WiseError.LIVE_UNAUTHORIZED);
                                return;
                            }
                            // With group data present and no live restriction, success is reported here.
                            sendSuccess(o);
                            return;
                        }
                    }
                    // Admin requests and a null group list end here.
                    sendSuccess(o);
                }
            });
            if (deviceSession.connectionType.equals(ConnectionType.UID)) {
                request.executeList(queue);
            } else {
                request.executeAllList(queue);
            }
            return request;
        } else {
            sendSuccess(new Object());
            return request;
        }
    }
}
