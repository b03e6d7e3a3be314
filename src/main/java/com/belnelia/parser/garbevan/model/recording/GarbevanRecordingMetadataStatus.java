package com.belnelia.parser.garbevan.model.recording;

import com.belnelia.parser.base.BaseModel;

/**
 * Wraps a single Status string on top of BaseModel.
 */
public class GarbevanRecordingMetadataStatus extends BaseModel {

    public String  Status;
}
