/*
 * Drives fingerprint authentication for the Cordova JavaScript layer: a support check, starting or
 * cancelling a verify, and reporting success or a typed error. execute stores each call's callback
 * context in a field. The asynchronous success and failure handlers report through whatever
 * context that field holds when they run. The running and error flags, set by start, cancel,
 * showSuccess and showError, decide whether a verify call starts, cancels or is ignored.
 */
package com.plugin;

import com.a.a.a;
import com.a.a.b;
import com.a.a.c;
import com.a.a.d;
import com.a.a.f$1;
import com.priveria.wisenetmobile.android.R;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchIdService extends BaseCordovaPlugin {

    private final static String TAG = TouchIdService.class.getSimpleName();

    /**
     * verify starts when running is false, clearing error, and cancels when running without an error;
     * while running with error true, verify does nothing.
     */
    private boolean running = false;
    /**
     * Set by showError (false for code 7, true otherwise) and cleared by cancel, showSuccess and
     * the start branch of verify.
     */
    private boolean error = false;
    
    private CallbackContext callbackContext;

    private enum ActionType {
        ACTION_TOUCH_ID_IS_SUPPORTED,
        ACTION_VERIFY_TOUCH_ID,
        ACTION_CANCEL_TOUCH_ID,
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        new StringBuilder()
        .append("execute :: action = ")
        .append(action)
        .append(", args = ")
        .append(args);
        
        // Every action, including the support check and cancel, replaces the stored context, so a
        // pending attempt then reports to the newest call's context.
        this.callbackContext = callbackContext;
        
		ActionType actionType;

		try {
			actionType = ActionType.valueOf(action);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

        switch (actionType) {
        case ACTION_TOUCH_ID_IS_SUPPORTED: {
            isSupported();
            break;
        }
        case ACTION_VERIFY_TOUCH_ID: {
            verify();
            break;
        }
        case  ACTION_CANCEL_TOUCH_ID: {
            touchCancel();
            break;
        }
        default: {
            return false;
        }
        }

        return true;
    }

    private void isSupported() {
        if (c.a()) {
            callbackContext.success();
        } else {
            // The error message is the text of a second c.a() call, for example "false".
            callbackContext.error("" + c.a());
        }
    }

    /**
     * Cancels the running fingerprint authentication.
     */
    private void cancel() {
        running = false;
        error = false;
        
        // Clearing fingerprint.c lets the next startTraditional store a fresh object there.
        d fingerprint = d.INSTANCE;
        if (fingerprint.c != null) {
            fingerprint.c.a();
            fingerprint.c = null;
        }
    }

    private void start() {
        // running is set before startTraditional, so an immediate failure below reaches showError
        // with running already true, and fatal there resets it.
        running = true;
        
        startTraditional();
    }

    private void startTraditional() {
        b listener = new b() {

			@Override
			public void onSuccess(int moduleTag) {
				showSuccess();
			}
			
			@Override
			public void onFailure(a failureReason, boolean fatal, CharSequence errString, int moduleTag, int errorCode) {
				showError(failureReason, fatal, errString, errorCode);
			}
		};
        f$1 options = new f$1();

        d fingerprint = d.INSTANCE;
        // Both failure branches pass fatal true and error code 0, so showError maps them to
        // TOUCH_ID_UNAUTHORIZED, sets error true and clears running.
        if (fingerprint.d != null && fingerprint.d.a()) {
            if (!fingerprint.d.b()) {
                listener.onFailure(a.NO_FINGERPRINTS_REGISTERED, true, fingerprint.a(R.string.fingerprint_not_recognized), 0, 0);
            } else {
                // The object is stored in fingerprint.c before the call so that cancel can reach
                // it later.
                fingerprint.c = new android.support.v4.f.a();
                fingerprint.d.a(fingerprint.c, listener, options);
            }
        } else {
            listener.onFailure(a.NO_HARDWARE, true, fingerprint.a(R.string.fingerprint_error_hw_not_available), 0, 0);
        }
    }

    private void touchCancel() {
        // Either branch reports success; only the message tells whether an attempt was cancelled.
        if (running) {
            cancel();
            callbackContext.success("success");
        } else {
            callbackContext.success("not runing");
        }
    }

    private void verify() {
        if (running && !error) {
            // Unlike touchCancel, this cancel path sends no result to the callback context.
            cancel();
        }  else if (!running) {
            error = false;
            start();
        }
    }
    
    private void showSuccess() {
        running = false;
        error = false;
        
        callbackContext.success("success");
    }

    private void showError(a failureReason, boolean fatal, CharSequence errString, int errorCode) {
    	errString.toString();
    	WMFError error = null;
        // Codes 2 and 3 share TOUCH_ID_ACQUIRED_INSUFFICIENT, while 1001, 0, 6 and every other
        // unlisted code give TOUCH_ID_UNAUTHORIZED.
        switch (errorCode) {
        case 1:
            error = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_PARTIAL);
            break;
        case 2:
            error = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_INSUFFICIENT);
            break;
        case 3:
            error = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_INSUFFICIENT);
            break;
        case 4:
            error = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_TOO_SLOW);
            break;
        case 5:
            error = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_TOO_FAST);
            break;
        case 7:
            error = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_DISABLED);
            break;
        case 1001:
            error = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_UNAUTHORIZED);
            break;
        default:
            error = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_UNAUTHORIZED);
            break;
        }
        
        JSONObject json = new JSONObject();
        try {
			// The reply holds only the error type.
			json.put("type", error.type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        new StringBuilder().append("@@@@@@@@@@@@error code@@@@@@@@@@@@ ").append(errorCode).append(" ").append(json.toString());
        
        callbackContext.error(json);
        // Code 7 leaves error false, so a later verify can start again; any other code blocks
        // verify during a running attempt until success or cancel resets the flag.
        if (errorCode == 7) {
        	this.error = false;
        } else {
        	this.error = true;
        }
        
        // A non-fatal failure with a code other than 7 leaves running and error both true, so
        // verify is ignored until showSuccess or touchCancel resets the flags.
        if (fatal) {
            running = false;
        }
    }
}
