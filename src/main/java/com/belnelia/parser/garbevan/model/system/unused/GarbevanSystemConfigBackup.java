/*
 * Declares no fields of its own, so only the ClassCgi mark and what BaseModel supplies remain.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemConfigBackup extends BaseModel {
}
