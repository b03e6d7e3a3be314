/*
 * Sends device API requests and turns each reply into a parsed model or a WiseError delivered to a
 * ResponseHandler. Callers call init with a DeviceSession, queue endpoints with the add methods,
 * then run them one after another with execute or all at once with executeAll. Every request goes
 * through dispatch, which starts a background thread. UID sessions go over the TUTK request
 * manager into handleResponse; other sessions resolve a URL and go over HttpClient. Per-item
 * results are routed to the handler whose generic type matches the endpoint's model class. When
 * the handler count is one more than the item count, the last handler also gets the overall
 * outcome.
 */
package app.endpoint;

import android.os.Looper;

import net.zalvilix.Response;
import net.zalvilix.SimpleRequest;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.media_v2.TutkHttpResponse;
import com.belnelia.parser.ContentType;
import com.belnelia.parser.ParserManager;
import com.belnelia.parser.error.TParserException;
import com.belnelia.parser.garbevan.model.GarbevanResult;

import app.proxy.DeviceSession;

import device.ConnectionType;
import device.DeviceConnection;

import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.net.ResponseHandler;

import app.tutk.TutkConfig;
import app.tutk.TutkRequestManager;

import app.http.HttpClient;

public class RequestChain {

    /**
     * Static, so one TUTK request manager is shared by every RequestChain instance and every
     * thread this class starts.
     */
    private static TutkRequestManager requestManager = new TutkRequestManager();

    /**
     * Queued requests in insertion order; the position in this list is the order execute runs them
     * and the count that both completion checks compare against.
     */
    private ArrayList<RequestItem> items = new ArrayList<>();
    private ParserManager parserManager = ParserManager.getInstance();
    /**
     * Only read by execute to choose the first item, and reset to 0 by init.
     */
    private int index = 0;
    /**
     * Finished-request counter for executeAll; it is updated only while holding the lock on this
     * chain, because callbacks arrive on several request threads.
     */
    private int completedCount = 0;    // 완료된 카운트
    /**
     * Session copied into each RequestItem when it is added, so init must run before the add
     * methods or items carry a null session.
     */
    private DeviceSession session = null;
    /**
     * Sticky error that outranks the per-item result in the final notification; executeAll sets it
     * for unauthorized or not-connected results, and init clears it.
     */
    private WiseError lastError = null;

    /**
     * One queued request: the endpoint, the session captured when it was added, a tag used as the
     * request path and for handler matching, and the flag passed on to URL resolution.
     */
    static class RequestItem {
        String tag;
        ApiEndpoint request;
        DeviceSession session;

        boolean useFlag;
        /**
         * Tag defaults to the endpoint path and useFlag stays false.
         */
        public RequestItem(DeviceSession session, ApiEndpoint request) {
            this.tag = request.getPath();
            this.request = request;
            this.session = session;
        }
        /**
         * Same as the two-argument form, but keeps the caller's useFlag for URL resolution.
         */
        public RequestItem(DeviceSession session, ApiEndpoint request, boolean useFlag) {
            this.tag = request.getPath();
            this.request = request;
            this.session = session;
            this.useFlag = useFlag;
        }
        /**
         * Uses the caller's tag instead of the path; executeAll sends it as the request path and
         * matches it against handler messages.
         */
        public RequestItem(DeviceSession session, String tag, ApiEndpoint request) {
            this.tag = tag;
            this.request = request;
            this.session = session;
        }
    }

    /**
     * Maps an HTTP status to a WiseError, falling back to NETWORK_HTTP_ERROR for any unlisted
     * code, such as 0 or 500.
     */
    private WiseError toWiseError(int code) {
        WiseError result = WiseError.NETWORK_HTTP_ERROR;
        switch (code) {
            // A 200 only reaches this method when the body could not be turned into a result, so
            // it is reported as a parsing error.
            case 200:
                result = WiseError.NETWORK_PARSING_ERROR;
                break;
            case 401:
                result = WiseError.NETWORK_UNAUTHORIZED;
                break;
            case 490:
                result = WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED;
                break;
            case 491:
                result = WiseError.NETWORK_MULTIPASSWORD_UNAUTHORIZED;
                break;
            case 501:
                result = WiseError.NETWORK_NOT_IMPLEMENT;
                break;
            case 404:
                result = WiseError.NETWORK_NOT_FOUND;
                break;
            case 408:
                result = WiseError.NETWORK_TIMEOUT;
                break;
        }
        return result;
    }

