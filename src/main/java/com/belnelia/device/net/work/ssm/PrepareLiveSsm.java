/*
 * Makes sure the device's user list, video source, authority, user groups and session key are
 * present before live viewing, and reports the session key as the result. executeWork first calls
 * fetchDeviceInfo, and only its callback runs fetchMissingInfo, which adds requests for whatever
 * the attribute cache still lacks. A final handler then copies the cached session key into
 * device.videoProfile when that field is still unset, and sends device.videoProfile as the success
 * value. An error from the chain still counts as success when users, video source and authority
 * are cached. The connection type of session.device chooses executeList or executeAllList.
 */
package com.belnelia.device.net.work.ssm;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaSessionKey;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.ConnectionType;
import cache.AttributeCache;

import java.util.ArrayList;

public class PrepareLiveSsm extends BaseWorker {

    public PrepareLiveSsm(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * An error from fetchDeviceInfo ends the work here, before any request is added.
     */
    private void fetchMissingInfo(AttributeCache deviceData, RequestChain request, ArrayList<ResponseHandler> items, DeviceSession device, PlaybackSession session, WiseError wiseError) {
        if (wiseError != null) {
            sendFail(wiseError);
            return;
        }

        if (deviceData.securityUsers == null) {
            request.addRequest(ApiEndpoint.userinfo); // 사용자 리스트
            items.add(new ResponseHandler<GarbevanSecurityUsers>() {
                @Override
                public void onItem(GarbevanSecurityUsers item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
        }

        if (deviceData.videoSource == null) {
            request.addRequest(ApiEndpoint.videosourceinfo); // VideoSource 정보
            items.add(new ResponseHandler<GarbevanMediaVideoSource>() {
                @Override
                public void onItem(GarbevanMediaVideoSource item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
        }

        if (deviceData.securityAuthority == null) {
            request.addRequest(ApiEndpoint.authority); // 권한
            items.add(new ResponseHandler<GarbevanSecurityAuthrity>() {
                @Override
                public void onItem(GarbevanSecurityAuthrity item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
        }

        if (deviceData.securityUserGroups == null) {
            request.addRequest(ApiEndpoint.groupinfo); // 사용자 그룹 리스트
            items.add(new ResponseHandler<GarbevanSecurityUserGroups>() {
                @Override
                public void onItem(GarbevanSecurityUserGroups item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
        }

        // The session key is requested only while device.videoProfile is unset; once set, that
        // value is reused.
        if (device.videoProfile == null) {
            request.addRequest(ApiEndpoint.sessionkey);
            items.add(new ResponseHandler<GarbevanMediaSessionKey>() {
                @Override
                public void onItem(GarbevanMediaSessionKey item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
        }

        if (items.size() > 0) {
            items.add(new ResponseHandler() {
                @Override
                public void onItem(Object item) {
                    // Session Key 저장소 설정
                    if(device.videoProfile == null){
                        if(deviceData.sessionKey != null){
                            device.videoProfile = deviceData.sessionKey.SessionKey;
                        }
                    }
                    sendSuccess(device.videoProfile);
                }

                @Override
                public void onError(WiseError wiseError) {
                    // 에러 발생 시, 3개의 속성 데이터가 있으면 성공으로 간주
                    if (deviceData.securityUsers != null && deviceData.videoSource != null && deviceData.securityAuthority != null) {
                        // Session Key 저장소 설정
                        if(device.videoProfile == null){
                            if(deviceData.sessionKey != null){
                                device.videoProfile = deviceData.sessionKey.SessionKey;
                            }
                        }
                        sendSuccess(device.videoProfile);
                    } else {
                        sendFail(wiseError);
                    }
                }
            });

            // Here the connection type comes from session.device, not from
            // device.connectionType.
            if (ConnectionType.UID.equals(session.device.connectionType)) {
                // UID 일 때
                request.executeList(items);
            } else {
                // IP, DDNS, Relay
                request.executeAllList(items);
            }
        } else {
            // With nothing missing, the existing device.videoProfile is sent without any request.
            sendSuccess(device.videoProfile);
        }
    }

    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {
        // 디바이스 필요 데이터 조회
        AttributeCache deviceData = getDeviceData();
        // The chain is returned right after fetchDeviceInfo is called; its requests and handlers
        // are added only when the callback below runs fetchMissingInfo.
        RequestChain request = new RequestChain();
        request.init(device);
        ArrayList<ResponseHandler> items = new ArrayList<>();

        fetchDeviceInfo(device, (wiseError) -> fetchMissingInfo(deviceData, request, items, device, session,wiseError));

        return request;
    }

}
