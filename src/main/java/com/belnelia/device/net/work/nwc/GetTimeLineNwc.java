/*
 * Requests the recording timeline for the session's channel, date range and overlapped ID, and
 * hands the parsed timeline to the device model's listeners. A single named request is paired with
 * a timeline handler and a final handler that reports the result. The OverlappedID parameter is
 * session.overlappedId, the value ChangePlaybackDateNwc stores.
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
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingTimeline;

import device.ConnectionType;

public class GetTimeLineNwc extends BaseWorker{
    
    public GetTimeLineNwc(Context context, WorkerParameters params) {
        super(context, params);
    }
    
    /**
     * Builds the query on top of the timeline endpoint path, and a null type becomes "All". For
     * example, dates S and E, overlappedId 3 and channel 0 give path +
     * "&FromDate=S&ToDate=E&Type=All&OverlappedID=3&ChannelIDList=0".
     */
    private String buildTimelineUrl(String startDate, String endDate, String timelineType, int overlappedId, int channel) {
        if(timelineType == null) {
            timelineType = "All";
        }
    
        ApiEndpoint endpoint = ApiEndpoint.timeline;
        String url = endpoint.getPath() + "&FromDate=" + startDate + "&ToDate=" + endDate + "&Type=" + timelineType + "&OverlappedID=" + overlappedId + "&ChannelIDList=" + channel;
        return url;
    }
    
    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {
    
        AttributeCache cache = getDeviceData();

        String startDate = getStartDate();
        String endDate = getEndDate();
    
        // The type is passed as null, so every request made here asks for type All.
        String url = buildTimelineUrl(startDate, endDate, null, session.overlappedId, session.channelNumber);
        // The chain is set up from session.device, and the execute choice below reads the type
        // from that same connection.
        RequestChain chain = new RequestChain().init(session.device);
        chain.addNamedRequest(url, ApiEndpoint.timeline);
        
        // The handlers here are a fixed array, so the chain runs with execute or executeAll rather
        // than the list variants.
        ResponseHandler[] handlers = new ResponseHandler[] {
                new ResponseHandler<GarbevanRecordingTimeline>() {
                    @Override
                    public void onItem(GarbevanRecordingTimeline data) {
                        device.deviceModel.notifyListeners(data);
                    }
                },
    
                new ResponseHandler() {
                    @Override
                    public void onError(WiseError error) {
                        sendFail(error);
                    }
                    @Override
                    public void onItem(Object responseData) {
                        // The result sent is cache.recordingTimeline, not responseData. Both must be
                        // non-null, or the worker fails with PLAYBACK_NOT_EXIST.
                        GarbevanRecordingTimeline timeline = cache.recordingTimeline;
                        // A missing response and a missing cached timeline both count as no
                        // playback.
                        if (timeline == null || responseData == null) sendFail(WiseError.PLAYBACK_NOT_EXIST);
                        else sendSuccess(timeline);
                    }
                }
        };
    
        if (session.device.connectionType.equals(ConnectionType.UID)) {
            chain.execute(handlers);
        } else {
            chain.executeAll(handlers);
        }
        return null;
    }
}
