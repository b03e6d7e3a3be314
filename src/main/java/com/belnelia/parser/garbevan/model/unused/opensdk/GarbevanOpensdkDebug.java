/*
 * Declares no fields of its own and, unlike the other models here, carries no ClassCgi annotation.
 */
package com.belnelia.parser.garbevan.model.unused.opensdk;

import com.belnelia.parser.base.BaseModel;

public class GarbevanOpensdkDebug extends BaseModel {
    //TODO Not Implemented
}
