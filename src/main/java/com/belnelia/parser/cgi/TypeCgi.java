/*
 * Names cgi scripts; each path is the lowercased name plus ".cgi", e.g. SEARCH_SDK →
 * "search_sdk.cgi".
 */
package com.belnelia.parser.cgi;

public enum TypeCgi {
    DEVICE,
    SYSTEM,
    BASIC_SDK,
    PTZ,
    SEARCH_SDK;

    public String getPath() {
        return String.format("%s.cgi", name().toLowerCase());
    }
}
