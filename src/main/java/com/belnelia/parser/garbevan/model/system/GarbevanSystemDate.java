/*
 * Holds local and UTC time strings, a POSIX time-zone string and a DST flag, under the
 * TIMEZONE_LIST class type.
 */
package com.belnelia.parser.garbevan.model.system;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi(type = ClassCgi.TYPE.TIMEZONE_LIST)
public class GarbevanSystemDate extends BaseModel {
    public String LocalTime;
    public String UTCTime;
    public String POSIXTimeZone;
    public boolean DSTEnable;
}
