/*
 * Holds device identity strings (model, firmware version, type, connected MAC address and name),
 * each starting as an empty string rather than null.
 */
package com.belnelia.parser.garbevan.model.system;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemDeviceInfo extends BaseModel {
    public String Model = "";
    public String FirmwareVersion = "";
    public String DeviceType = "";
    public String ConnectedMACAddress = "";
    public String DeviceName = "";
}
