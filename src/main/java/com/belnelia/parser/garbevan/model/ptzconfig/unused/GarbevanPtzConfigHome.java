/*
 * An empty model that declares no fields of its own.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

public class GarbevanPtzConfigHome extends BaseModel {

}