    /**
     * Runs the item at the given position and, from its callback, starts the next one, so requests
     * run strictly one after another, each on its own thread. The one-element array is a counter
     * that the anonymous handler can change.
     */
    private void executeFrom(RequestItem item, int index, ResponseHandler... handlers) {

        final int[] idx = {index};
        // True only when there is one handler per item plus a trailing summary handler, for
        // example 3 items and 4 handlers.
        boolean lastFlag = (handlers.length == items.size() + 1);

        sendAndNotify(item.session, item.tag, item.request, false,
                new ResponseHandler() {

                    @Override
                    public void onError(WiseError e) {
                        // A timeout goes straight to the last handler and stops the chain without
                        // advancing or notifying the item's own handler.
                        if (e == WiseError.NETWORK_TIMEOUT) {
                            handlers[handlers.length - 1].onError(e);
                            return;
                        }
                        LOG.e("UID RESULT ERROR", item.tag, e.getCode(), e.getDescription());
                        idx[0] += 1;

                        // The error goes to the first handler whose generic superclass type
                        // argument text contains the model class name; handlers without a
                        // parameterized superclass are skipped.
                        String itemClassName = item.request.getModelClass().getName();
                        for (int i = 0; i < handlers.length; i++) {
                            ParameterizedType type = (ParameterizedType) handlers[i].getClass().getGenericSuperclass();

                            if (type == null) continue;

                            String hanlderClassName = type.getActualTypeArguments()[0].toString();
                            if (hanlderClassName.contains(itemClassName)) {
                                handlers[i].onError(e);
                                break;
                            }
                        }

                        // 인증 실패 또는 연결 끊김인 경우 중단
                        if (e.equals(WiseError.NETWORK_UNAUTHORIZED) || e.equals(WiseError.NETWORK_NOT_CONNECTED)) {
                            // Unauthorized or not-connected ends the sequence and is reported to
                            // the last handler even when lastFlag is false.
                            lastError = e;
                            handlers[handlers.length - 1].onError(lastError);
                            return;
                        }
                        // After the last item, a summary is sent only when lastFlag holds. API_NG
                        // is passed through onItem rather than onError, so the caller receives it
                        // as a result.
                        if (idx[0] == items.size() && lastFlag) {
                            if (lastError != null) {
                                handlers[handlers.length - 1].onError(lastError);
                            } else {
                                if (!e.equals(WiseError.API_NG))
                                    handlers[handlers.length - 1].onError(e);
                                else
                                    handlers[handlers.length - 1].onItem(e);
                            }
                            return;
                        } else if (idx[0] < items.size()) {
                            RequestItem nextItem = items.get(idx[0]);
                            executeFrom(nextItem, idx[0], handlers);
                        }
                    }

                    @Override
                    public void onItem(Object result) {
                        LOG.e("UID RESULT SUCCESS", item.tag);
                        idx[0] += 1;

                        String itemClassName = item.request.getModelClass().getName();
                        for (int i = 0; i < handlers.length; i++) {
                            ParameterizedType type = (ParameterizedType) handlers[i].getClass().getGenericSuperclass();

                            if (type == null) {
                                continue;
                            }

                            // A type argument that is a class prints as "class a.b.Model", so
                            // taking the second space-separated token leaves the exact class name,
                            // which must equal the model class name.
                            String hanlderClassName = type.getActualTypeArguments()[0].toString().split(" ")[1];
                            if (hanlderClassName.equals(itemClassName)) {
                                handlers[i].onItem(result);
                                break;
                            }
                        }

                        // With lastFlag, the result of the final item is what the summary handler
                        // receives, unless a stored error replaces it.
                        if (idx[0] == items.size() && lastFlag) {
                            LOG.e("UID RESULT SUCCESS ALL", result);
                            if (lastError != null) {
                                handlers[handlers.length - 1].onError(lastError);
                            } else {
                             handlers[handlers.length - 1].onItem(result);
                            }
                            return;
                        } else if (idx[0] < items.size()) {
                            RequestItem nextItem = items.get(idx[0]);
                            executeFrom(nextItem, idx[0], handlers);
                        }
                    }
                });
    }

