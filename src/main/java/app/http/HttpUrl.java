package app.http;

/**
 * HTTP method of a request.
 */
public enum HttpUrl {
    GET
}
