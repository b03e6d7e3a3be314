package http;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import app.http.Connection;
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

    public HttpResponse send(SimpleRequest request) {
        Request.Builder builder = new Request.Builder()
                .url(request.getUrl() + request.getName())
                .method(request.getMethod().name(), null);
        if (request.getContentType() != null) {
            builder.header("Content-Type", request.getContentType());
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
