/*
 * Model for the access-rights response; plain int fields take the response's numeric flags.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(value = ":")
public class CgiBasicSdkAccess extends BaseModel {
    /**
     * Marked for list parsing, collecting auto_logout values as strings.
     */
    @FieldCgi
    public ArrayList<String> auto_logout;
    public int shutdown;
    public int ID_manual_input;
    public int backup;
    public int webviewer;
    public int record_lock;
    public int search;
    public int live;
    public int ptz;
    public int remote_alarm;
    public int all_network;

    /**
     * The list starts empty so the parser can append to it.
     */
    public CgiBasicSdkAccess() {
        auto_logout = new ArrayList<>();
    }
}
