/*
 * Holds one POS receipt with its device ID and received date; ClassCgi names Receipt as its remain
 * field.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi(remain = "Receipt")
public class GarbevanRecordingPosData extends BaseModel {

    public int  DeviceID;
    public String ReceivedDate;
    public String Receipt;

}
