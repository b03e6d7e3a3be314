/*
 * Creates or reuses a TutkService session keyed by the request URL, and runs each request on that
 * session. sendRequest records in sessionStates the URLs whose session was created. For a recorded
 * URL it recreates the session only when checkSession rejects it. When no session is available,
 * the callback gets a fresh response with status code -1 and nothing is sent. As the Completion of
 * its requests, onComplete removes a finished request from the list stored under its session id,
 * if such a list exists.
 */
package app.tutk;

import com.belnelia.common.log.LOG;
import com.belnelia.media_v2.TutkHttpResponse;
import com.belnelia.media_v2.TutkService;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class TutkRequestManager implements TutkRequest.Completion {
    private static final Object lock = new Object();
    private boolean busy;
    /**
     * Maps each URL to its creation result. Only true is ever stored, because the put happens only
     * after a successful creation.
     */
    private ConcurrentHashMap<String, Boolean> sessionStates;
    private ConcurrentHashMap<Integer, ArrayList<TutkRequest>> pendingRequests;

    public TutkRequestManager() {
        this.sessionStates = new ConcurrentHashMap();
        this.pendingRequests = new ConcurrentHashMap();
    }

    @Override
    public void onComplete(String sessionId, TutkRequest tutkRequest) {
        // A missing entry leaves nothing to remove, so the call is a no-op.
        ArrayList<TutkRequest> tutkRequests = this.pendingRequests.get(sessionId);
        if (tutkRequests != null) {
            tutkRequests.remove(tutkRequest);
        }
    }

    public void sendRequest(TutkConfig tutkConfig, ResponseCallback responseCallback) {
        TutkRequest tutkRequest;
        boolean sessionCreated;
        this.busy = false;
        // The manager passes itself as the Completion, so request failures come back to
        // onComplete.
        tutkRequest = new TutkRequest(tutkConfig, TutkRequestManager.this, responseCallback);
        // For a URL already seen, the cached flag decides whether to send unless the session is recreated.
        if (sessionStates.containsKey(tutkConfig.url)) {
            sessionCreated = sessionStates.get(tutkConfig.url);
            // A known session that is no longer valid is recreated
            if (!TutkService.checkSession(tutkConfig.url)) {
                LOG.w("[sendRequest] invalid sessionId : " + tutkConfig.url);
                TutkService.releaseSession(tutkConfig.url);
                // The result of recreating the session decides whether to send.
                sessionCreated = TutkService.createSession(tutkConfig.url, tutkConfig.timeoutMs);
            }
        } else {
            sessionCreated = TutkService.createSession(tutkConfig.url, tutkConfig.timeoutMs);
        }
        LOG.e("tutk createSession ", sessionCreated);
        if (!sessionCreated) {
            // A new response with status -1 tells the caller that no session could be created; the
            // request is never executed.
            TutkHttpResponse response = new TutkHttpResponse();
            response.setStatusCode(-1);
            responseCallback.onResponse(response);
        } else {
            // Recording true lets later calls for this URL skip creation as long as checkSession
            // still accepts the session.
            sessionStates.put(tutkConfig.url, sessionCreated);
            tutkRequest.execute(tutkConfig.url);
        }
    }
}
