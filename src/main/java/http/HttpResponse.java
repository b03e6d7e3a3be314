/*
 * Copies an OkHttp Response into a status code, headers and the full body as a String, so the
 * values can be read after the call has finished.
 */
package http;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * HTTP 响应封装
 */
public class HttpResponse {

    private String body;
    private int statusCode;
    private Headers headers;

    HttpResponse(int statusCode, String body, Headers headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }

    static HttpResponse fromResponse(Response response) throws java.io.IOException {
        // string() reads the body to the end and closes it; a missing body is kept as null.
        String body = response.body() == null ? null : response.body().string();
        HttpResponse res = new HttpResponse(response.code(), body, response.headers());
        return res;
    }

    /**
     * 获取响应体
     */
    public String getBody() {
        return body;
    }

    /**
     * 获取状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 获取响应头
     */
    public String getHeader(String headName) {
        // Headers.get matches the name case-insensitively and returns the last value for it, or
        // null if it is absent.
        return headers.get(headName);
    }

}
