/*
 * Holds a single HTTPS port number. The empty constructor leaves it at the int default of 0.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanNetworkHttps extends BaseModel {
    public int Port;

    public GarbevanNetworkHttps() {}
}
