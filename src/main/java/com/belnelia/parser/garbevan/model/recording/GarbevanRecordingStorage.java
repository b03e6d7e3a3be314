/*
 * An INDEX_LIST model carrying only a boolean Enable flag, false until set.
 */
package com.belnelia.parser.garbevan.model.recording;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingStorage extends BaseModel {

    public boolean  Enable;
}
