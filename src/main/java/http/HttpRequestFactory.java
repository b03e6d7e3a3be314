/*
 * Creates an HttpRequest from a method, a URL and a query map, with nothing else configured.
 */
package http;

import java.util.Map;

/**
 * HTTP 请求工厂
 */
public class HttpRequestFactory {

    public HttpRequest createRequest(HttpMethod method, String url, Map<String, String> queryParams) {
        return new HttpRequest(method, url, queryParams);
    }
}
