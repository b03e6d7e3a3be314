/*
 * Receives a request's outcome through the onSuccess overload that matches the result's type, or
 * through onError with a WMFError.
 */
package com.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

public interface WMFCallback {
    void onSuccess();

    void onSuccess(String string);

    void onSuccess(JSONObject jSONObject);

    void onSuccess(JSONArray jsonArray);

    void onError(WMFError wMFError);
}
