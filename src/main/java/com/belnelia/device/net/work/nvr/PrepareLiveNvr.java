/*
 * Prepares live viewing for a channel by requesting whatever of the session key, stream URI and
 * video profile policies is not yet known, then sending the stream URI as the result. executeWork
 * only creates the chain and handler list and hands them to prepareLive through the
 * fetchDeviceInfo callback, so no request is added before that callback runs. The session's
 * videoProfile and audioOutProfile fields hold the key and URI once received, which makes a repeat
 * call skip both requests.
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
import com.belnelia.parser.garbevan.model.media.GarbevanMediaSessionKey;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;

import java.util.ArrayList;

public class PrepareLiveNvr extends BaseWorker {
    public PrepareLiveNvr(Context context, WorkerParameters params) {
        super(context, params);
    }

    private void prepareLive(DeviceSession deviceSession, RequestChain request, ArrayList<ResponseHandler> queue, PlaybackSession liveSession, AttributeCache deviceAttribute, WiseError error) {
        // An error from fetchDeviceInfo ends the work without adding any request.
        if (error != null) {
            sendFail(error);
            return;
        }
        if (deviceSession.videoProfile == null) {
            request.addRequest(ApiEndpoint.sessionkey);
            queue.add(new ResponseHandler<GarbevanMediaSessionKey>() {
                @Override
                public void onItem(GarbevanMediaSessionKey result) {
                    deviceSession.deviceModel.notifyListeners(result);
                }
            });
        }

        if (deviceSession.audioOutProfile == null) {
            // The path comes from DeviceSession.getStreamUri for the session's channel and is
            // registered under the streamuri endpoint.
            request.addNamedRequest(deviceSession.getStreamUri(liveSession.channelNumber),
                    ApiEndpoint.streamuri);
            queue.add(new ResponseHandler<GarbevanMediaStreamUri>() {
                @Override
                public void onItem(GarbevanMediaStreamUri result) {
                    deviceSession.deviceModel.notifyListeners(result);
                    // Storing the URI here both supplies the value sent at the end and skips this
                    // request next time.
                    deviceSession.audioOutProfile = result.URI;
                }
            });
        }
        if (deviceAttribute.videoProfilePolicies == null) {
            request.addRequest(ApiEndpoint.videoprofilepolicy);
            queue.add(new ResponseHandler<GarbevanMediaVideoProfilePolicy>() {
                @Override
                public void onItem(GarbevanMediaVideoProfilePolicy result) {
                    deviceSession.deviceModel.notifyListeners(result);
                }
            });
        }
        if (queue.size() > 0) {
            // Final handler: takes over the session key and reports the stream URI
            queue.add(new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    sendFail(error);
                }

                @Override
                public void onItem(Object o) {
                    // The cached sessionKey is required even when the sessionkey request was
                    // skipped because videoProfile was already set.
                    if (deviceAttribute.sessionKey == null) {
                        sendFail(WiseError.NETWORK_HTTP_ERROR);
                        return;
                    }
                    if (deviceSession.videoProfile == null && deviceAttribute.sessionKey != null) {
                        deviceSession.videoProfile = deviceAttribute.sessionKey.SessionKey;
                    }
                    // The result is the stream URI in audioOutProfile, whether just received or
                    // kept from an earlier run.
                    sendSuccess(deviceSession.audioOutProfile);
                }
            });
            if (ConnectionType.UID.equals(liveSession.device.connectionType)) {
                request.executeList(queue);
            } else {
                request.executeAllList(queue);
            }

        } else {
            // With nothing to fetch, the stored URI is sent at once and no request runs.
            sendSuccess(deviceSession.audioOutProfile);
        }
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession liveSession) {
        AttributeCache deviceAttribute = getDeviceData();
        RequestChain request = new RequestChain();
        request.init(deviceSession);
        ArrayList<ResponseHandler> queue = new ArrayList<>();
        fetchDeviceInfo(deviceSession, e -> prepareLive(deviceSession, request, queue, liveSession, deviceAttribute, e));
        return request;
    }
}
