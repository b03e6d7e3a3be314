/*
 * An empty subclass whose whole behavior comes from BaseModel alone.
 */
package com.belnelia.parser.garbevan.model.ptzcontrol.unused;

import com.belnelia.parser.base.BaseModel;

public class GarbevanPtzControlPreset extends BaseModel {
}
