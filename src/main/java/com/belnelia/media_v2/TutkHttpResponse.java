/*
 * Holds the status code, content type and body of one HTTP reply as plain mutable fields; each
 * getter returns what its setter last stored, and a value is null or zero until set.
 */
package com.belnelia.media_v2;

/**
 * Reply to one TUTK HTTP request. TutkService fills it through the setters.
 */
public class TutkHttpResponse {
    private int statusCode;
    private String contentType;
    private String content;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
