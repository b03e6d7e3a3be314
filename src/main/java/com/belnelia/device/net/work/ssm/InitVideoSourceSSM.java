/*
 * Requests the device's video source information on every run and reports success only when the
 * attribute cache then holds a video source. The typed handler passes the parsed
 * GarbevanMediaVideoSource to notifyListeners. The untyped handler appended after it forwards any
 * error to sendFail and checks deviceData.videoSource on the final item. UID connections run the
 * chain with executeList and all others with executeAllList, and the chain is returned.
 */
package com.belnelia.device.net.work.ssm;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.ConnectionType;
import cache.AttributeCache;

import java.util.ArrayList;

public class InitVideoSourceSSM extends BaseWorker {

    public InitVideoSourceSSM(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {
        // 디바이스 필요 데이터 조회
        AttributeCache deviceData = getDeviceData();

        RequestChain request = new RequestChain().init(device);
        ArrayList<ResponseHandler> items = new ArrayList<>();

        request.addRequest(ApiEndpoint.videosourceinfo); // VideoSource 정보
        items.add(new ResponseHandler<GarbevanMediaVideoSource>() {
            @Override
            public void onItem(GarbevanMediaVideoSource item) {
                device.deviceModel.notifyListeners(item);
            }
        });

        if (items.size() > 0) {
            items.add(new ResponseHandler() {
                @Override
                public void onError(WiseError wiseError) {
                    sendFail(wiseError);
                }

                @Override
                public void onItem(Object item) {
                    // deviceData is the cache read at the start, so a response that leaves its
                    // videoSource unset still ends as NETWORK_HTTP_ERROR.
                    if(deviceData.videoSource == null){
                        sendFail(WiseError.NETWORK_HTTP_ERROR);
                    } else {
                        sendSuccess(item);
                    }
                }
            });

            if (device.connectionType.equals(ConnectionType.UID)) {
                // UID 일 때
                request.executeList(items);
            } else {
                // IP, DDNS, Relay
                request.executeAllList(items);
            }
        } else {
            sendSuccess(new Object());
        }

        return request;
    }

}
