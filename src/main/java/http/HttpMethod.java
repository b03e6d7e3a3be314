package http;

/**
 * HTTP 请求方法枚举
 */
public enum HttpMethod {
    /**
     * The constant's name() is sent as the method string, so names must stay upper case.
     */
    GET,
    POST,
    PUT,
    DELETE
}
