/*
 * Marked RESPONSE type and holds only a response string, which stays null until set.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi(type = ClassCgi.TYPE.RESPONSE)
public class GarbevanNetworkTutk extends BaseModel {
    public String Response;
}
