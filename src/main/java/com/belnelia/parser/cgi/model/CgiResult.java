/*
 * Model for commands that answer with a status; isOK stays false until set.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

/**
 * Marks the response as a RESULT-type reply with "OK" as the success text.
 */
@ClassCgi(type = ClassCgi.TYPE.RESULT, result = "OK")
public class CgiResult extends BaseModel {
    public boolean isOK = false;
}
