/*
 * Gives Cordova plugins one shared way to send results back to JavaScript. Each report method
 * wraps a payload in a PluginResult with keep-callback set, so the same JavaScript callback can
 * receive more results later, and it sends nothing when the context is null. WMFCallbackAdapter
 * ties an action name to a CallbackContext, so asynchronous WMFCallback results flow into
 * failReport or successReport. getStringFromJsonArray reads a string option from the first element
 * of the Cordova argument array.
 */
package com.plugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseCordovaPlugin extends CordovaPlugin {
    private static final String TAG = BaseCordovaPlugin.class.getSimpleName();

    /**
     * Every result this adapter sends goes to the single context given at construction. Because
     * each result keeps the callback registered, repeated calls reach the same JavaScript
     * callback.
     */
    protected class WMFCallbackAdapter implements com.plugin.WMFCallback {
        private String mAction;
        private CallbackContext mCallbackContext;

        public WMFCallbackAdapter(String action, CallbackContext callbackContext) {
            mAction = action;
            mCallbackContext = callbackContext;
        }

        @Override
        public void onError(com.plugin.WMFError error) {
            new StringBuilder().append("[onError] ").append(mAction).append(", error : ").append(error.toJson());
            // The error's JSON form becomes the payload of an ERROR result.
            JSONObject errorResult = error.toJson();
            failReport(mCallbackContext, errorResult);
        }

        @Override
        public void onSuccess() {
            // A success with no data still sends an OK result, carrying an empty JSON object.
            onSuccess(new JSONObject());
        }

        @Override
        public void onSuccess(String data) {
            new StringBuilder().append("[onSuccess] ").append(mAction).append(", data : ").append(data);
            successReport(mCallbackContext, data);
        }

        @Override
        public void onSuccess(JSONArray data) {
            new StringBuilder().append("[onSuccess] ").append(mAction).append(", data : ").append(data);
            successReport(mCallbackContext, data);
        }

        @Override
        public void onSuccess(JSONObject data) {
            new StringBuilder().append("[onSuccess] ").append(mAction).append(", data : ").append(data);
            successReport(mCallbackContext, data);
        }
    }

    protected void failReport(CallbackContext context, JSONObject error) {
        new StringBuilder().append("[failReport] error = ").append(error);
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, error);
        // Errors keep the callback too, so an error report does not end the JavaScript callback.
        result.setKeepCallback(true);

        // A null context drops the result without sending anything or raising an error.
        if (context != null) {
            context.sendPluginResult(result);
        }
    }

    /**
     * Returns an empty string when the key is absent, the array is empty, its first element is not
     * a JSONObject, or the read fails, because every exception is swallowed. Example: args
     * [{"host":"cam"}] gives "cam" for key host and an empty string for key uri.
     */
    protected String getStringFromJsonArray(JSONArray args, String key) {
        String result = "";
        try {
            JSONObject obj = (JSONObject) args.get(0);
            if (obj.has(key)) {
                result = obj.getString(key);
            }
        } catch (Exception e) {

        }

        return result;
    }

    protected void successReport(CallbackContext context, String result) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
        pluginResult.setKeepCallback(true);

        if (context != null) {
            context.sendPluginResult(pluginResult);
        }
    }

    /**
     * Unlike the JSONObject overload, this one sends the array as given, without replacing null.
     */
    protected void successReport(CallbackContext context, JSONArray eventData) {
        new StringBuilder().append("[successReport] eventData = ").append(eventData);
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, eventData);

        pluginResult.setKeepCallback(true);

        if (context != null) {
            context.sendPluginResult(pluginResult);
        }
    }

    protected void successReport(CallbackContext context, JSONObject eventData) {
        new StringBuilder().append("[successReport] eventData = ").append(eventData);
        // Null is replaced so the JavaScript side always receives an object.
        if (eventData == null) {
            eventData = new JSONObject();
        }

        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, eventData);

        pluginResult.setKeepCallback(true);

        if (context != null) {
            context.sendPluginResult(pluginResult);
        }
    }

}
