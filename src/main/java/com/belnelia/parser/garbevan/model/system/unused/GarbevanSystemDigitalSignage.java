/*
 * Holds digital-signage settings: an auto-start flag and duration string, plus FTP server, user
 * name, password, path and a sync flag.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemDigitalSignage extends BaseModel {

    public boolean AutoStart;
    public String AutoStartDuration;
    public String FTPServer;
    public String FTPUserName;
    public String FTPPassword;
    public String FTPPath;
    public boolean FTPSync;
}
