/*
 * Holds request parameters for cgi calls and formats a request URL from host, script and submenu.
 */
package com.belnelia.parser.cgi;

public class ReqCgi {
    /**
     * Placeholders are host, script name, msubmenu value and an extra query suffix.
     */
    public static final String URL = "http://%s/cgi-bin/sdk/%s?msubmenu=%s%s";

    public String action = null;
    public String ch = null;
    public String id = null;
    public String key = null;
    public String sid = null;

    public int year = -1;
    public int mon = -1;
    public String date;

    public String stime;
    public String etime;
    public int overlap;

    public String getURL(String ip, String cgi, String subMenu){
        // Passes an empty suffix, so none of this object's fields are added to the URL.
        return String.format(URL, ip, cgi, subMenu, "");
    }
}
