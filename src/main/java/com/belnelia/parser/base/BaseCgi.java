package com.belnelia.parser.base;

/**
 * Declares a cgi function path and the msubmenu value for a command.
 */
public interface BaseCgi {
    /*
     * retuen cgi function path
     */
    String getPath();

    /*
     * 해당 cgi 명령에 따른 msubmenu 값을 반환
     */
    String getValue();
}
