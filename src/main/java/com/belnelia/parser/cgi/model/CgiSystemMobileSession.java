/*
 * Model for a mobile session response: session identifiers, permission strings, usable counts and
 * a login flag.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi()
public class CgiSystemMobileSession extends BaseModel {

    public String id;
    public String search;
    public String live;
    public String auth;
    public int useable;
    public int useable_session_count;
    public int useable_rtsp_pb_count;
    public int useable_pb_count;
    public int is_login_ok;
    public String rnd_skey;
}
