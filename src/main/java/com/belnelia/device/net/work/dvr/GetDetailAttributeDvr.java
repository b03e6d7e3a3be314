/*
 * Worker that queues the access, sysinfo, camera and profile CGI requests on one RequestChain for
 * the session device. Each typed handler passes its parsed response to
 * deviceModel.notifyListeners. The last, untyped handler ends the work: onItem calls sendSuccess
 * and onError calls sendFail. The channel argument is not used.
 */
package com.belnelia.device.net.work.dvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.cgi.model.CgiBasicSdkAccess;
import com.belnelia.parser.cgi.model.CgiDeviceCamera;
import com.belnelia.parser.cgi.model.CgiDeviceProfile;
import com.belnelia.parser.cgi.model.CgiSystemSysInfo;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.net.ResponseHandler;

/**
 * Fetches the DVR access, sysinfo, camera and profile CGI responses and stores each one in
 * device.deviceModel.
 */
public class GetDetailAttributeDvr extends BaseWorker {
    public GetDetailAttributeDvr(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(final DeviceSession device, PlaybackSession channel) {
        // The typed handlers below follow the same order as these requests, so keep the two lists
        // in step when editing either one.
        RequestChain chain = new RequestChain().init(device).addRequest(ApiEndpoint.cgiDvrAccess).addRequest(ApiEndpoint.cgiDvrSysinfo).addRequest(ApiEndpoint.cgiDvrCamera).addRequest(ApiEndpoint.cgiDvrProfile);
        chain.executeAll(new ResponseHandler<CgiBasicSdkAccess>() {
            @Override
            public void onItem(CgiBasicSdkAccess access) {
                device.deviceModel.notifyListeners(access);
            }
        }, new ResponseHandler<CgiSystemSysInfo>() {
            @Override
            public void onItem(CgiSystemSysInfo sysInfo) {
                device.deviceModel.notifyListeners(sysInfo);
            }
        }, new ResponseHandler<CgiDeviceCamera>() {
            @Override
            public void onItem(CgiDeviceCamera camera) {
                device.deviceModel.notifyListeners(camera);
            }
        }, new ResponseHandler<CgiDeviceProfile>() {
            @Override
            public void onItem(CgiDeviceProfile profile) {
                device.deviceModel.notifyListeners(profile);
            }
        }, new ResponseHandler() {
            @Override
            public void onError(WiseError error) {
                GetDetailAttributeDvr.this.sendFail(error);
            }

            @Override
            public void onItem(Object o) {
                GetDetailAttributeDvr.this.sendSuccess(o);
            }
        });
        // Returned only as the future's debug tag.
        return chain;
    }
}
