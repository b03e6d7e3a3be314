/*
 * Holds timer event settings as three flat fields: an enable flag, a schedule interval and its
 * unit, with the last two kept as strings.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanEventSourcesTimer extends BaseModel {
    public boolean Enable;
    public String ScheduleInterval;
    public String ScheduleIntervalUnit;
}