    // Content-Type 을 읽어들여 파싱에 적절한 Enum 을 설정해준다.
    public static ContentType contentTypeOf(String type) {
        ContentType ret = ContentType.PLAIN;
        if (type.contains(ContentType.PLAIN.value())) {
            ret = ContentType.PLAIN;
        } else if (type.contains(ContentType.XML.value())) {
            ret = ContentType.XML;
        } else if (type.contains(ContentType.JSON.value())) {
            ret = ContentType.JSON;
        }
        return ret;
    }

    /**
     * Resets counters, the stored error and the queue, and binds the session for the next add
     * calls; it returns this so calls can be chained.
     */
    public RequestChain init(DeviceSession session) {
        completedCount = 0;
        index = 0;
        lastError = null;
        items.clear();
        this.session = session;
        return this;
    }

    public RequestChain addRequest(ApiEndpoint request) {
        items.add(new RequestItem(session, request));
        return this;
    }

    public RequestChain addRequestWithFlag(ApiEndpoint request, Boolean useFlag) {
        items.add(new RequestItem(session, request, useFlag));
        return this;
    }

    public RequestChain addNamedRequest(String tag, ApiEndpoint request) {
        items.add(new RequestItem(session, tag, request));
        return this;
    }

    /**
     * Empties the queue only; counters, lastError and session are kept.
     */
    public void clear() {
        items.clear();
    }

    /**
     * List form of execute; handler order is kept, and the last element is the summary handler.
     */
    public void executeList(ArrayList<ResponseHandler> list) {
        execute(list.toArray(new ResponseHandler[list.size()]));
    }

    /**
     * Starts the sequential run with the item at index and a counter starting at 0. With an empty
     * queue, items.get throws IndexOutOfBoundsException.
     */
    public void execute(ResponseHandler... handlers) {
        executeFrom(items.get(index), 0, handlers);
    }

    public void executeAllList(ArrayList<ResponseHandler> list) {
        executeAll(list.toArray(new ResponseHandler[list.size()]));
    }

