/*
 * Declares no fields, so it holds only what BaseModel defines.
 */
package com.belnelia.parser.garbevan.model.ptzcontrol.unused;

import com.belnelia.parser.base.BaseModel;

public class GarbevanPtzControlHome extends BaseModel {
}
