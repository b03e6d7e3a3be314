/*
 * Declares an empty model that extends BaseModel, with no fields and no ClassCgi annotation.
 */
package com.belnelia.parser.garbevan.model.io.unused;

import com.belnelia.parser.base.BaseModel;

public class GarbevanIOAlarmReset extends BaseModel {

    public GarbevanIOAlarmReset() {

    }
}
