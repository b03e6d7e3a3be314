/*
 * Exposes push-notification functions to the Cordova JavaScript layer: binding a listener for push
 * payloads, reading and storing a device UDID, reading the push token, and reading or setting
 * notification permission. initialize creates the PushPayloadHolder through FcmPushFactory only
 * when PushUtils reports the service available. Otherwise the field stays null, and the listener,
 * token and notification actions answer with the error "push service unavailable". The UDID
 * actions use shared preferences and PushUtils and work without the holder. execute maps the
 * action name to ActionType and hands off to one private handler per action.
 */
package com.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priveria.shc.push.PushPayloadHolder;
import com.priveria.shc.push.fcm.FcmPushFactory;
import com.priveria.shc.util.PushUtils;

import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager extends BaseCordovaPlugin
{
	private final static String TAG = PushManager.class.getSimpleName();

	/**
	 * These names are the keys read from args; udid and enabled also match the JSON keys written
	 * in the replies.
	 */
	private enum ParamKey {
		udid,
		token,
		enabled,
	}

	private enum ActionType {
		ACTION_BIND_LISTENER(),
		ACTION_GET_UDID(),
		ACTION_SET_UDID(),
		ACTION_GET_TOKEN(),
		ACTION_GET_NOTIFICATION_ENABLED(),
		ACTION_SET_NOTIFICATION_ENABLED(),
	}

	/**
	 * Null when the availability check fails, so each handler that needs it checks for null first.
	 */
	private PushPayloadHolder mPushManager;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		if (PushUtils.isServiceAvailable(cordova.getActivity(), "", "google_service_available")) {
			mPushManager = FcmPushFactory.create();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mPushManager != null) {
			// Released only if initialize created it.
			mPushManager.release();
		}
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		new StringBuilder()
			.append("execute :: action = ")
			.append(action)
			.append(", args = ")
			.append(args);

		ActionType actionType;

		try {
			actionType = ActionType.valueOf(action);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		switch (actionType) {
			case ACTION_BIND_LISTENER: {
				bindListener(callbackContext);
				break;
			}

			case ACTION_GET_UDID: {
				getUdid(action, args, callbackContext);
				break;
			}

			case ACTION_SET_UDID: {
				setUdid(action, args, callbackContext);
				break;
			}

			case ACTION_GET_TOKEN: {
				getToken(action, args, callbackContext);
				break;
			}

			case ACTION_GET_NOTIFICATION_ENABLED: {
				getNotificationEnabled(action, args, callbackContext);
				break;
			}

			case ACTION_SET_NOTIFICATION_ENABLED: {
				setNotificationEnabled(action, args, callbackContext);
				break;
			}

			default: {
				return false;
			}
		}

		return true;
	}

	private void bindListener(CallbackContext callbackContext) {
		if (mPushManager == null) {
			callbackContext.error("push service unavailable");
			return;
		}

		mPushManager.callbackContext = callbackContext;

		// A payload that arrived before any bind waits in pendingPayload and is dispatched here
		// once, then cleared so that a later bind does not repeat it.
		if (null != mPushManager.callbackContext && null != mPushManager.pendingPayload) {
			mPushManager.dispatch(mPushManager.pendingPayload);
			mPushManager.pendingPayload = null;
		}

		// keepCallback leaves the JavaScript callback open after this OK result, so the same
		// context can receive further results.
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
		pluginResult.setKeepCallback(true);

		callbackContext.sendPluginResult(pluginResult);
	}

	/**
	 * Returns the stored udid; when none is stored, a missing key reads as the empty default and
	 * fails the isEmpty check. It then creates a random UUID, saves it with PushUtils.saveUdid and
	 * returns that, so either branch replies with a udid key.
	 */
	private void getUdid(String action, JSONArray args, CallbackContext callbackContext) {
		Context mContext = cordova.getActivity();
		WMFCallbackAdapter callback = new WMFCallbackAdapter(action, callbackContext);

		JSONObject mJsonObject = new JSONObject();

		SharedPreferences mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
		String udid = mSharedPref.getString("udid", "");

		if (!TextUtils.isEmpty(udid)) {
			try {
				mJsonObject.put("udid", udid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onSuccess(mJsonObject);
		} else {
			String newUdid = UUID.randomUUID().toString();

			PushUtils.saveUdid(mContext, newUdid);

			try {
				mJsonObject.put("udid", newUdid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onSuccess(mJsonObject);
		}
	}

	private void setUdid(String action, JSONArray args, CallbackContext callbackContext) {
		// The udid is read from args through getStringFromJsonArray and saved as given.
		String mUdid = getStringFromJsonArray(args, ParamKey.udid.toString());

		PushUtils.saveUdid(cordova.getActivity(), mUdid);
	}

	private void getToken(String action, JSONArray args, CallbackContext callbackContext) {
		PushPayloadHolder pushManager = mPushManager;
		if (pushManager == null) {
			callbackContext.error("push service unavailable");
			return;
		}
		WMFCallbackAdapter callback = new WMFCallbackAdapter(action, callbackContext);

		JSONObject json = new JSONObject();

		try {
			json.put("token", pushManager.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callback.onSuccess(json);
	}

	private void getNotificationEnabled(String action, JSONArray args, CallbackContext callbackContext) {
		PushPayloadHolder pushManager = mPushManager;
		if (pushManager == null) {
			callbackContext.error("push service unavailable");
			return;
		}
		WMFCallbackAdapter callback = new WMFCallbackAdapter(action, callbackContext);
		Activity activity = cordova.getActivity();

		// The holder's flag is refreshed from PushUtils.isNotificationEnabled on each call and
		// then reported as enabled.
		pushManager.notificationEnabled = PushUtils.isNotificationEnabled(activity);

		JSONObject json = new JSONObject();

		try {
			json.put("enabled", pushManager.notificationEnabled);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callback.onSuccess(json);
	}

	private void setNotificationEnabled(String action, JSONArray args, CallbackContext callbackContext) {
		if (mPushManager == null) {
			callbackContext.error("push service unavailable");
			return;
		}

		// Boolean.parseBoolean gives true only for "true" in any letter case, so any other string,
		// or null, means false.
		boolean enabled = Boolean.parseBoolean(getStringFromJsonArray(args, ParamKey.enabled.toString()));

		// The result goes back through the adapter handed to the holder, not from this method.
		mPushManager.setNotificationEnabled(cordova.getActivity(), enabled,
				new WMFCallbackAdapter(action, callbackContext));
	}
}