    /**
     * Sends every queued request at once; the replies may arrive in any order on different
     * threads. The shared counter decides which reply is the last to finish, and that reply
     * triggers the summary.
     */
    public void executeAll(ResponseHandler... handlers) {
        completedCount = 0;
        boolean lastFlag = (handlers.length == items.size() + 1);

        for (int i = 0; i < items.size(); i++) {
            RequestItem item = items.get(i);
            String path = item.request.getPath();
            String tag = item.tag;
            // A named item keeps its tag; otherwise the endpoint path is used.
            if (tag == null) {
                tag = path;
            } else {
                tag = item.tag;
            }
            // Copy of lastFlag so the anonymous handler can use it.
            boolean finalLastFlag = lastFlag;
            sendAndNotify(item.session, tag, item.request, item.useFlag, new ResponseHandler() {

                @Override
                public void onError(WiseError e) {
                    int done;

                    // Routed the same way as in executeFrom, with a substring match on the type
                    // argument text.
                    String itemClassName = item.request.getModelClass().getName();
                    for (int i = 0; i < handlers.length; i++) {
                        ParameterizedType type = (ParameterizedType) handlers[i].getClass().getGenericSuperclass();

                        if (type == null) continue;

                        String hanlderClassName = type.getActualTypeArguments()[0].toString();
                        if (hanlderClassName.contains(itemClassName)) {
                            handlers[i].onError(e);
                            break;
                        }
                    }

                    // Storing the sticky error and counting happen under the same lock, so exactly
                    // one reply sees done equal to the item count.
                    synchronized (RequestChain.this) {
                        if (e.equals(WiseError.NETWORK_UNAUTHORIZED)) {
                            lastError = WiseError.NETWORK_UNAUTHORIZED;
                        } else if (e.equals(WiseError.NETWORK_NOT_CONNECTED)) {
                            lastError = WiseError.NETWORK_NOT_CONNECTED;
                        }
                        completedCount += 1;
                        done = completedCount;
                    }
                    // Reading done outside the lock works because each reply got its own value
                    // inside it. For 3 items, only the reply that took the count to 3 sends the
                    // summary.
                    if (done == items.size() && finalLastFlag) {
                        if (lastError != null) {
                            handlers[handlers.length - 1].onError(lastError);
                        } else {
                            if (!e.equals(WiseError.API_NG))
                                handlers[handlers.length - 1].onError(e);
                            else
                                handlers[handlers.length - 1].onItem(e);
                        }
                    }
                }

                @Override
                public void onItem(Object result) {
                    int done;
                    // Success counts before routing, the reverse of onError.
                    synchronized (RequestChain.this) {
                        completedCount += 1;
                        done = completedCount;
                    }

                    String itemClassName = item.request.getModelClass().getName();
                    // Same tag rule as the loop above: named items match by tag, others by path.
                    String tag = item.tag != null ? item.tag : path;
                    for (int i = 0; i < handlers.length; i++) {
                        ParameterizedType type = (ParameterizedType) handlers[i].getClass().getGenericSuperclass();

                        if (type == null) {
                            continue;
                        }

                        String hanlderClassName = type.getActualTypeArguments()[0].toString().split(" ")[1];
                        // A handler with an empty message is matched by model class name, and any
                        // handler whose message equals the item's tag also gets the result; the
                        // first match wins.
                        if (handlers[i].message.isEmpty() && hanlderClassName.equals(itemClassName)) {
                            handlers[i].onItem(result);
                            break;
                        } else if (tag.equals(handlers[i].message)) {
                            handlers[i].onItem(result);
                            break;
                        }
                    }
                    // The summary handler gets the result of whichever request finished last, or
                    // the stored error if any reply was unauthorized or not connected.
                    if (done == items.size() && finalLastFlag) {
                        if (lastError != null) {
                            handlers[handlers.length - 1].onError(lastError);
                        } else
                            handlers[handlers.length - 1].onItem(result);
                    }
                }
            });
        }
    }

    /**
     * The four send methods below all call dispatch with secure set to false; they differ only in
     * whether the path comes from the endpoint and whether useFlag is passed on.
     */
    public void sendRequest(DeviceSession session, ApiEndpoint e, ResponseHandler onResponseHandler) {
        dispatch(session, false, e.getPath(), e, false, onResponseHandler);
    }

    public void sendRequestWithFlag(DeviceSession session, ApiEndpoint e, boolean useFlag, ResponseHandler onResponseHandler) {
        dispatch(session, false, e.getPath(), e, useFlag, onResponseHandler);
    }

    public void sendToPath(DeviceSession session, String path, ApiEndpoint e, ResponseHandler onResponseHandler) {
        dispatch(session, false, path, e, false, onResponseHandler);
    }

    public void sendAndNotify(DeviceSession session, String path, ApiEndpoint e, boolean useFlag, ResponseHandler onResponseHandler) {
        dispatch(session, false, path, e, useFlag, onResponseHandler);
    }

    /**
     * Encodes spaces in the path, for example "/a b" becomes "/a%20b", then sends on a new thread,
     * so every handler callback runs off the calling thread. UID connections use a daemon thread,
     * which does not keep the JVM alive; the HTTP thread is not a daemon.
     */
    public void dispatch(DeviceSession session, boolean secure, String path, ApiEndpoint e, boolean useFlag, ResponseHandler onResponseHandler) {
        String requestedPath = path.replaceAll(" ", "%20");

        if (ConnectionType.UID.equals(session.connectionType)) {
            LOG.e(session.uidUrl, requestedPath);
            Thread t = new Thread(() -> sendUidRequest(session, requestedPath, e, onResponseHandler, secure, useFlag));
            t.setDaemon(true);
            t.start();
        } else {
            new Thread(() -> sendHttpRequest(session, useFlag, onResponseHandler, requestedPath, secure, e)).start();
        }
    }

