/*
 * Read-only view of a completed request: headers, status, body, peer certificate and any
 * exception.
 */
package net.zalvilix;

import java.security.cert.Certificate;

import app.http.Headers;

public interface Response {
    SimpleRequest getRequest();

    Headers getRawResponse();

    int getStatusCode();

    Certificate getCertificate();

    boolean isSuccess();

    Exception getException();

    String getBody();

}
