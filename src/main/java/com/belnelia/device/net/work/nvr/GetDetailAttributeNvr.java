/*
 * Fills in the per-channel and device-wide attributes still missing from the AttributeCache, then
 * decides whether the current user may view the session's channel live. Image, PTZ and media
 * attributes are requested per channel by appending the channel number to the endpoint path. IO,
 * profile, user, authority and group data are requested only when their cache field is null, and
 * video source info every time. Each request gets a handler added in the same order, and a closing
 * handler reads the cache to send the final result. UID connections run the list with executeList,
 * others with executeAllList, and the chain is returned.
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
import com.belnelia.parser.attr.model.CgiIO;
import com.belnelia.parser.attr.model.CgiImage;
import com.belnelia.parser.attr.model.CgiMedia;
import com.belnelia.parser.attr.model.CgiPTZSupport;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;

import java.util.ArrayList;

public class GetDetailAttributeNvr extends BaseWorker {
    public GetDetailAttributeNvr(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession liveSession) {
        AttributeCache deviceAttribute = getDeviceData();
        RequestChain request = new RequestChain()
                .init(deviceSession);
        ArrayList<ResponseHandler> queue = new ArrayList<>();

        // The three channel maps are looked up by channel number, so a missing entry for this
        // channel triggers a request even if other channels are cached; these handlers only pass
        // the result to logEvent with a label and the channel.
        if (deviceAttribute.imageChannels.get(liveSession.channelNumber) == null) {
            ApiEndpoint endPoint = ApiEndpoint.attributeIMGChannel;
            request.addNamedRequest(endPoint.getPath() + liveSession.channelNumber, endPoint);
            queue.add(new ResponseHandler<CgiImage.Support.Channel>() {
                @Override
                public void onItem(CgiImage.Support.Channel result) {
                    deviceSession.deviceModel.logEvent(
                            "CgiImage.Support.Channel", liveSession.channelNumber, result);
                }
            });
        }

        if (deviceAttribute.ptzChannels.get(liveSession.channelNumber) == null) {
            ApiEndpoint endPoint = ApiEndpoint.attributePTZSupportChannel;
            request.addNamedRequest(endPoint.getPath() + liveSession.channelNumber, endPoint);
            queue.add(new ResponseHandler<CgiPTZSupport.Support.Channel>() {
                @Override
                public void onItem(CgiPTZSupport.Support.Channel result) {
                    deviceSession.deviceModel.logEvent(
                            "CgiPTZSupport.Support.Channel", liveSession.channelNumber, result);
                }
            });
        }

        if (deviceAttribute.mediaChannels.get(liveSession.channelNumber) == null) {
            ApiEndpoint endPoint = ApiEndpoint.attributeMediaChannel;
            request.addNamedRequest(endPoint.getPath() + liveSession.channelNumber, endPoint);
            queue.add(new ResponseHandler<CgiMedia.Support.Channel>() {
                @Override
                public void onItem(CgiMedia.Support.Channel result) {
                    deviceSession.deviceModel.logEvent(
                            "CgiMedia.Support.Channel", liveSession.channelNumber, result);
                }
            });
        }

        // IO attributes are requested only when absent, yet the final handler requires them, so
        // this request is what lets a first run pass.
        if (deviceAttribute.ioAttributes == null) {
            request.addRequest(ApiEndpoint.attributeIO);
            queue.add(new ResponseHandler<CgiIO>() {
                @Override
                public void onItem(CgiIO result) {
                    deviceSession.deviceModel.notifyListeners(result);
                }
            });
        }

        if (deviceAttribute.videoProfiles == null) {
            request.addRequest(ApiEndpoint.profileList);
            queue.add(new ResponseHandler<GarbevanMediaVideoProfile>() {
                @Override
                public void onItem(GarbevanMediaVideoProfile result) {
                    deviceSession.deviceModel.notifyListeners(result);
                }
            });
        }

        // Video source info has no cache check and is requested on every run.
        request.addRequest(ApiEndpoint.videosourceinfo);
        queue.add(new ResponseHandler<GarbevanMediaVideoSource>() {
            @Override
            public void onItem(GarbevanMediaVideoSource result) {
                deviceSession.deviceModel.notifyListeners(result);
            }
        });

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
                    // The decision reads the cache, not o; without IO attributes the whole run is
                    // reported as an HTTP error, whatever the other requests returned.
                    if (deviceAttribute.ioAttributes == null) {
                        sendFail(WiseError.NETWORK_HTTP_ERROR);
                        return;
                    }
                    // Admin requests skip the channel check and succeed below.
                    if (!deviceSession.deviceModel.isAdminRequest(liveSession)) {
                        if (deviceAttribute.securityUserGroups != null) {
                            // The channel list is checked only when authority data exists,
                            // LiveAccess is false and at least one group is present; if any of
                            // these fails, or the group data is null, the request falls through to
                            // success.
                            if (deviceAttribute.securityAuthority != null
                                    && !deviceAttribute.securityAuthority.LiveAccess
                                    && !deviceAttribute.securityUserGroups.UserGroups.isEmpty()) {
                                // Only the first group's LiveChannel entries are read, in order,
                                // and the first decisive entry wins. For example, with channel 5,
                                // ["2", "5"] succeeds on the second entry, ["none", "5"] fails at
                                // once, and ["5", "none"] succeeds before reaching "none".
                                for (String channel : deviceAttribute.securityUserGroups.UserGroups.get(0).LiveChannel) {
                                        if (channel.equalsIgnoreCase("none")) {
                                            sendFail(WiseError.LIVE_UNAUTHORIZED);
                                            return;
                                        } else {
                                            // Integer.valueOf gives an Integer that is unboxed for
                                            // the == against the int channel number, so values are
                                            // compared, not references.
                                            if (liveSession.channelNumber == Integer.valueOf(channel)) {
                                                sendSuccess(o);
                                                return;
                                            }
                                        }
                                }
                                // No entry matched the channel, including when the list is empty,
                                // so live access is refused.
                                sendFail(WiseError.LIVE_UNAUTHORIZED);
                                return;
                            }
                        }
                    }
                    sendSuccess(o);
                }
            });
            // The branch is chosen by the DeviceSession's connection type, while
            // ChangePlaybackDateNvr checks the one on the session's device.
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
