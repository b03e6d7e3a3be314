/*
 * Receives the TutkHttpResponse of a request, whether it succeeded or failed.
 */
package app.tutk;

import com.belnelia.media_v2.TutkHttpResponse;

public interface ResponseCallback {
    void onResponse(TutkHttpResponse response);
}
