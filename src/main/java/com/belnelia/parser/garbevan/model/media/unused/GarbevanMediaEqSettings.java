/*
 * Models a single equalizer number per channel, collected into one list keyed by channel number
 * through an INDEX_LIST annotation.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaEqSettings extends BaseModel {
    /**
     * A key such as Channel.1.EqNumber gives the groups Channel, 1 and EqNumber. Both fields of
     * EqSetting are ints that default to 0.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<EqSetting> EqSetting = new ArrayList<>();

    public GarbevanMediaEqSettings() {

    }

    public static class EqSetting extends BaseModel {
        public int Channel;
        public int EqNumber;

        public EqSetting() {

        }
    }
}
