/*
 * Sends a SimpleRequest through HttpEngine and turns the raw HttpResponse into a BasicResponse,
 * optionally passing the request through two RequestStrategy layers first. process picks the
 * layer. With a cache handler, it hands that strategy an executor that keeps only the plain
 * handler. With only a handler, it hands over an executor that has neither. Each call back into
 * process therefore moves one layer inward until execute does the actual send. Body-read failures
 * become the response's exception rather than propagating.
 */
package net.zalvilix;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;

import strategy.RequestStrategy;
import http.EngineConfig;
import app.http.Headers;
import http.HttpEngine;
import app.http.HttpResponse;
import util.ResponseUtils;

public class HttpExecutor {
    private HttpEngine client;
    private RequestStrategy handler;
    private RequestStrategy cacheHandler;

    public HttpExecutor(HttpEngine client) {
        this.client = client;
    }


    public HttpExecutor(HttpEngine client, RequestStrategy handler) {
        this.client = client;
        this.handler = handler;
    }

    public HttpExecutor(EngineConfig config, RequestStrategy cacheHandler, RequestStrategy handler) {
        this.client = new HttpEngine(config);
        this.cacheHandler = cacheHandler;
        this.handler = handler;
    }


    /**
     * Collects headers, error, certificate and body into a ResponseData; an error reported by the
     * engine is stored, not thrown.
     */
    private ResponseData execute(SimpleRequest request) throws SSLPeerUnverifiedException {
        ResponseData responseHandler = new ResponseData();
        HttpResponse response = client.send(request);
        responseHandler.response = response.getHeaders();
        responseHandler.exception = response.getError();
        // The peer certificate is only queried when a connection object exists; otherwise it stays
        // null.
        if (response.getConnection() != null) {
            responseHandler.certificate = response.getPeerCertificate();
        }
        // The body is read only when no error is recorded, a stream exists and the status isn't
        // 401, 301, 302 or 303; for those statuses the body stays null.
        if (responseHandler.exception == null && response.getBody() != null && responseHandler.response.getStatusCode() != 401 && responseHandler.response.getStatusCode() != 301 && responseHandler.response.getStatusCode() != 302 && responseHandler.response.getStatusCode() != 303) {
            // Reads data from Http response.
            try {
                responseHandler.body = readStream(response.getBody());
            } catch (RuntimeException e) {
                // readStream wraps IO failures in RuntimeException, so a broken body turns into a
                // failed response that still carries the headers already captured.
                responseHandler.exception = e;
            }
        }
        // Releases the response.
       ResponseUtils.release(response);
        return responseHandler;
    }


    /**
     * Reads the whole stream as UTF-8 and joins lines with CRLF, dropping a trailing terminator:
     * "a\nb\n" becomes "a\r\nb". Read errors are printed and rethrown as a RuntimeException.
     */
    public String readStream(InputStream inputStream) {

        StringBuffer stringBuffer = new StringBuffer();

        String line;
        try {

            // readLine treats \n, \r and \r\n alike, so any mix of terminators comes out as CRLF;
            // an empty stream yields an empty string.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            do {
                line = bufferedReader.readLine();
                if (line != null) {
                    if (stringBuffer.length() == 0) {
                        stringBuffer.append(line);
                    } else {
                        stringBuffer.append("\r\n" + line);
                    }
                }
            }
            while (line != null);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }


        return stringBuffer.toString();

    }


    /**
     * Mutable carrier for execute's four results before they are handed to BasicResponse's
     * constructor.
     */
    private static class ResponseData {
        private Headers response;
        private String body;
        private Certificate certificate;
        private Exception exception;

    }

    public Response process(SimpleRequest request) throws SSLPeerUnverifiedException {
        if (cacheHandler != null) {
            HttpExecutor httpExecutor = new HttpExecutor(client, handler);
            return cacheHandler.perform(httpExecutor, request);
        } else {
            if (handler == null) {
                ResponseData responseData = execute(request);
                return new BasicResponse(request, responseData.response, responseData.body, responseData.certificate, responseData.exception);
            } else {
                HttpExecutor httpExecutor = new HttpExecutor(client);
                return handler.perform(httpExecutor, request);
            }
        }
    }

}
