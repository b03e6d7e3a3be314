/*
 * Loads the recording overlap IDs for one channel over the worker's start and end dates and stores
 * them in the playback session. It builds a RequestChain and a list of ResponseHandlers in the
 * same order as the requests. That order is an optional system-date request, then the overlapped
 * request, then a final handler with no request of its own that turns the outcome into sendSuccess
 * or sendFail. The chain runs with executeList for UID connections and executeAllList otherwise,
 * and the method itself returns null.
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
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingOverlapped;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;

import java.util.ArrayList;
import java.util.Collections;

public class ChangePlaybackDateNvr extends BaseWorker {
    public ChangePlaybackDateNvr(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession liveSession) {
        AttributeCache deviceAttribute = getDeviceData();
        RequestChain request = new RequestChain();
        request.init(deviceSession);
        ArrayList<ResponseHandler> queue = new ArrayList<>();
        // The system date is requested only when the cache has none, so later runs send just the
        // overlapped request.
        if (deviceAttribute.systemDate == null) {
            request.addRequest(ApiEndpoint.dateTimeSetting);
            queue.add(new ResponseHandler<GarbevanSystemDate>() {
                @Override
                public void onItem(GarbevanSystemDate result) {
                    deviceSession.deviceModel.notifyListeners(result);
                }
            });
        }
        final String startDate = getStartDate();
        final String endDate = getEndDate();
        ApiEndpoint endpoint = ApiEndpoint.overlapped;
        // The channel filter comes from the session, so the IDs stored below belong to that
        // channel and the given date range only.
        final String path = endpoint.getPath() + "&FromDate=" + startDate + "&ToDate="
                + endDate + "&ChannelIDList=" + liveSession.channelNumber;
        request.addNamedRequest(path, endpoint);
        queue.add(new ResponseHandler<GarbevanRecordingOverlapped>() {
            @Override
            public void onItem(GarbevanRecordingOverlapped result) {
                // Clearing first makes overlapIds hold only this response's IDs instead of adding
                // to earlier ones.
                liveSession.overlapIds.clear();
                // Sorting and reversing change result.OverlappedIDList itself, so the listeners
                // notified below also see it in descending order.
                Collections.sort(result.OverlappedIDList);
                Collections.reverse(result.OverlappedIDList);
                liveSession.overlapIds.addAll(result.OverlappedIDList);
                // The list is sorted descending, so the max is also its first element. For
                // example, [3, 1, 2] becomes [3, 2, 1] and the ID is 3. With an empty list,
                // overlappedId keeps its previous value, as ChangePlaybackDateNwc does.
                if (!liveSession.overlapIds.isEmpty()) {
                    liveSession.overlappedId = Collections.max(liveSession.overlapIds);
                }
                deviceSession.deviceModel.notifyListeners(result);
            }
        });
        queue.add(new ResponseHandler() {
            @Override
            public void onError(WiseError error) {
                sendFail(error);
            }

            @Override
            public void onItem(Object o) {
                // A null item is reported as a missing overlap ID rather than as a network error.
                if (o != null) {
                    sendSuccess(o);
                } else {
                    sendFail(WiseError.PLAYBACK_NOT_EXIST_OVERLAPID);
                }
            }
        });
        if (ConnectionType.UID.equals(liveSession.device.connectionType)) {
            request.executeList(queue);
        } else {
            request.executeAllList(queue);
        }
        return null;
    }
}
