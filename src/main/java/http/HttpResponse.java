package http;

import gc.c0_2;
import gc.t_2;

/**
 * HTTP 响应封装
 */
public class HttpResponse {

    private String body;
    private int statusCode;
    private t_2 headers;

    /**
     * Package-private; instances come from fromResponse.
     */
    HttpResponse(int statusCode, String body, t_2 headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }

    static HttpResponse fromResponse(c0_2 response) {
        // The body is read once here; without a response body, body stays null instead of failing.
        String body = response.a() == null ? null : response.a().h();
        HttpResponse res = new HttpResponse(response.d(), body, response.l());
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
        return headers.g(headName);
    }

}
