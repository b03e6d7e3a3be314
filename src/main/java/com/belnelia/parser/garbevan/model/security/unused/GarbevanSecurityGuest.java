/*
 * Holds one guest setting, Enable, typed as a String rather than a boolean.
 */
package com.belnelia.parser.garbevan.model.security.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSecurityGuest extends BaseModel {
    public String Enable;
}
