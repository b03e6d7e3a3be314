/*
 * Holds one event-scheme Type string in a BaseModel marked with ClassCgi.
 */
package com.belnelia.parser.garbevan.model.eventstatus.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanEventStatusEventScheme extends BaseModel {
    public String Type;
}
