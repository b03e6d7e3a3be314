/*
 * Wraps a single SearchToken string on top of BaseModel, nothing more.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.base.BaseModel;

public class GarbevanRecordingSmartSearch extends BaseModel {
    public String SearchToken;
}
