/*
 * Prepares recorded playback by fetching whichever of the user list, attributes, date setting,
 * storage info and event types are missing from the attribute cache. It also requests a backup
 * stream URI when device.alarmProfile is empty. Each request has a handler that forwards the
 * parsed model to the device model's listeners, and the backup URI handler also stores the URI in
 * device.alarmProfile. Playback goes ahead only when the cached storage info reports the SD card
 * as enabled; otherwise the worker fails with PLAYBACK_SDCARD_DISABLE. When nothing is missing, no
 * request is made and the cached stream URI is sent.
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
import com.belnelia.parser.attr.model.AllAttributes;
import com.belnelia.parser.attr.unused.model.CgiRecording;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemStorageInfo;

import device.ConnectionType;
import device.PlaybackMode;

import java.util.ArrayList;

public class PreparePlaybackNwc extends BaseWorker {
    
    public PreparePlaybackNwc(Context context, WorkerParameters params) {
        super(context, params);
    }
    
    /**
     * Builds the stream URI query for backup media on the session's channel, using full mode,
     * unicast RTP over TCP and profile 1. RTSPOverHTTP is True only when the device has DDNS
     * enabled. For channel 2 with DDNS off, the query ends in "&Channel=2&MediaType=" +
     * PlaybackMode.Backup +
     * "&Mode=Full&StreamType=RTPUnicast&TransportProtocol=TCP&RTSPOverHTTP=False&Profile=1".
     */
    private String buildBackupStreamUri(PlaybackSession session) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiEndpoint.streamuri.getPath());
        sb.append("&Channel=");
        sb.append(session.channelNumber);
        sb.append("&MediaType=");
        sb.append(PlaybackMode.Backup);
        sb.append("&Mode=");
        sb.append("Full");
        sb.append("&StreamType=");
        sb.append("RTPUnicast");
        sb.append("&TransportProtocol=");
        sb.append("TCP");
        sb.append("&RTSPOverHTTP=");
        sb.append(session.device.ddnsEnabled ? "True" : "False");
        sb.append("&Profile=");
        // The profile is fixed at 1 for backup, whereas the live stream query in UriLiveNwc uses
        // the session's profile number.
        sb.append(1);
        return sb.toString();
    }
    
    @Override
    public Object executeWork(final DeviceSession device, final PlaybackSession session) {
    
        final AttributeCache cache = getDeviceData();
        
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

        // request attributes
        if(cache.attributes == null) {
            chain.addRequest(ApiEndpoint.attribute);
            handlers.add(new ResponseHandler<AllAttributes>() {
                @Override
                public void onItem(AllAttributes data) {
                    device.deviceModel.notifyListeners(data);
                }
            });
        }
        
        // request date and time settings
        if(cache.systemDate == null) {
            chain.addRequest(ApiEndpoint.dateTimeSetting);
            handlers.add(new ResponseHandler<GarbevanSystemDate>() {
                @Override
                public void onItem(GarbevanSystemDate data) {
                    device.deviceModel.notifyListeners(data);
                }
            });
        }
        
        // check storage info
        if(cache.storageInfo == null) {
            chain.addRequest(ApiEndpoint.storageinfo);
            handlers.add(new ResponseHandler<GarbevanSystemStorageInfo>() {
                @Override
                public void onError(WiseError error) {
                    // A storage request error is also passed to the listeners, not only the parsed
                    // storage info.
                    device.deviceModel.notifyListeners(error);
                }
    
                @Override
                public void onItem(GarbevanSystemStorageInfo data) {
                    device.deviceModel.notifyListeners(data);
                }
            });
        }
        
        // request event types
        if(cache.eventTimeline == null) {
            chain.addRequest(ApiEndpoint.eventType);
            handlers.add(new ResponseHandler<CgiRecording.Timeline>() {
                @Override
                public void onItem(CgiRecording.Timeline data) {
                    device.deviceModel.notifyListeners(data);
                }
            });
        }
        
        // request Stream URI for backup
        if(device.alarmProfile == null) {
            chain.addNamedRequest(buildBackupStreamUri(session), ApiEndpoint.streamuri);
            handlers.add(new ResponseHandler<GarbevanMediaStreamUri>() {
                @Override
                public void onItem(GarbevanMediaStreamUri data) {
                    device.deviceModel.notifyListeners(data);
                    // The backup URI from the response is kept in device.alarmProfile.
                    device.alarmProfile = data.URI;
                }
            });
        }
        
        if(handlers.size() > 0) {
    
            handlers.add(new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    // An unauthorized network error is reported as a playback-specific error;
                    // every other error passes through unchanged.
                    if (error.equals(WiseError.NETWORK_UNAUTHORIZED)) {
                        sendFail(WiseError.PLAYBACK_UNAUTHORIZED);
                    } else {
                        sendFail(error);
                    }
                }
    
                @Override
                public void onItem(Object responseData) {
                    // The SD card check reads the cache, not responseData, so storage info still
                    // missing after the chain counts the same as a disabled card.
                    GarbevanSystemStorageInfo storageInfo = cache.storageInfo;
                    if(storageInfo == null || !storageInfo.sdCardEnabled()) {
                        sendFail(WiseError.PLAYBACK_SDCARD_DISABLE);
                    } else {
                        // On success the final response object is sent, whereas the cached branch
                        // below sends device.alarmProfile.
                        sendSuccess(responseData);
                    }
                }
            });
            
            if(ConnectionType.UID.equals(session.device.connectionType)) {
                chain.executeList(handlers);
            } else {
                chain.executeAllList(handlers);
            }

        } else {
            // This applies the same SD card rule as the final handler, without making any request.
            GarbevanSystemStorageInfo storageInfo = cache.storageInfo;
            if(storageInfo == null || !storageInfo.sdCardEnabled()) {
                sendFail(WiseError.PLAYBACK_SDCARD_DISABLE);
            } else {
                sendSuccess(device.alarmProfile); //-> pre cached stream uri
            }
        }
        
        return chain;
    }
}
