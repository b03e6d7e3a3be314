package com.belnelia.parser;

/**
 * Response content kinds. value() is matched with contains against a Content-Type header.
 */
public enum ContentType {
    PLAIN("text/plain"),
    PLAIN_LIST("text/plain"),
    XML("xml"),
    JSON("json"),
    FORM("application/x-www-form-urlencoded");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
