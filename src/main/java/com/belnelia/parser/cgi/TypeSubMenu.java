/*
 * Gives the msubmenu query part for a command, e.g. TIMELINE → "msubmenu=timeline".
 */
package com.belnelia.parser.cgi;

public enum TypeSubMenu {
    NONE,

    CAMERA,
    PROFILE,
    MOBILESESSION,
    SYSINFO,

    ACCESS,
    ADMIN,
    USER,
    GROUP,
    OVERLAPCOUNT,
    CALENDAR,
    TIMELINE,
    TIMELINE2;


    public String getPath() {

        // NONE means no submenu; callers check for null.
        if (this == NONE)
            return null;

        return String.format("msubmenu=%s", name().toLowerCase());
    }
}
