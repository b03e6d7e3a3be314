/*
 * Models an indexed list of per-channel rotation settings, each entry holding a channel number and
 * a rotate angle.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImagePtr extends BaseModel {
    public static class Ptr extends BaseModel {
        public int Channel;
        public int RotateAngle;
    }

    /**
     * Channel.0.RotateAngle yields Channel, 0 and RotateAngle.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Ptr> ptr = new ArrayList<>();
}
