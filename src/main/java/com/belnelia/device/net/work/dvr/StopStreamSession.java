package com.belnelia.device.net.work.dvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.cgi.model.CgiSystemMobileSession;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.net.ResponseHandler;

/**
 * Deletes the DVR mobile session whose sid is held in channel.device.videoProfile, then clears
 * that field and succeeds.
 */
public class StopStreamSession extends BaseWorker {
    public StopStreamSession(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(DeviceSession device, final PlaybackSession channel) {
        String path = ApiEndpoint.cgiDvrMobilesession.getPath() + "&action=del&sid=" + channel.device.videoProfile;
        ApiEndpoint endpoint = ApiEndpoint.cgiDvrMobilesession;
        // Sent directly on channel.device rather than through a chain, so executeWork returns
        // null.
        new RequestChain().sendToPath(channel.device, path, endpoint, new ResponseHandler<CgiSystemMobileSession>() {
            @Override
            public void onItem(CgiSystemMobileSession output) {
                channel.device.videoProfile = null;
                StopStreamSession.this.sendSuccess(output);
            }
        });
        return null;
    }
}
