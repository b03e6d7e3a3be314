/*
 * Exposes two actions that read a key string or an IV string from a new CryptoKeyIv and return it
 * to JavaScript inside a one-field JSON object, such as {"key": value} or {"iv": value}. A native
 * library is loaded once when the class initialises. If loading fails, the error is printed and
 * the class still loads.
 */
package com.plugin;

import com.belnelia.conf.CryptoKeyIv;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class CryptoManager extends BaseCordovaPlugin {

    private static final String TAG = CryptoManager.class.getSimpleName();

    static {
        // The static block runs once, on class load, before any execute call.
        try {
            System.loadLibrary("wcrypto-lib");
        }
        catch(UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private enum ActionType {
        ACTION_GET_KEY, ACTION_GET_IV
    }

    /**
     * Constant names are the JSON field names of the two replies.
     */
    public enum ParamKey {
        key, iv
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {

        new StringBuilder().append("execute :: action = ").append(action).append(", args = ").append(args);

        ActionType actionType = null;

        try {
            actionType = ActionType.valueOf(action);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        switch (actionType) {
            case ACTION_GET_KEY:
                getKey(callbackContext);
                break;
            case ACTION_GET_IV:
                getIv(callbackContext);
                break;
            default:
                return false;
        }
        return true;
    }

    private void getKey(CallbackContext callbackContext) {
        // A new CryptoKeyIv is made on every call; no value is cached between calls.
        String key = new CryptoKeyIv().getKey();
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(ParamKey.key.toString(), key);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // If the put failed, an empty object is sent. The reply keeps the callback registered, as
        // every successReport does.
        successReport(callbackContext, eventData);
    }

    private void getIv(CallbackContext callbackContext) {
        String iv = new CryptoKeyIv().getIv();
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(ParamKey.iv.toString(), iv);
        } catch (Exception e) {
            e.printStackTrace();

        }
        successReport(callbackContext, eventData);
    }
}
