/*
 * Makes sure the device's full attribute set and its IO attributes are loaded, requesting only the
 * ones missing from the attribute cache. Each queued request gets a handler that passes the parsed
 * model to the device model's listeners, and a final handler reports the result. Success depends
 * on cache.attributes being set once the chain ends; the IO attributes are not checked.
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
import com.belnelia.parser.attr.model.CgiIO;

import device.ConnectionType;

import java.util.ArrayList;

public class GetDetailAttributeNwc extends BaseWorker {

    public GetDetailAttributeNwc(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {

        AttributeCache cache = getDeviceData();

        RequestChain chain = new RequestChain().init(device);
        ArrayList<ResponseHandler> handlers = new ArrayList<>();

        // get all attributes
        if (cache.attributes == null) {
            chain.addRequest(ApiEndpoint.attribute);
            handlers.add(new ResponseHandler<AllAttributes>() {
                @Override
                public void onItem(AllAttributes data) {
                    device.deviceModel.notifyListeners(data);
                }
            });
        }

        // get io attributes
        if (cache.ioAttributes == null) {
            chain.addRequest(ApiEndpoint.attributeIO);
            handlers.add(new ResponseHandler<CgiIO>() {
                @Override
                public void onItem(CgiIO data) {
                    device.deviceModel.notifyListeners(data);
                }
            });
        }

        // The list is empty only when both values were already cached. In that case success is
        // sent at once with a placeholder object, and the chain is still executed with the empty
        // list.
        if (handlers.size() > 0) {
            handlers.add(new ResponseHandler() {
                @Override
                public void onError(WiseError error) {
                    sendFail(error);
                }

                @Override
                public void onItem(Object responseData) {
                    // The response itself is not checked here; the result depends only on whether
                    // cache.attributes was filled while the chain ran.
                    if (cache.attributes == null)
                        sendFail(WiseError.NETWORK_HTTP_ERROR);
                    else sendSuccess(responseData);
                }
            });
        } else {
            sendSuccess(new Object());
        }

        if (device.connectionType.equals(ConnectionType.UID)) {
            chain.executeList(handlers);
        } else {
            chain.executeAllList(handlers);
        }

        // The chain itself is returned to the caller, not null.
        return chain;
    }
}
