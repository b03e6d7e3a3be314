/*
 * Holds five access flags as plain booleans, each starting false, under a ClassCgi mark with no
 * arguments.
 */
package com.belnelia.parser.garbevan.model.security;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSecurityAuthrity extends BaseModel {
    public boolean PTZAccess;
    public boolean BackupAccess;
    public boolean SearchAccess;
    public boolean LiveAccess;
    public boolean NetworkAccess;
}
