package com.belnelia.parser.garbevan.model.recording;

import com.belnelia.parser.base.BaseModel;

/**
 * Wraps a single SearchToken string on top of BaseModel.
 */
public class GarbevanRecordingMetadataSearch extends BaseModel {

    public String  SearchToken;
}
