/*
 * Models per-channel automatic image alignment settings, each entry holding a field-of-view angle
 * as a string and a distance as a float.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageAutoImageAlignment extends BaseModel {

    /**
     * The first regex group accepts any word rather than a fixed one, so Channel.0.FovAngle gives
     * Channel, 0 and FovAngle.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<AutoImageAlignment> AutoImageAlignment = new ArrayList<>();

    public static class AutoImageAlignment extends BaseModel {
        public int Channel;
        public String FovAngle;
        public float FovDistance;
    }

}
