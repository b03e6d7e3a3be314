/*
 * Declares no fields; the class is an empty ClassCgi-marked BaseModel subtype.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemDatabaseReset extends BaseModel {
}
