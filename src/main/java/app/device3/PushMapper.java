/*
 * Registers an app installation with a push notification server and maps the camera session's UID
 * to it, or removes that mapping, sending each command through the shared HttpClient. Registration
 * is a chain of three requests: requestClient sends cmd=client, a 200 reply triggers syncMapping
 * (cmd=mapsync), and its 200 reply triggers sendMapping (cmd=mapping), whose reply finally reports
 * to the caller's handler. removeMapping is a single request. Every reply is classified the same
 * way: exactly NotConnectedException gives NETWORK_NOT_CONNECTED, any other exception or a non-200
 * status gives NETWORK_TUTK_ERROR.
 */
package app.device3;

import android.util.Base64;

import com.belnelia.common.WiseError;

import connection.NotConnectedException;

import net.zalvilix.Response;
import net.zalvilix.SimpleRequest;

import app.http.HttpClient;

import app.net.ResponseHandler;

import app.garbevan.profile.GarbevanCamera;

import app.proxy.DeviceSession;

import config.AppConfig;

public class PushMapper {

    /**
     * The server base comes from AppConfig.pushServerUrl, with a fixed default when that is null;
     * every command goes to pushPath on it.
     */
    String pushUrl = AppConfig.pushServerUrl != null ? AppConfig.pushServerUrl : "https://push.iotcplatform.com:7380";
    String pushPath = "/fb/tpns";

    GarbevanCamera device;
    DeviceSession settings;

    public PushMapper(GarbevanCamera device, DeviceSession settings) {
        this.device = device;
        this.settings = settings;
    }

    /**
     * The DeviceSession parameter named device hides the camera field of the same name, so uidUrl
     * here is the session's. A null uidUrl fails at once with NETWORK_TUTK_UID_ERROR and sends
     * nothing; dev is sent as 1 or 0.
     */
    public void requestClient(DeviceSession device, String appId, String udid, String token, boolean dev,
        ResponseHandler<String> handler) {

        if(device.uidUrl == null) {
            handler.onError(WiseError.NETWORK_TUTK_UID_ERROR);
            return;
        }

        SimpleRequest request = new SimpleRequest(pushUrl,
            pushPath +
                "?cmd=client" +
                "&appid=" + appId +
                "&os=android" +
                "&&udid=" + udid +
                "&token=" + token +
                "&dev=" + (dev?1:0)
        );

        HttpClient.getInstance().execute(request, response -> PushMapper.this.onClientResponse(handler,
            device, appId, udid, response));

    }

    /**
     * The UID list is a one-element JSON array such as [{"uid":"ABC"}], Base64-encoded with
     * NO_WRAP so no line break enters the query string.
     */
    public void syncMapping(DeviceSession device, String appId, String udid, ResponseHandler<String> handler) {

        // uid 목록을 JSON으로 만들어 Base64로 인코딩
        String uid = "[{\"uid\":\"" + device.uidUrl + "\"}]";
        String encodeUid = Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP);

        SimpleRequest request = new SimpleRequest(pushUrl,
            pushPath +
                "?cmd=mapsync" +
                "&os=android" +
                "&&appid=" + appId +
                "&udid=" + udid +
                "&map=" + encodeUid
        );