    private void sendUidRequest(
            DeviceSession session,
            String requestedPath,
            ApiEndpoint e,
            ResponseHandler onResponseHandler,
            boolean secure,
            boolean useFlag
    ) {
        // The UID request is addressed by the session's UID URL with the encoded path and the
        // session credentials.
        TutkConfig config = new TutkConfig(
                session.uidUrl,
                requestedPath,
                session.username,
                session.password
        );
        config.secure = secure;

        // The manager's reply is handed to handleResponse together with everything it needs to
        // report the result or to resend.
        requestManager.sendRequest(
                config,
                tResponse -> handleResponse(
                        session,
                        config,
                        e,
                        onResponseHandler,
                        secure,
                        requestedPath,
                        useFlag,
                        tResponse
                ));
    }

    private void sendHttpRequest(
            DeviceSession session,
            boolean useFlag,
            ResponseHandler onResponseHandler,
            String requestedPath,
            boolean secure,
            ApiEndpoint e
    ) {
        // Asks the session for a reachable base URL first; the request is built only once onUrl is
        // called.
        session.resolveUrl(useFlag, new DeviceConnection.ConnectionCallback() {

            @Override
            public void onError(WiseError e) {
                // Every resolution failure other than unauthorized is reported as too many login
                // attempts.
                if (e.equals(WiseError.NETWORK_UNAUTHORIZED)) {
                    onResponseHandler.onError(WiseError.NETWORK_UNAUTHORIZED);
                } else {
                    onResponseHandler.onError(WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED);
                }
            }

            @Override
            public void onUrl(String url) {
                SimpleRequest request = new SimpleRequest(url, requestedPath);
                request.setSecure(secure);
                request.setContentType(e.contentType);
                request.setCredentials(session.deviceId, session.username, session.password);

                if (session.connectionType.equals(ConnectionType.DDNS)) {
                    if ("".equals(session.domain) && ServerRedirector.isSupportedAddress(session.ddnsRedirect)) {
                        ServerRedirector redirect = new ServerRedirector(url);
                        if (redirect.redirect() == 0) {
                            session.domain = redirect.getIp();
                            session.remotePort = redirect.getWebPort();
                            session.uid = redirect.getDescription();

                            String newUrl = session.scheme + "://" + session.domain + ":" + session.remotePort;
                            request.setBaseUrl(newUrl);
                        }
                    }

                }

                LOG.e("media_v2::HTTP REQUEST URL_1", url + requestedPath, (Looper.myLooper() == Looper.getMainLooper()));
                // Start time for the round-trip duration that is logged on success.
                long time = System.currentTimeMillis();

                HttpClient.getInstance().execute(request, (Response response) -> {
                    LOG.e("media_v2::HTTP REQUEST URL_2", (Looper.myLooper() == Looper.getMainLooper()));

                    // No raw response means no HTTP reply arrived; toWiseError(0) gives
                    // NETWORK_HTTP_ERROR.
                    if (response.getRawResponse() == null) {
                        onResponseHandler.onError(toWiseError(0));
                    } else {
                        // An exception whose message is exactly "Not connected" is reported as
                        // NETWORK_NOT_CONNECTED, whatever the status code.
                        if (response.getException() != null && response.getException().getMessage() != null && response.getException().getMessage().equals("Not connected")) {
                            onResponseHandler.onError(WiseError.NETWORK_NOT_CONNECTED);
                            return;
                        }
                        int code = response.getRawResponse().getStatusCode();
                        // A parsed result is built only for a successful response with status 200;
                        // any other status goes through toWiseError in the else branch.
                        if (response.isSuccess() && code == HttpURLConnection.HTTP_OK) {
                            long currentTime = System.currentTimeMillis();
                            long resultTime = currentTime - time;
                            try {
                                    // When the request went over https, the scheme, host and port
                                    // of the URL that answered are stored on the session for later
                                    // requests. URL.getPort returns -1 when the URL has no
                                    // explicit port.
                                    if (response.getRequest().getUrl().contains("https://")) {
                                        URL requestURL = new URL(response.getRequest().getUrl());
                                        session.scheme = requestURL.getProtocol();
                                        session.domain = requestURL.getHost();
                                        session.remotePort = requestURL.getPort();
                                        session.useHttps = true;
                                    } else {
                                        session.useHttps = false;
                                    }

                                LOG.d("media_v2::HTTP REQUEST Response OK", url + requestedPath, session.scheme, session.remotePort, resultTime);
                            } catch (Exception eq) {
                                LOG.e(eq);
                            }

                            // A non-empty MAC address in the reply decides useP2p, by whether the
                            // session already knows that address.
                            String macAddress = response.getRawResponse().getMacAddress();
                            if (macAddress != null && !macAddress.isEmpty()) {
                                if (session.hasMacAddress(macAddress))
                                    session.useP2p = true;
                                else
                                    session.useP2p = false;
                            }

                            String contentType = response.getRawResponse().getContentType();
                            String rawResp = response.getBody();

                            Object parsedResult = null;
                            try {
                                // The parser turns the body into the endpoint's model class, using
                                // the format chosen from the Content-Type header.
                                parsedResult = parserManager.parse(rawResp, e.getModelClass(), contentTypeOf(contentType));
                            } catch (TParserException eq) {
                                // A parser failure whose message contains "NG" is mapped by
                                // searching the body: "Error Code:" with 700 or 401, or any 609,
                                // becomes unauthorized; 600 with "Submenu Not Found" becomes quick
                                // play not supported; anything else is API_NG. Every parser
                                // failure returns here, so one without "NG" calls no handler at
                                // all.
                                if (eq.getMessage().contains("NG")) {
                                    WiseError wiseError = WiseError.API_NG;
                                    if (rawResp.contains("Error Code:") && (rawResp.contains("700") || rawResp.contains("401"))) {
                                        wiseError = WiseError.NETWORK_UNAUTHORIZED;
                                    } else if (rawResp.contains("609")) {
                                        wiseError = WiseError.NETWORK_UNAUTHORIZED;
                                    } else if (rawResp.contains("600") && rawResp.contains("Submenu Not Found")) {
                                        wiseError = WiseError.NETWORK_QUICK_PLAY_NOT_SUPPORT;
                                    }
                                    onResponseHandler.onError(wiseError);
                                }
                                eq.printStackTrace();
                                return;
                            } catch (Exception exp) {
                                // Any other parsing exception leaves parsedResult null, and
                                // handling continues with the checks below.
                                exp.printStackTrace();
                            }

                            if (onResponseHandler == null) return;

                            // Failure text in the body takes priority over any parsed result.
                            if (rawResp.contains("Fail") && rawResp.contains("Authorized"))
                                onResponseHandler.onError(WiseError.NETWORK_UNAUTHORIZED);
                            else if (rawResp.contains("Fail") && rawResp.contains("Submenu Not Found"))
                                onResponseHandler.onError(WiseError.NETWORK_QUICK_PLAY_NOT_SUPPORT);
                            else if (parsedResult != null) {
                                // When the parser returned the body text unchanged, the raw string
                                // itself is delivered.
                                if (parsedResult.equals(rawResp))
                                    onResponseHandler.onItem(rawResp);
                                else if (parsedResult instanceof GarbevanResult &&
                                        ((GarbevanResult) parsedResult).Response.equals("Fail"))
                                    onResponseHandler.onError(WiseError.API_NG);
                                else
                                    onResponseHandler.onItem(parsedResult);
                            } else if (e.getModelClass() == null) {
                                // 모델 클래스가 없으면 파싱되지 않았더라도 에러를 생성하지 않는다.
                                return;
                            } else {
                                // Reached with code 200, so a body that could not be parsed is
                                // reported as NETWORK_PARSING_ERROR.
                                onResponseHandler.onError(toWiseError(code));
                            }
                        } else {
                            // Any status other than 200 is mapped by toWiseError; for example, 401
                            // becomes NETWORK_UNAUTHORIZED.
                            LOG.d("REQUEST FAIL", code, response.getRawResponse().getHeader("Authorization"));
                            onResponseHandler.onError(toWiseError(code));
                        }
                    }

                });

            }
        });
    }

