/*
 * A default ClassCgi model pairing StartTime and EndTime strings, both null until set.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanRecordingSearchRecordingPeriod extends BaseModel {

    public String StartTime;
    public String EndTime;
}