        HttpClient.getInstance().execute(request, response -> PushMapper.this.onSyncResponse(handler,
            device, appId, udid, response));

    }

    /**
     * Removal does not go through the client and sync steps; a 200 reply reports "Success" through
     * onRemoveResponse.
     */
    public void removeMapping(DeviceSession device, String appId, String udid, ResponseHandler<String> handler) {

        SimpleRequest request = new SimpleRequest(pushUrl,
            pushPath +
                "?cmd=rm_mapping" +
                "&appid=" + appId +
                "&os=android" +
                "&&udid=" + udid +
                "&uid=" + device.uidUrl
        );

        HttpClient.getInstance().execute(request, response -> PushMapper.this.onRemoveResponse(handler,
            response));

    }
    /**
     * Classifies the last registration reply: success is reported as the string "Success", and any
     * failure calls onError once.
     */
    private static void checkResponse(ResponseHandler<String> handler, Response response) {
        WiseError errorType;

        // getClass().equals matches only NotConnectedException itself, so a subclass of it is
        // reported as NETWORK_TUTK_ERROR.
        if(response.getException() != null) {
            // exception 있음. 에러로 처리

            if(response.getException().getClass().equals(NotConnectedException.class)) {
                errorType = WiseError.NETWORK_NOT_CONNECTED;
            } else {
                errorType = WiseError.NETWORK_TUTK_ERROR;
            }

        } else if (response.getStatusCode() == 200) {
            // 응답코드 200이면 성공
            handler.onItem("Success");
            return;

        } else {
            errorType = WiseError.NETWORK_TUTK_ERROR;
        }

        handler.onError(errorType);

    }

    /**
     * First registration reply; on 200 it calls syncMapping with the same arguments and handler,
     * so the caller hears only the final outcome or the first failure.
     */
    private void onClientResponse(ResponseHandler<String> handler,
        DeviceSession device,
        String appId,
        String udid,
        Response response) {

        WiseError errorType;

        if(response.getException() != null) {
            // exception 있음. 에러로 처리

            if(response.getException().getClass().equals(NotConnectedException.class)) {
                errorType = WiseError.NETWORK_NOT_CONNECTED;
            } else {
                errorType = WiseError.NETWORK_TUTK_ERROR;
            }

        } else if (response.getStatusCode() == 200) {
            // 응답코드 200이면 매핑 동기화 진행
            syncMapping(device, appId, udid, handler);
            return;

        } else {
            errorType = WiseError.NETWORK_TUTK_ERROR;
        }

        handler.onError(errorType);

    }

    /**
     * Second registration reply; on 200 it moves on to sendMapping, and any other reply ends the
     * chain with an error.
     */
    private void onSyncResponse(ResponseHandler<String> handler,
        DeviceSession device,
        String appId,
        String udid,
        Response response) {

        WiseError errorType;

        if(response.getException() != null) {
            // exception 있음. 에러로 처리

            if(response.getException().getClass().equals(NotConnectedException.class)) {
                errorType = WiseError.NETWORK_NOT_CONNECTED;
            } else {
                errorType = WiseError.NETWORK_TUTK_ERROR;
            }

        } else if (response.getStatusCode() == 200) {
            // 응답코드 200이면 매핑 요청 진행
            sendMapping(device, appId, udid, handler);
            return;

        } else {
            errorType = WiseError.NETWORK_TUTK_ERROR;
        }

        handler.onError(errorType);

    }

    /**
     * Uses the same classification as checkResponse for the single removal request.
     */
    private static void onRemoveResponse(ResponseHandler<String> handler, Response response) {

        WiseError errorType;

        if(response.getException() != null) {
            // exception 있음. 에러로 처리

            if(response.getException().getClass().equals(NotConnectedException.class)) {
                errorType = WiseError.NETWORK_NOT_CONNECTED;
            } else {
                errorType = WiseError.NETWORK_TUTK_ERROR;
            }

        } else if (response.getStatusCode() == 200) {
            // 응답코드 200이면 성공
            handler.onItem("Success");
            return;

        } else {
            errorType = WiseError.NETWORK_TUTK_ERROR;
        }

        handler.onError(errorType);

    }

    /**
     * Final registration step, sending the session's UID for this appId and udid; checkResponse
     * reports its outcome to the caller.
     */
    private void sendMapping(DeviceSession device, String appId, String udid, ResponseHandler<String> handler) {

        SimpleRequest request = new SimpleRequest(pushUrl,
            pushPath +
                "?cmd=mapping" +
                "&appid=" + appId +
                "&os=android" +
                "&&udid=" + udid +
                "&uid=" + device.uidUrl +
                "&interval=0"
        );

        HttpClient.getInstance().execute(request, response -> PushMapper.checkResponse(handler, response));

    }

}
