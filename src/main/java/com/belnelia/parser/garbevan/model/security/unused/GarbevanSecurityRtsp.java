/*
 * Holds the RTSPAuthentication setting as one String rather than a boolean.
 */
package com.belnelia.parser.garbevan.model.security.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSecurityRtsp extends BaseModel {
    public String RTSPAuthentication;
}
