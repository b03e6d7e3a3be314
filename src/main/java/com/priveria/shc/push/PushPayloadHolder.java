package com.priveria.shc.push;

import android.app.Activity;

import com.plugin.WMFCallback;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

/**
 * The push state of the web program: the listener that JavaScript bound through the PushManager
 * plug-in, a payload that came before any listener, the FCM token and the notification flag.
 */
public class PushPayloadHolder {
    public CallbackContext callbackContext;
    public JSONObject pendingPayload;
    public boolean notificationEnabled;
    private String token;

    /**
     * Sends the payload to the bound listener, keeping the listener for later payloads.
     */
    public void dispatch(JSONObject payload) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, payload);
        pluginResult.setKeepCallback(true);
        callbackContext.sendPluginResult(pluginResult);
    }

    /**
     * A payload received by the messaging service goes to the listener, or waits for one.
     */
    public void handlePushData(JSONObject payload) {
        if (callbackContext != null) {
            dispatch(payload);
        } else {
            pendingPayload = payload;
        }
    }

    public void registerToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setNotificationEnabled(Activity activity, boolean enabled, WMFCallback callback) {
        notificationEnabled = enabled;
        callback.onSuccess();
    }

    public void release() {
        callbackContext = null;
    }
}
