/*
 * Runs one request over an already created session and reports the outcome. execute checks the
 * session named by the id, then sends the username, body, password and token through TutkService.
 * TutkService fills the response object that the constructor creates, and the callback then
 * receives it. When the check or the send fails, fail first notifies the Completion so the owner
 * can drop this request. It then passes the same response object to the callback.
 */
package app.tutk;

import com.belnelia.common.WiseError;
import com.belnelia.media_v2.TutkHttpResponse;
import com.belnelia.media_v2.TutkService;

public class TutkRequest {
    private TutkConfig config;
    private Completion completion;
    private ResponseCallback responseCallback;
    /**
     * TutkService.sendRequest fills this object in, and the callback receives this same instance
     * on both success and failure.
     */
    private TutkHttpResponse response;

    /**
     * Called only from fail, with the session id the request used.
     */
    public interface Completion {
        void onComplete(String sessionId, TutkRequest tutkRequest);
    }

    public TutkRequest(TutkConfig config, Completion completion, ResponseCallback responseCallback) {
        this.config = config;
        this.completion = completion;
        this.responseCallback = responseCallback;
        this.response = new TutkHttpResponse();
    }

    private void fail(String sessionId, WiseError wiseError, String status) {
        this.completion.onComplete(sessionId, TutkRequest.this);
        this.responseCallback.onResponse(this.response);
    }

    public void execute(String sessionId) {
        String username = this.config.username;
        String body = this.config.body;
        String password = this.config.password;
        String token = this.config.token;
        if (!TutkService.checkSession(sessionId)) {
            fail(sessionId, WiseError.NETWORK_TUTK_ERROR, "GetResponse");
            return;
        }
        if (!TutkService.sendRequest(sessionId, username, body, password, token, this.response)) {
            // After a failed send the session is released before the status code is read.
            TutkService.releaseSession(sessionId);
            if (this.response.getStatusCode() == 401) {
                fail(sessionId, WiseError.NETWORK_UNAUTHORIZED, "UnAuthorized");
            } else {
                fail(sessionId, WiseError.NETWORK_TUTK_ERROR, "GetResponse");
            }
            return;
        }
        this.responseCallback.onResponse(this.response);
    }
}
