/*
 * Holds one flat set of FTP settings: mode, host, port, path, status and credentials, with no
 * lists or nested types.
 */
package com.belnelia.parser.garbevan.model.unused.transfer;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanTransferFTP extends BaseModel {

    public String Mode;
    public String Host;
    public String Status;
    public int Port;
    public String Path;
    public String Username;

    public String Password;
}
