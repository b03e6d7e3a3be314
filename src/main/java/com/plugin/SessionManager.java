/*
 * Keeps a Cordova listener callback for session events: execute accepts only ACTION_BIND_LISTENER,
 * which stores the context and answers OK while keeping it open. The private loginSuccess and
 * logoutSuccess each report success once through their own stored context, and login does so after
 * a timer delay.
 */
package com.plugin;

import com.belnelia.media.TimeoutThread;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class SessionManager extends BaseCordovaPlugin {

    public enum ReportParamKey{
        event_type, reason
    }
    
    public enum LoginParamKey{
        id, pwd
    }

    private static final String ACTION_BIND_LISTENER = "ACTION_BIND_LISTENER";
    private static final String EVENT_SESSION_DISCONNECTED = "event_session_disconnected";
    
	private final static String TAG = SessionManager.class.getSimpleName();

	private static final int mLoginReportDelayTime = 2000;
	
	private CallbackContext listenerCallbackContext;
	
	private CallbackContext mLoginCallbackContext;
	private CallbackContext mLogoutCallbackContext;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		new StringBuilder()
			.append("execute :: ")
			.append(action)
			.append(" :: ")
			.append(args);
		
		// The action is compared with equals, so the name must match exactly, including case; any
		// other action returns false.
		if (ACTION_BIND_LISTENER.equals(action)) {
		    bindListener(args, callbackContext);
		} else {
		    return false;
		}
		
		return true;
	}
	
	private PluginResult bindListener(JSONArray args, CallbackContext callbackContext) {
	    listenerCallbackContext = callbackContext;
	    
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
        pluginResult.setKeepCallback(true);

        callbackContext.sendPluginResult(pluginResult);
        
        return pluginResult;
	}
	
	private void loginSuccess() {
	    // Success is sent from the timer's onTimeout after the mLoginReportDelayTime delay, not at
	    // once, and onElapsed does nothing.
	    TimeoutThread loginDelayTimer = new TimeoutThread(new TimeoutThread.TimeoutListener() {
				@Override
				public void onElapsed(int elapsedTime) {
				}

				
				@Override
				public void onTimeout() {
					
					if (mLoginCallbackContext != null) {
				        // Clearing the context after success means a second timeout or call sends
				        // nothing.
				        mLoginCallbackContext.success();
				        mLoginCallbackContext = null;
				    }
				}
			});
			
			loginDelayTimer.setName("login delay timer");
			loginDelayTimer.setTimeout(mLoginReportDelayTime);
			loginDelayTimer.start();
	}
	
	private void logoutSuccess() {
		// Follows the same once-only pattern as login, but reports immediately.
		if (mLogoutCallbackContext != null) {
	        mLogoutCallbackContext.success();
	        mLogoutCallbackContext = null;
	    }
	}
}
