/*
 * Holds one String field, PublicKey, under a ClassCgi mark with no arguments.
 */
package com.belnelia.parser.garbevan.model.security.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSecurityRsa extends BaseModel {
    public String PublicKey;
}
