/*
 * Model for the system info response: device identity, time zone and DST settings, and capability
 * lists.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(value = ":")
public class CgiSystemSysInfo extends BaseModel {
    public String version;
    public String model_name;
    public String mac;
    public String protocol_version;
    public String project;
    public String gmt;
    public String dst_start;
    public String dst_end;
    public int live_ch_count;
    /**
     * Marked for list parsing, collecting playback speeds as strings.
     */
    @FieldCgi()
    public ArrayList<String> pb_speed;
    public int broadcast;
    public int rtsp_url_type;
    public int dst_enable;
    @FieldCgi()
    public ArrayList<String> capabilities;

    /**
     * Lists start empty for appending; broadcast starts at -1, whereas dst_enable starts at 0.
     */
    public CgiSystemSysInfo() {
        pb_speed = new ArrayList<>();
        broadcast = -1;
        dst_enable = 0;
        capabilities = new ArrayList<>();
    }
}
