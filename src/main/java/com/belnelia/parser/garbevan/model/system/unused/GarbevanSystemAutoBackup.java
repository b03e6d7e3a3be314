/*
 * Holds auto-backup status with server SSID, connection type and polling frequency, all typed as
 * String, the frequency included.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemAutoBackup extends BaseModel {
    public String Status;
    public String ServerSSID;
    public String ConnectionType;
    public String PollingFrequency;

}
