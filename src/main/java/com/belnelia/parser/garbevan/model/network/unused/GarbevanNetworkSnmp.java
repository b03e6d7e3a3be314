/*
 * Holds three separate version flags, so any mix of them can be on at once, plus read and write
 * community strings and a user password.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanNetworkSnmp extends BaseModel {
    public boolean Version1;
    public boolean Version2;
    public boolean Version3;
    public String ReadCommunity;
    public String WriteCommunity;
    public String UserPassword;
}
