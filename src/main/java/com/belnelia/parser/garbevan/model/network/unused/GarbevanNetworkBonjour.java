/*
 * Plain holder of an on/off flag and a friendly name. The bare ClassCgi annotation declares no
 * list type.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi()
public class GarbevanNetworkBonjour extends BaseModel {
    public boolean Enable;
    public String FriendlyName;
}
