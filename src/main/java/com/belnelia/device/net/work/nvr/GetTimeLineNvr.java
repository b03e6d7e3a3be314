/*
 * Requests the recording timeline for one channel, date range and overlap ID, and reports the
 * cached timeline as the result. buildTimelineUrl builds the URL from the worker's start and end
 * dates and the overlappedId stored on the session, which ChangePlaybackDateNvr fills from the
 * overlapped response. A fixed two-handler array is passed to execute for UID devices or
 * executeAll otherwise, and the method returns null.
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
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingTimeline;

public class GetTimeLineNvr extends BaseWorker {
    public GetTimeLineNvr(Context context, WorkerParameters params) {
        super(context, params);
    }

    private String buildTimelineUrl(String fromDate, String toDate,
                                    String type, int overlappedId, int channelId) {
        // A null type becomes "All"; executeWork always passes null, so for overlap ID 3 on
        // channel 1 the path is the timeline path followed by
        // &FromDate=start&ToDate=end&Type=All&OverlappedID=3&ChannelIDList=1.
        if (type == null) {
            type = "All";
        }
        return ApiEndpoint.timeline.getPath() +
                "&FromDate=" + fromDate +
                "&ToDate=" + toDate +
                "&Type=" + type +
                "&OverlappedID=" + overlappedId +
                "&ChannelIDList=" + channelId;
    }

    @Override
    public Object executeWork(DeviceSession deviceSession, PlaybackSession liveSession) {
        AttributeCache deviceAttribute = getDeviceData();
        final String startDate = getStartDate();
        final String endDate = getEndDate();
        final String path = buildTimelineUrl(startDate, endDate, null,
                liveSession.overlappedId, liveSession.channelNumber);
        // The chain is initialised from the session's device rather than from the DeviceSession
        // passed in.
        RequestChain request = new RequestChain()
                .init(liveSession.device)
                .addNamedRequest(path, ApiEndpoint.timeline);
        ResponseHandler[] queue = new ResponseHandler[]{
                new ResponseHandler<GarbevanRecordingTimeline>() {
                    @Override
                    public void onItem(GarbevanRecordingTimeline result) {
                        deviceSession.deviceModel.notifyListeners(result);
                    }
                },
                new ResponseHandler() {
                    @Override
                    public void onError(WiseError error) {
                        sendFail(error);
                    }

                    @Override
                    public void onItem(Object o) {
                        // Success needs both a non-null item and a timeline in the cache, and the
                        // cached timeline, not o, is what gets sent.
                        GarbevanRecordingTimeline timeline = deviceAttribute.recordingTimeline;
                        if (timeline!=null&&o != null) {
                            sendSuccess(timeline);
                        } else {
                            sendFail(WiseError.PLAYBACK_NOT_EXIST);
                        }
                    }
                }
        };
        if (liveSession.device.connectionType.equals(ConnectionType.UID)) {
            request.execute(queue);
        } else {
            request.executeAll(queue);
        }
        return null;
    }
}
