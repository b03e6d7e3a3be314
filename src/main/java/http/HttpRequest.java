package http;

import gc.a0_2;
import gc.b0_2;
import gc.c0_2;
import gc.u_2;
import gc.w_2;
import gc.x_2;
import gc.y_2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP 请求构建器
 */
public class HttpRequest {

    /**
     * One client is built once and shared by every request; 10000 is given to e(...) in
     * milliseconds.
     */
    private static final y_2 CLIENT = new y_2().M().e(10000L, TimeUnit.MILLISECONDS).c();

    private final HttpMethod method;
    private final String url;
    private final Map<String, String> queryParams;
    private final Map<String, String> formParams;
    /**
     * Stays null until a multipart field or file is added; while null, the request is sent with a
     * null body.
     */
    private x_2.a_2 multipartBuilder = null;

    /**
     * queryParams is kept by reference, not copied, and must not be null, since buildRequest
     * iterates it.
     */
    public HttpRequest(HttpMethod method, String url, Map<String, String> queryParams) {
        this.method = method;
        this.url = url;
        this.queryParams = queryParams;
        this.formParams = new HashMap<>();
    }

    private a0_2 buildRequest() {
        a0_2.a_2 builder = new a0_2.a_2()
                .c(new gc.d_2.a_2().d().a());

        // Query entries are added in the map's iteration order.
        u_2.a_2 urlBuilder = u_2.m(url).k();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder = urlBuilder.a(entry.getKey(), entry.getValue());
        }

        builder = builder.i(urlBuilder.c());

        // formParams is a HashMap, so entries reach d(...) in no fixed order.
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            builder = builder.d(entry.getKey(), entry.getValue());
        }

        x_2 body = multipartBuilder == null ? null : multipartBuilder.e();
        return builder.f(method.name(), body).b();
    }

    private x_2.a_2 getMultipartBuilder() {
        if (multipartBuilder == null) {
            multipartBuilder = new x_2.a_2().f(x_2.k);
        }
        return multipartBuilder;
    }

    /**
     * 执行请求并获取响应
     */
    public HttpResponse execute() {
        // The request is rebuilt on every call, so parameters added after an earlier execute() are
        // included.
        a0_2 request = buildRequest();
        c0_2 response = CLIENT.d(request).m();
        return HttpResponse.fromResponse(response);
    }

    public HttpRequest addFormParam(String key, String value) {
        // A repeated key replaces the earlier value.
        formParams.put(key, value);
        return this;
    }

    public HttpRequest addFormParamEntry(Map.Entry<String, String> entry) {
        return addFormParam(entry.getKey(), entry.getValue());
    }

    /**
     * 获取请求方法名称
     */
    public String getMethod() {
        return method.name();
    }

    /**
     * 添加 multipart 表单字段
     */
    public HttpRequest addMultipartField(String name, String value) {
        // The builder returned by a(...) is stored back, so later calls keep adding to it.
        multipartBuilder = getMultipartBuilder().a(name, value);
        return this;
    }

    /**
     * 添加 multipart 文件
     */
    public HttpRequest addMultipartFile(String fieldName, String fileName, String mediaType, File file) {
        b0_2 body = b0_2.c(w_2.f(mediaType), file);
        multipartBuilder = getMultipartBuilder().b(fieldName, fileName, body);
        return this;
    }
}
