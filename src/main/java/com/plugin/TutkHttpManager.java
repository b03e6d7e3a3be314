/*
 * Bridges Cordova actions to HTTP exchanges made through Http2TutkClient. execute maps the action
 * string to ActionType, and the GET and POST handlers read their parameters from the argument
 * array. sendRequestInternal then does the exchange on Cordova's thread pool: it reuses or creates
 * a session for the request's key under the lock i.c, registers its task, takes a free channel,
 * sets connect info, sends, and reads the header and body. Success returns a JSON object with the
 * header and body in Base64. A session-creation failure goes to callback.onError, and every later
 * failure goes through task.a. mTutkHttpService is built in initialize and shared by every
 * request, by releaseSession and by onDestroy.
 */
package com.plugin;

import android.util.Base64;

import com.priveria.shcmobile.g;
import com.priveria.shcmobile.h;
import com.priveria.shcmobile.i;
import com.tutk.testhttp2tutk.CResponse;
import com.tutk.testhttp2tutk.Http2TutkClient;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;

public class TutkHttpManager extends BaseCordovaPlugin {

    private final static String TAG = TutkHttpManager.class.getSimpleName();

    /**
     * Created in initialize and used by every request thread, releaseSession and onDestroy; in
     * this file its maps a and b are touched only inside the i.c lock.
     */
    private i mTutkHttpService;

    /**
     * The constant names double as the keys read from args, since an enum's toString returns its
     * name, e.g. ParamKey.tutk_uid gives "tutk_uid".
     */
    private static enum ParamKey {
        channel_index,
        tutk_uid,
        uri,
        id,
        password,
        method_type,
        post_data,
    }

    /**
     * Action strings from JavaScript must match these names exactly, because execute resolves them
     * with valueOf.
     */
    private static enum ActionType {
        ACTION_SEND_GET_REQUEST,
        ACTION_SEND_POST_REQUEST,
        ACTION_RELEASE_SESSION,
    }

