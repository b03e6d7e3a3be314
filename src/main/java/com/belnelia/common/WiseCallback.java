/*
 * Receives asynchronous results: success with no payload, text, a JSON array or object, or a
 * WiseError.
 */
package com.belnelia.common;

import org.json.JSONArray;
import org.json.JSONObject;

public interface WiseCallback {
    void onSuccess();
    void onSuccess(String response);
    void onSuccess(JSONArray response);
    void onSuccess(JSONObject response);
    void onError(WiseError reason);
}
