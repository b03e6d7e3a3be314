/*
 * Holds a list of integer overlap IDs, its only field, using default ClassCgi and FieldCgi
 * settings.
 */
package com.belnelia.parser.garbevan.model.recording;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi
public class GarbevanRecordingOverlapped extends BaseModel {

    @FieldCgi
    public ArrayList<Integer> OverlappedIDList =new ArrayList<>();

}
