/*
 * Holds power settings: boot delay as a String, an alarm-output flag and an integer shutdown time.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemPower extends BaseModel {
    public String DelayBooting;
    public boolean EnableAlarmOutput;
    public int ShutdownTime;
}
