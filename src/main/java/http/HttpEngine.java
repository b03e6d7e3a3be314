package http;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import app.http.Connection;
import app.http.DigestAuthenticator;
import app.http.Headers;
import app.http.HttpResponse;
import connection.NotConnectedException;
import net.zalvilix.SimpleRequest;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one request with OkHttp. The URL is the request's base URL followed by its name (path
 * and query). A request that cannot reach the host comes back with empty headers and a
 * NotConnectedException; other I/O failures with empty headers and that exception.
 */
public class HttpEngine {
    private final OkHttpClient client;

    public HttpEngine(EngineConfig config) {
        this.client = config.buildClient();
    }

    /**
     * A device that answers 401 with a digest challenge gets the request once more with the
     * header DigestAuthenticator builds from that challenge and the request's own credentials.
     * (Its per-request header cache is not used to send credentials ahead: it matches requests by
     * URL alone, so another password's header would be reused.)
     */
    public HttpResponse send(SimpleRequest request) {
        HttpResponse response = send(request, null);
        if (response.getHeaders().getStatusCode() == 401 && request.getUsername() != null) {
            String authorization = DigestAuthenticator.getInstance().buildAuthorization(response.getHeaders(), request);
            if (authorization != null) {
                response.close();
                response = send(request, authorization);
            }
        }
        return response;
    }

    private HttpResponse send(SimpleRequest request, String authorization) {
        Request.Builder builder = new Request.Builder()
                .url(request.getUrl() + request.getName())
                .method(request.getMethod().name(), null);
        if (request.getContentType() != null) {
            builder.header("Content-Type", request.getContentType());
        }
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        try {
            Response response = client.newCall(builder.build()).execute();
            Headers headers = new Headers(response.code(), response.headers().toMultimap());
            return new HttpResponse(new Connection(response), headers,
                    response.body() == null ? null : response.body().byteStream(), null);
        } catch (UnknownHostException | ConnectException | NoRouteToHostException e) {
            HttpLog.logError(e);
            return new HttpResponse(null, new Headers(), null, new NotConnectedException(e));
        } catch (IOException | IllegalArgumentException e) {
            HttpLog.logError(e);
            return new HttpResponse(null, new Headers(), null, e);
        }
    }
}
