/*
 * Holds preset names for each channel as two nested index lists: a list of channel entries, each
 * with its own list of numbered presets. The ClassCgi and FieldCgi annotations mark both levels as
 * index lists.
 */
package com.belnelia.parser.garbevan.model.ptzconfig;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanPtzConfigPreset extends BaseModel {
    /**
     * The regex is anchored at the start and captures three groups, so a key such as
     * Channel.0.Name gives the groups Channel, 0 and Name.
     */
    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", value = "\\.", regex = "^(Channel).([0-9]+).(\\w+)")
    public ArrayList<PTZPreset> PTZPresets = new ArrayList<>();

    public static class PTZPreset extends BaseModel {
        public int Channel;

        /**
         * The same pattern applies one level down, so Preset.3.Name gives Preset, 3 and Name.
         */
        @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Preset", value = "\\.", regex = "^(Preset).([0-9]+).(\\w+)")
        public ArrayList<Preset> Presets = new ArrayList<>();

        public static class Preset extends BaseModel{
            public int Preset;
            public String Name;
        }
    }
}
