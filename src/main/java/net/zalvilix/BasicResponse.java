/*
 * Holds the outcome of one request: headers, body text, peer certificate and any exception.
 * HttpExecutor builds it for completed sends, and PrioritizedTask builds it for errors, passing
 * null headers. Success is judged only by whether an exception is present.
 */
package net.zalvilix;

import java.security.cert.Certificate;

import app.http.Headers;

public class BasicResponse implements Response {
    private SimpleRequest request;
    private final Headers rawResponse;
    private final String body;
    private Certificate certificate;
    private Exception exception;

    public BasicResponse(SimpleRequest request, Headers rawResponse, String body, Certificate certificate, Exception exception) {
        this.request = request;
        this.rawResponse = rawResponse;
        this.body = body;
        this.certificate = certificate;
        this.exception = exception;
    }

    public SimpleRequest getRequest() {
        return request;
    }

    @Override
    public Headers getRawResponse() {
        return rawResponse;
    }

    @Override
    public int getStatusCode() {
        // Failure responses built without headers report status 0 instead of throwing.
        return rawResponse == null ? 0 : rawResponse.getStatusCode();
    }

    @Override
    public Certificate getCertificate() {
        return certificate;
    }

    @Override
    public boolean isSuccess() {
        // The status code plays no part here, so a 404 that was read without error still counts as
        // success; callers who care must check getStatusCode.
        return exception == null;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public String getBody() {
        return body;
    }

}
