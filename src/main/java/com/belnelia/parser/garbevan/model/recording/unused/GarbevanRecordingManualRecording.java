/*
 * A default ClassCgi model holding only a Mode string, null until set.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanRecordingManualRecording extends BaseModel {
    public String  Mode;
}
