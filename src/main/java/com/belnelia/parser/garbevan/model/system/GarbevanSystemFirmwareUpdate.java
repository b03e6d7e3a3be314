/*
 * Holds firmware-update state: a network-upgrade flag, status text, integer progress, a module
 * name and a server version string.
 */
package com.belnelia.parser.garbevan.model.system;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemFirmwareUpdate extends BaseModel {
    public boolean NetworkUpgrade;
    public String Status;
    public int Progress;
    public String FirmwareModule;
    public String FWVersionAvailableInServer;
}
