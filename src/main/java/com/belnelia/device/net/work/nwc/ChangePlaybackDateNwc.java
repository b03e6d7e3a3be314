/*
 * Fetches the overlapped recording IDs for the session's channel and date range and stores them in
 * the session. It first fetches the device date setting if that is not cached. Requests are queued
 * on a RequestChain, each with a matching handler, and one trailing handler turns the end of the
 * chain into the worker's result. On success the session holds the IDs in descending order, and
 * overlappedId holds the largest. That overlappedId is the value GetTimeLineNwc sends as
 * OverlappedID.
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
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingOverlapped;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;

import device.ConnectionType;

import java.util.ArrayList;
import java.util.Collections;

public class ChangePlaybackDateNwc extends BaseWorker {
    
    public ChangePlaybackDateNwc(Context context, WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {
        AttributeCache cached = getDeviceData();
        RequestChain chain = new RequestChain();
        chain.init(device);
        ArrayList<ResponseHandler> handlers = new ArrayList<>();
    
        // The date request is queued only when cache.systemDate is empty, so there are one or two
        // request handlers before the final one.
        if(cached.systemDate == null) {
            chain.addRequest(ApiEndpoint.dateTimeSetting);
            handlers.add(new ResponseHandler<GarbevanSystemDate>() {
                @Override
                public void onItem(GarbevanSystemDate dateTime) {
                    device.deviceModel.notifyListeners(dateTime);
                }
            });
        }
    
        String startDate = getStartDate();
        String endDate   = getEndDate();
        
        ApiEndpoint endpoint = ApiEndpoint.overlapped;
        String path = endpoint.getPath() + "&FromDate=" + startDate + "&ToDate=" + endDate + "&ChannelIDList=" + session.channelNumber;
        chain.addNamedRequest(path, endpoint);
        handlers.add(new ResponseHandler<GarbevanRecordingOverlapped>() {
            @Override
            public void onItem(GarbevanRecordingOverlapped recordingOverlapped) {
                // Clearing first stops IDs from an earlier date range from staying behind. Sorting
                // and then reversing gives descending order: [3, 1, 2] becomes [1, 2, 3], then [3,
                // 2, 1], and overlappedId becomes 3.
                session.overlapIds.clear();
                Collections.sort(recordingOverlapped.OverlappedIDList);
                Collections.reverse(recordingOverlapped.OverlappedIDList);
                session.overlapIds.addAll(recordingOverlapped.OverlappedIDList);
    
                // With an empty list, overlapIds ends up empty but overlappedId keeps its previous
                // value.
                if(recordingOverlapped.OverlappedIDList.size() > 0) {
                    int value = recordingOverlapped.OverlappedIDList.get(0).intValue();
                    session.overlappedId = value;
                }
                device.deviceModel.notifyListeners(recordingOverlapped);
            }
        });
        
        handlers.add(new ResponseHandler() {
            @Override
            public void onError(WiseError error) {
                ChangePlaybackDateNwc.this.sendFail(error);
            }
        
            @Override
            public void onItem(Object responseData) {
                // A null final response fails with PLAYBACK_NOT_EXIST_OVERLAPID rather than with a
                // network error.
                if(responseData != null) {
                    ChangePlaybackDateNwc.this.sendSuccess(responseData);
                } else {
                    ChangePlaybackDateNwc.this.sendFail(WiseError.PLAYBACK_NOT_EXIST_OVERLAPID);
                }
            }
        });
    
        // UID connections run the chain with executeList, and all other connections with
        // executeAllList. Every worker here makes the same split.
        if(ConnectionType.UID.equals(session.device.connectionType)) {
            chain.executeList(handlers);
        } else {
            chain.executeAllList(handlers);
        }
        // The result reaches the caller through sendSuccess or sendFail in the handlers; this
        // method itself returns null.
        return null;
    }
}
