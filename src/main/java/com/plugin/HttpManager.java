/*
 * Serves two actions for JavaScript. One sends an HTTP GET with credentials to a host and returns
 * the body Base64-encoded; the other resolves a DDNS name to an IP and web port through
 * ServerRedirector. GET requests run on Cordova's thread pool and report through
 * WMFCallbackAdapter, which keeps the callback open. The DDNS lookup runs on the execute thread
 * and replies with CallbackContext's plain success or error calls, which send a single final
 * result.
 */
package com.plugin;

import android.util.Base64;

import app.endpoint.ServerRedirector;
import app.http.HttpClient;
import net.zalvilix.DefaultNetwork;
import net.zalvilix.Response;
import net.zalvilix.SimpleRequest;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager extends BaseCordovaPlugin {

    private static final String TAG = HttpManager.class.getSimpleName();

    private HttpClient mHttpService;

    /**
     * Replaced on every DDNS lookup; it holds only the most recent redirector.
     */
    private ServerRedirector mRedirection = null;

    private enum ActionType {
        ACTION_SEND_GET_REQUEST, ACTION_REQUEST_HOST_INFO_FROM_DDNS
    }

    private enum ParamKey {
        id, password, host, port, uri, ddns
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        mHttpService = HttpClient.getInstance();
    }

    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        new StringBuilder().append("execute :: action = ").append(action).append(", args = ").append(args);

        ActionType actionType;

        try {
            actionType = ActionType.valueOf(action);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        switch (actionType) {
            case ACTION_SEND_GET_REQUEST:
                sendGetRequest(action, args, callbackContext);
                break;
            case ACTION_REQUEST_HOST_INFO_FROM_DDNS:
                requestHostInfo(action, args, callbackContext);
                break;
            default:
                return false;
        }
        return true;
    }

    private void requestHostInfo(final String action, JSONArray args, CallbackContext callbackContext) {

        // Expects args like [{"ddns":"name"}]; a missing key leaves an empty host.
        String host = getStringFromJsonArray(args, ParamKey.ddns.toString());

        // Drop the leading "http://" scheme if present.
        if (host.contains("http://")) {
            host = host.substring("http://".length());
        }

        mRedirection = new ServerRedirector(host);
        // Zero means success; any other value is sent to JavaScript as the error code.
        int error = mRedirection.redirect();

        new StringBuilder().append("TEST !! ").append(mRedirection.getDescription()).append(" ")
                .append(mRedirection.getIp()).append(" ").append(mRedirection.getWebPort());

        JSONObject result = new JSONObject();

        try {
            // IP and port are read even when redirect failed, but below they reach JavaScript only
            // on success.
            result.put("ip", mRedirection.getIp());
            result.put("port", mRedirection.getWebPort());
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error(String.valueOf(e));
            return;
        }

        if (error == 0) {
            // On success JavaScript gets {"ip":…, "port":…}; on failure it gets only the integer
            // code.
            callbackContext.success(result);
        } else {
            callbackContext.error(error);
        }
    }

    private void sendGetRequest(final String action, JSONArray args, final CallbackContext callbackContext)
            throws JSONException {

        final String id = getStringFromJsonArray(args, ParamKey.id.toString());
        final String password = getStringFromJsonArray(args, ParamKey.password.toString());
        final String host = getStringFromJsonArray(args, ParamKey.host.toString());
        // The port defaults to 80 when absent. Unlike the string reads, getJSONObject(0) throws
        // JSONException out of execute when the first argument is missing.
        final int port = args.getJSONObject(0).optInt(ParamKey.port.toString(), 80);
        final String uri = getStringFromJsonArray(args, ParamKey.uri.toString());

        // The network call runs off the execute thread. All inputs are captured as finals before
        // it starts.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                SimpleRequest endpoint = new SimpleRequest("http://" + host + ":" + port, uri);
                endpoint.setCredentials(0L, id, password);
                WMFCallbackAdapter cb = new WMFCallbackAdapter(action, callbackContext);
                Response response;
                try {
                    response = DefaultNetwork.INSTANCE.perform(endpoint);
                } catch (Exception e) {
                    // Any exception during the request becomes an HTTP error with status 0.
                    // Returning here keeps the unset response from being used.
                    cb.onError(WMFError.createHttpError(WMFError.Type.HTTP_ERROR, "sendRequest", 0));
                    return;
                }
                int statusCode = response.getStatusCode();
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // is reported as an error carrying that status.
                if (statusCode == 200) {
                    JSONObject resultObj = new JSONObject();
                    try {
                        String bodyText = response.getBody();
                        // The body text is turned back into bytes with the platform default
                        // charset. NO_WRAP yields a single line of Base64 with no line breaks.
                        byte[] bodyBytes = bodyText.getBytes();
                        String bodyB64Encoded = Base64.encodeToString(bodyBytes, Base64.NO_WRAP);
                        resultObj.put("scheme", "http");
                        resultObj.put("body", bodyB64Encoded);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If a put failed, the possibly incomplete object is still sent as a success.
                    cb.onSuccess(resultObj);
                } else {
                    WMFError error = WMFError.createHttpError(WMFError.Type.HTTP_ERROR, "sendRequest", statusCode);

                    cb.onError(error);
                }
            }
        });
    }
}