    /**
     * Ignores args and hands a callback adapter for this action to mTutkHttpService.a; any
     * exception is printed and not reported to callbackContext here.
     */
    private void releaseSession(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            mTutkHttpService.a(new WMFCallbackAdapter(action, callbackContext));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * GET passes an empty post body, but the body is only read when methodType is "post".
     */
    private void sendGetRequest(String action, JSONArray args, CallbackContext callbackContext) {

        sendRequestInternal(getStringFromJsonArray(args, ParamKey.tutk_uid.toString()),
                            getStringFromJsonArray(args, ParamKey.uri.toString()),
                            "",
                            getStringFromJsonArray(args, ParamKey.id.toString()),
                            getStringFromJsonArray(args, ParamKey.password.toString()),
                            "get",
                            new WMFCallbackAdapter(action, callbackContext));
    }

    private void sendPostRequest(String action, JSONArray args, CallbackContext callbackContext) {

        sendRequestInternal(getStringFromJsonArray(args, ParamKey.tutk_uid.toString()),
                getStringFromJsonArray(args, ParamKey.uri.toString()),
                getStringFromJsonArray(args, ParamKey.post_data.toString()),
                getStringFromJsonArray(args, ParamKey.id.toString()),
                getStringFromJsonArray(args, ParamKey.password.toString()),
                "post",
                new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Returns at once; all network work runs on a Cordova pool thread, so execute never waits on
     * it.
     */
    private void sendRequestInternal(final String tutkUid,
                                     final String uri,
                                     final String postData,
                                     final String id,
                                     final String password,
                                     final String methodType,
                                     final WMFCallback callback) {

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final h request = new h(tutkUid, uri, id, password);

                // Only "post" switches the method and attaches the body; any other methodType
                // leaves the request as constructed.
                if ("post".equals(methodType)) {
                    request.f = h.a.POST;
                    request.c = postData;
                }

                i tutkHttpService = mTutkHttpService;
                tutkHttpService.d = false;

                g task = new g(request, tutkHttpService, callback);

                int sessionId;
                // Lookup, validation, creation and task registration share one lock, so two
                // concurrent requests for the same key cannot each create a session and overwrite
                // each other's map entry.
                synchronized (i.c) {
                    // Reuse the cached session for this UID if it is still valid
                    if (tutkHttpService.a.containsKey(request.a_4)) {
                        sessionId = tutkHttpService.a.get(request.a_4);
                        int result = Http2TutkClient.CheckSessionVaildation(sessionId);
                        // A nonzero check result means the cached session is unusable, so it is
                        // released and a new one is created under the same key.
                        if (result != 0) {
                            Http2TutkClient.ReleaseSession(sessionId);
                            sessionId = Http2TutkClient.CreateSession(request.a_4, 0, request.g);
                        }

                    } else {
                        sessionId = Http2TutkClient.CreateSession(request.a_4, 0, request.g);
                    }

                    // A negative id is an error code from CreateSession, and the method returns
                    // before anything is written to the maps; e.g. -1 gives onError with
                    // description "CreateSession" and code -1.
                    if (sessionId < 0) {
                        callback.onError(WMFError.createTutkHttpError(WMFError.Type.TUTK_ERROR, "CreateSession", sessionId));
                        return;
                    }

                    // Stores the id even when it is unchanged, so a recreated session replaces the
                    // stale one.
                    tutkHttpService.a.put(request.a_4, sessionId);

                    // Creates the list on first use with room for one task; for an existing list
                    // the put below leaves the map unchanged.
                    ArrayList<g> arrayList = tutkHttpService.b.get(sessionId);
                    if (arrayList == null) {
                        arrayList = new ArrayList<g>(1);
                    }

                    tutkHttpService.b.put(sessionId, arrayList);
                    arrayList.add(task);
                }

                String connectArg1 = task.a.b;
                String connectArg2 = task.a.c;
                String connectArg3 = task.a.d;
                String connectArg4 = task.a.e;

                // Runs outside the lock. On this failure no channel was obtained, so unlike the
                // later steps nothing is released, and task.a gets 0 as its second argument.
                int channelIndex = Http2TutkClient.GetFreeChannel(sessionId);
                if (channelIndex < 0) {
                    task.a(sessionId, 0, "GetFreeChannel", channelIndex);
                    return;
                }

                int returnValue;
                returnValue = Http2TutkClient.SetConnectInfo(sessionId, channelIndex, connectArg1, connectArg2, connectArg3, connectArg4);
                // Every failure from here on releases the channel before calling task.a, so a
                // failed request never keeps a channel taken.
                if (returnValue < 0) {
                    Http2TutkClient.ReleaseChannel(sessionId, channelIndex);
                    task.a(sessionId, returnValue, "SetConnectInfo", returnValue);
                    return;
                }

                returnValue = Http2TutkClient.SendRequest(sessionId, channelIndex, task.a.f.c);
                if (returnValue < 0) {
                    Http2TutkClient.ReleaseChannel(sessionId, channelIndex);
                    task.a(sessionId, returnValue, "SendRequest", returnValue);
                    return;
                }

                // A non-negative result is treated as the HTTP status, and anything but 200 ends
                // the request; e.g. 404 releases the channel and calls task.a(sessionId, 404,
                // "SendRequest", 404).
                if (returnValue != 200) {
                    int status = returnValue;
                    Http2TutkClient.ReleaseChannel(sessionId, channelIndex);
                    task.a(sessionId, status, "SendRequest", status);
                    return;
                }

                CResponse cResponse = new CResponse();
                returnValue = Http2TutkClient.GetResponseHeader(sessionId, channelIndex, cResponse);
                if (returnValue < 0) {
                    Http2TutkClient.ReleaseChannel(sessionId, channelIndex);
                    task.a(sessionId, returnValue, "GetResponseHeader", returnValue);
                    return;
                }

                CResponse cResponse2 = new CResponse();
                returnValue = Http2TutkClient.GetResponse(sessionId, channelIndex, cResponse2);
                if (returnValue < 0) {
                    Http2TutkClient.ReleaseChannel(sessionId, channelIndex);
                    task.a(sessionId, returnValue, "GetResponse", returnValue);
                    return;
                }

                // The channel is released before the strings are encoded, because both CResponse
                // objects are already filled.
                Http2TutkClient.ReleaseChannel(sessionId, channelIndex);

                task.b.a(sessionId, task);

                JSONObject json = new JSONObject();
                try {
                    // getBytes uses the platform default charset, and NO_WRAP keeps each value on
                    // one line, e.g. a header of "OK" becomes "T0s=".
                    String header = Base64.encodeToString(cResponse.GetStringValue().getBytes(), Base64.NO_WRAP);
                    String body = Base64.encodeToString(cResponse2.GetStringValue().getBytes(), Base64.NO_WRAP);

                    json.put("header", header);
                    json.put("body", body);

                } catch (Exception e) {
                    // A failure here is only printed, and onSuccess below still receives the
                    // object with whatever keys were set.
                    e.printStackTrace();
                }

                task.c.onSuccess(json);
            }
        });
    }

    /**
     * Returns true for each known action as soon as its work is dispatched; results arrive later
     * through callbackContext. An unknown or null action makes valueOf throw, and returning false
     * lets Cordova report the action as invalid.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        new StringBuilder().append("execute :: action = ").append(action).append(", args = ").append(args);

        ActionType actionType;
        try {
            actionType = ActionType.valueOf(action);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        boolean resultResponse = true;
        switch (actionType) {
            case ACTION_SEND_GET_REQUEST:
                sendGetRequest(action, args, callbackContext);
                break;

            case ACTION_SEND_POST_REQUEST:
                sendPostRequest(action, args, callbackContext);
                break;

            case ACTION_RELEASE_SESSION:
                releaseSession(action, args, callbackContext);
                break;

            default:
                resultResponse = false;
                break;
        }
        return resultResponse;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Creates the instance that every later action and onDestroy use, so this must run before
        // execute.
        mTutkHttpService = new i();
    }

    @Override
    public void onDestroy() {
        // Passes an adapter with null action and context to mTutkHttpService.a, then calls the
        // static i.a(). Exceptions are caught so that super.onDestroy always runs.
        try {
            mTutkHttpService.a(new WMFCallbackAdapter(null, null));
            i.a();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }
}
