/*
 * Worker that sends the single DVR camera CGI request and gives the parsed camera to
 * deviceModel.notifyListeners. The trailing handler then ends the work with sendSuccess or
 * sendFail.
 */
package com.belnelia.device.net.work.dvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.cgi.model.CgiDeviceCamera;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.net.ResponseHandler;

/**
 * Refreshes only the DVR camera response in device.deviceModel and then completes the work.
 */
public class InitVideoSourceDvr extends BaseWorker {
    public InitVideoSourceDvr(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(final DeviceSession device, PlaybackSession channel) {
        // Same chain pattern as GetDetailAttributeDvr but with one request, so only the camera
        // handler comes before the completion handler. The channel argument is unused.
        RequestChain chain = new RequestChain().init(device).addRequest(ApiEndpoint.cgiDvrCamera);
        chain.executeAll(new ResponseHandler<CgiDeviceCamera>() {
            @Override
            public void onItem(CgiDeviceCamera camera) {
                device.deviceModel.notifyListeners(camera);
            }
        }, new ResponseHandler() {
            @Override
            public void onError(WiseError error) {
                InitVideoSourceDvr.this.sendFail(error);
            }

            @Override
            public void onItem(Object o) {
                InitVideoSourceDvr.this.sendSuccess(o);
            }
        });
        return chain;
    }
}
