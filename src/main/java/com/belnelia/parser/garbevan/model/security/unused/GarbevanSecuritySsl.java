/*
 * Holds SSL settings: a response, a policy name, whether a public certificate is installed, and
 * its name.
 */
package com.belnelia.parser.garbevan.model.security.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSecuritySsl extends BaseModel {
    public String Response;
    public String Policy;
    public boolean PublicCertificateInstalled;
    public String PublicCertificateName;
}
