/*
 * Models an indexed list of per-channel pan, tilt and rotate values, using the same
 * channel-indexed list pattern as GarbevanImagePtr but with its own Ptr type.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImagePtrzUsage extends BaseModel {
    public static class Ptr extends BaseModel {
        public int Channel;
        public int Pan;
        public int Tilt;
        public int Rotate;

    }

    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Ptr> ptr = new ArrayList<>();
}
