/*
 * Model for the admin response, holding only the admin id.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi(value = ":")
public class CgiBasicSdkAdmin extends BaseModel {
    public String id;
}
