/*
 * Adds nothing to BaseModel; every member it has is inherited.
 */
package com.belnelia.parser.garbevan.model.ptzcontrol.unused;

import com.belnelia.parser.base.BaseModel;

public class GarbevanPtzControlTrace extends BaseModel {
}
