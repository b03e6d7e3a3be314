/*
 * Builds one OkHttp request from a method, a URL with query parameters, a header map and an
 * optional multipart form, then sends it with execute(). Callers add fields through the chaining
 * add methods first. Each execute() call rebuilds the Request from the current state, sends it
 * synchronously on one shared client and wraps the reply in an HttpResponse. Pairs given to
 * addFormParam are sent as HTTP headers, not as a form body.
 */
package http;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP 请求构建器
 */
public class HttpRequest {

    /**
     * One client serves every request, so connections are shared. callTimeout caps the whole call,
     * from connecting to reading the body, at 10 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient().newBuilder().callTimeout(10000L, TimeUnit.MILLISECONDS).build();

    private final HttpMethod method;
    private final String url;
    private final Map<String, String> queryParams;
    private final Map<String, String> formParams;
    /**
     * Stays null until a multipart field or file is added; while null, the request is sent with a
     * null body, or an empty body for methods that require one.
     */
    private MultipartBody.Builder multipartBuilder = null;

    public HttpRequest(HttpMethod method, String url, Map<String, String> queryParams) {
        this.method = method;
        this.url = url;
        this.queryParams = queryParams;
        this.formParams = new HashMap<>();
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder().noCache().build());

        // HttpUrl.get throws IllegalArgumentException if url is not a valid http or https URL;
        // addQueryParameter percent-encodes the names and values.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder = urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        builder = builder.url(urlBuilder.build());

        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            // header() replaces any earlier value of the same name, so each key is sent once.
            builder = builder.header(entry.getKey(), entry.getValue());
        }

        RequestBody body = multipartBuilder == null ? null : multipartBuilder.build();
        String methodName = method.name();
        // OkHttp rejects POST or PUT without a body, so an empty body is supplied when no
        // multipart part was added; GET and DELETE keep a null body.
        if (body == null && (methodName.equals("POST") || methodName.equals("PUT") || methodName.equals("PATCH"))) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(method.name(), body).build();
    }

    private MultipartBody.Builder getMultipartBuilder() {
        if (multipartBuilder == null) {
            multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        return multipartBuilder;
    }

    /**
     * 执行请求并获取响应
     */
    public HttpResponse execute() throws java.io.IOException {
        Request request = buildRequest();
        // Blocks the calling thread until the response arrives, or until the 10-second call
        // timeout fails the call with an IOException.
        Response response = CLIENT.newCall(request).execute();
        return HttpResponse.fromResponse(response);
    }

    public HttpRequest addFormParam(String key, String value) {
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
        // The first field or file creates the multipart builder; later ones append to it.
        multipartBuilder = getMultipartBuilder().addFormDataPart(name, value);
        return this;
    }

    /**
     * 添加 multipart 文件
     */
    public HttpRequest addMultipartFile(String fieldName, String fileName, String mediaType, File file) {
        RequestBody body = RequestBody.create(MediaType.parse(mediaType), file);
        multipartBuilder = getMultipartBuilder().addFormDataPart(fieldName, fileName, body);
        return this;
    }
}
