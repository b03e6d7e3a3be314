/*
 * Fetches the per-channel image, PTZ and media attributes, the digital IO attributes and the video
 * profile list when the device's attribute cache lacks them, and fetches video source information
 * on every run. Each missing item adds one request to a RequestChain and one typed handler to a
 * list, in the same order. Channel handlers pass the type name, channel number and result to
 * logEvent; the others hand the result to notifyListeners. A last untyped handler forwards any
 * error to sendFail and treats the final item as success only if the cache holds IO attributes by
 * then. The chain is run and returned.
 */
package com.belnelia.device.net.work.ssm;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.attr.model.CgiIO;
import com.belnelia.parser.attr.model.CgiImage;
import com.belnelia.parser.attr.model.CgiMedia;
import com.belnelia.parser.attr.model.CgiPTZSupport;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.ConnectionType;
import cache.AttributeCache;

import java.util.ArrayList;

public class GetDetailAttributeSSM extends BaseWorker {

    public GetDetailAttributeSSM(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {
        // 디바이스 필요 데이터 조회
        AttributeCache deviceData = getDeviceData();

        RequestChain request = new RequestChain().init(device);
        ArrayList<ResponseHandler> items = new ArrayList<>();

        // Only a channel with no cached entry under session.channelNumber is requested; the named
        // request path is the endpoint path followed by the number, so channel 2 appends "2".
        if (deviceData.imageChannels.get(session.channelNumber) == null) {
            // IMG 채널
            request.addNamedRequest(ApiEndpoint.attributeIMGChannel.getPath() + session.channelNumber, ApiEndpoint.attributeIMGChannel);
            items.add(new ResponseHandler<CgiImage.Support.Channel>() {
                @Override
                public void onItem(CgiImage.Support.Channel item) {
                    // 데이터 저장
                    device.deviceModel.logEvent("CgiImage.Support.Channel", session.channelNumber, item);
                }
            });
        }

        if (deviceData.ptzChannels.get(session.channelNumber) == null) {
            // PTZ 지원 채널
            request.addNamedRequest(ApiEndpoint.attributePTZSupportChannel.getPath() + session.channelNumber, ApiEndpoint.attributePTZSupportChannel);
            items.add(new ResponseHandler<CgiPTZSupport.Support.Channel>() {
                @Override
                public void onItem(CgiPTZSupport.Support.Channel item) {
                    // 데이터 저장
                    device.deviceModel.logEvent("CgiPTZSupport.Support.Channel", session.channelNumber, item);
                }
            });
        }

        if (deviceData.mediaChannels.get(session.channelNumber) == null) {
            // Main 채널 지원 코덱형식, Stream 개수 등
            request.addNamedRequest(ApiEndpoint.attributeMediaChannel.getPath() + session.channelNumber, ApiEndpoint.attributeMediaChannel);
            items.add(new ResponseHandler<CgiMedia.Support.Channel>() {
                @Override
                public void onItem(CgiMedia.Support.Channel item) {
                    device.deviceModel.logEvent("CgiMedia.Support.Channel", session.channelNumber, item);
                }
            });
        }

        // IO attributes and profiles are device-wide, so a null check replaces the per-channel
        // lookup.
        if (deviceData.ioAttributes == null) {
            // 디바이스 Digital IO
            request.addRequest(ApiEndpoint.attributeIO);
            items.add(new ResponseHandler<CgiIO>() {
                @Override
                public void onItem(CgiIO item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
        }

        if (deviceData.videoProfiles == null) {
            // Profile List
            request.addRequest(ApiEndpoint.profileList);
            items.add(new ResponseHandler<GarbevanMediaVideoProfile>() {
                @Override
                public void onItem(GarbevanMediaVideoProfile item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
        }

        // Added on every run, whatever the cache already holds.
        request.addRequest(ApiEndpoint.videosourceinfo); // VideoSource 정보
        items.add(new ResponseHandler<GarbevanMediaVideoSource>() {
            @Override
            public void onItem(GarbevanMediaVideoSource item) {
                device.deviceModel.notifyListeners(item);
            }
        });

        if (items.size() > 0) {
            // Appended last, after every typed handler, as the one handler with no request of its
            // own; it alone overrides onError.
            items.add(new ResponseHandler() {
                @Override
                public void onError(WiseError wiseError) {
                    sendFail(wiseError);
                }

                @Override
                public void onItem(Object item) {
                    // Success requires deviceData.ioAttributes to be set by the time this runs. Otherwise
                    // NETWORK_HTTP_ERROR is sent even if no request reported an error.
                    if(deviceData.ioAttributes == null){
                        sendFail(WiseError.NETWORK_HTTP_ERROR);
                    } else {
                        sendSuccess(item);
                    }

                }
            });

            // The connection type is read from device here, while PrepareLiveSsm and
            // PreparePlaybackSsm read it from session.device.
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

        // Returns the chain itself; the outcome of the work is reported only through sendSuccess
        // or sendFail.
        return request;
    }
}