    /**
     * Turns a TUTK reply into a result or a WiseError with the same decision steps as the HTTP
     * path, except that the 609 mapping is not applied. A non-200 reply on a secure request is
     * sent again through dispatch.
     */
    private void handleResponse(
            DeviceSession session,
            TutkConfig config,
            ApiEndpoint e,
            ResponseHandler onResponseHandler,
            boolean secure,
            String requestedPath,
            boolean useFlag,
            TutkHttpResponse tResponse
    ) {
        // Records on the session whether this request was secure, before the status is checked.
        session.autoReconnect = config.secure;
        int responseCode = tResponse.getStatusCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String contentType = tResponse.getContentType();
            String rawResp = tResponse.getContent();

            Object parsedResult = null;
            try {
                parsedResult = parserManager.parse(rawResp, e.getModelClass(), contentTypeOf(contentType));
            } catch (TParserException eq) {
                // Same body-text mapping as the HTTP path: 700 or 401 with "Error Code:" means
                // unauthorized, and 600 with "Submenu Not Found" means quick play not supported.
                if (eq.getMessage().contains("NG")) {
                    WiseError wiseError = WiseError.API_NG;
                    if (rawResp.contains("Error Code:") && (rawResp.contains("700") || rawResp.contains("401"))) {
                        wiseError = WiseError.NETWORK_UNAUTHORIZED;
                    } else if (rawResp.contains("600") && rawResp.contains("Submenu Not Found")) {
                        wiseError = WiseError.NETWORK_QUICK_PLAY_NOT_SUPPORT;
                    }
                    onResponseHandler.onError(wiseError);
                }
                eq.printStackTrace();
                return;
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            // A missing handler ends processing quietly once parsing has finished.
            if (onResponseHandler == null) return;

            if (rawResp.contains("Fail") && rawResp.contains("Authorized"))
                onResponseHandler.onError(WiseError.NETWORK_UNAUTHORIZED);
            else if (rawResp.contains("Fail") && rawResp.contains("Submenu Not Found"))
                onResponseHandler.onError(WiseError.NETWORK_QUICK_PLAY_NOT_SUPPORT);
            else if (parsedResult != null) {
                // A parser result equal to the body means the body is delivered as plain text.
                if (parsedResult.equals(rawResp))
                    onResponseHandler.onItem(rawResp);
                else if (parsedResult instanceof GarbevanResult &&
                        ((GarbevanResult) parsedResult).Response.equals("Fail"))
                    onResponseHandler.onError(WiseError.API_NG);
                else {
                    onResponseHandler.onItem(parsedResult);
                }
            } else if (e.getModelClass() == null) {
                // 모델 클래스가 없으면 파싱되지 않았더라도 에러를 생성하지 않는다.
                return;
            } else {
                // A 200 whose body gave no result becomes NETWORK_PARSING_ERROR.
                onResponseHandler.onError(toWiseError(responseCode));
            }
        } else {
            // For a secure request, autoReconnect is cleared and the request goes back through
            // dispatch with the same path, endpoint and flags. A non-secure request reports the
            // status through toWiseError instead.
            if (config.secure) {
                session.autoReconnect = false;
                dispatch(session, secure, requestedPath, e, useFlag, onResponseHandler);

            } else {
                onResponseHandler.onError(toWiseError(responseCode));
            }
        }
    }
}
