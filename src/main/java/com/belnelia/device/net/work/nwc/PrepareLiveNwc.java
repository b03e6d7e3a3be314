/*
 * Before live view, fetches the user list and the video profile list when either is missing from
 * the attribute cache, then reports the cached video profiles as the result. Each request's
 * handler forwards the parsed model to the device model's listeners. The final handler sends
 * cache.videoProfiles whatever the response was. When both values are cached, no request is made
 * and success is sent straight away.
 */
package com.belnelia.device.net.work.nwc;

import android.content.Context;

import androidx.work.WorkerParameters;

import cache.AttributeCache;
import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;

import device.ConnectionType;

import java.util.ArrayList;

/**
 * Makes sure user info and the video profile are cached before live view. It always succeeds with
 * cache.videoProfiles.
 */
public class PrepareLiveNwc extends BaseWorker {
    
    public PrepareLiveNwc(Context context, WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {
        
        AttributeCache cache = getDeviceData();
        
        ArrayList<ResponseHandler> handlers = new ArrayList<>();
        RequestChain chain = new RequestChain().init(device);
        
        // request user info
        if(cache.securityUsers == null) {
            chain.addRequest(ApiEndpoint.userinfo);
            handlers.add(new ResponseHandler<GarbevanSecurityUsers>() {
                @Override
                public void onItem(GarbevanSecurityUsers data) {
                    device.deviceModel.notifyListeners(data);
                }
            });
        }
        
        if(cache.videoProfiles == null) {
            chain.addRequest(ApiEndpoint.profileList);
            handlers.add(new ResponseHandler<GarbevanMediaVideoProfile>() {
                @Override
                public void onItem(GarbevanMediaVideoProfile responseObject) {
                    device.deviceModel.notifyListeners(responseObject);
                }
            });
        }
        
        // The chain is executed only inside this branch. With nothing missing it is never run,
        // though it is still returned.
        if(handlers.size() > 0) {
            handlers.add(new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    // Any chain error fails the worker with that same error, unchanged.
                    sendFail(error);
                }
                
                @Override
                public void onItem(Object responseData) {
                    // responseData is ignored. The value sent is whatever cache.videoProfiles holds
                    // after the chain.
                    sendSuccess(cache.videoProfiles);
                }
            });
            
            // The connection type is read from session.device, while the chain was initialised
            // with device.
            if (ConnectionType.UID.equals(session.device.connectionType)) {
                chain.executeList(handlers);
            } else {
                chain.executeAllList(handlers);
            }
            
        } else {
            // Here cache.videoProfiles is non-null, because a null value would have queued the
            // profile request above.
            sendSuccess(cache.videoProfiles);
        }
        
        return chain;
    }
}
