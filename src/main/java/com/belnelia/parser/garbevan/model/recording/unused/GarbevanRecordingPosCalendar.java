/*
 * A default ClassCgi model holding just a Calendar string, null until set.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanRecordingPosCalendar extends BaseModel {
    public String  Calendar;
}
