/*
 * Loads the attributes, users, authority, user groups, system date and session key that playback
 * needs, requesting only those that the attribute cache or device session still lacks. Requests
 * and their typed handlers are added in the same order, and each handler passes its parsed result
 * to notifyListeners. A final handler fails on any error. On the last item it requires a cached
 * system date, and also a cached session key when device.ptzProfile is unset; it then stores that
 * key in device.ptzProfile. Even with all data present, a device with portForwarding set is
 * reported as NETWORK_MULTIPASSWORD_UNAUTHORIZED.
 */
package com.belnelia.device.net.work.ssm;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.attr.model.AllAttributes;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaSessionKey;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.ConnectionType;
import cache.AttributeCache;

import java.util.ArrayList;

public class PreparePlaybackSsm extends BaseWorker {

    public PreparePlaybackSsm(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(DeviceSession device, PlaybackSession session) {
        AttributeCache deviceData = getDeviceData();
        RequestChain request = new RequestChain().init(device);
        ArrayList<ResponseHandler> items = new ArrayList<>();

        if(deviceData.attributes == null){
            request.addRequest(ApiEndpoint.attribute);
            items.add(new ResponseHandler<AllAttributes>() {
                @Override
                public void onItem(AllAttributes item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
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

        if (deviceData.systemDate == null) {
            request.addRequest(ApiEndpoint.dateTimeSetting);
            items.add(new ResponseHandler<GarbevanSystemDate>() {
                @Override
                public void onItem(GarbevanSystemDate item) {
                    device.deviceModel.notifyListeners(item);
                }
            });
        }

        // device.ptzProfile receives the session key below, so the key is requested only while
        // that field is null.
        if (device.ptzProfile == null) {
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
                public void onError(WiseError wiseError) {
                    // Unlike PrepareLiveSsm, any error fails the work, even when the cache already
                    // holds everything.
                    sendFail(wiseError);
                }

                @Override
                public void onItem(Object item) {
                    // Checked first, so a missing system date fails the work even when a session
                    // key is present.
                    if (deviceData.systemDate == null) {
                        sendFail(WiseError.NETWORK_HTTP_ERROR);
                    } else {
                        // Session Key 저장소 설정
                        if(device.ptzProfile == null){
                            if (deviceData.sessionKey == null) {
                                sendFail(WiseError.NETWORK_HTTP_ERROR);
                                return;
                            }
                            // ptzProfile is set before the portForwarding check, so it stays
                            // stored even when that check fails the work.
                            device.ptzProfile = deviceData.sessionKey.SessionKey;
                        }
                        // portForwarding overrides an otherwise complete result; without it, the
                        // last response item is the success value.
                        if(device.portForwarding){
                            sendFail(WiseError.NETWORK_MULTIPASSWORD_UNAUTHORIZED);
                        }else {
                            sendSuccess(item);
                        }
                    }
                }
            });

            if (ConnectionType.UID.equals(session.device.connectionType)) {
                // UID 일 때
                request.executeList(items);
            } else {
                // IP, DDNS, Relay
                request.executeAllList(items);
            }
        } else {
            // The same rule applies when nothing had to be fetched. Success here carries
            // device.alarmProfile instead of the last response item.
            if(device.portForwarding){
                sendFail(WiseError.NETWORK_MULTIPASSWORD_UNAUTHORIZED);
            }else {
                sendSuccess(device.alarmProfile);
            }
        }

        return request;
    }
}
