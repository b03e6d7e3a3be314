/*
 * Holds one flat set of data server settings: address, port, credentials, store name, connection
 * state, status and an enable flag, with no lists or nested types.
 */
package com.belnelia.parser.garbevan.model.unused.transfer;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanTransferDataServer extends BaseModel {
    public String Password;
    public int Port;
    public String UserName;
    public String IPv4Address;
    public String ConnectionState;
    public String Status;
    public String StoreName;
    public boolean Enable;
}
