/*
 * Models an indexed list of per-channel multi-line OSD settings. Each channel has a flat list of
 * OSD entries with type, color, font size, transparency, position, date format, and weekday and
 * enable flags. It also has a list of preset modes, each keyed by ImagePresetMode and carrying its
 * own OSD list of the same shape.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageMultiLineOsd extends BaseModel {
    public static class MultiLineOSD extends BaseModel {
        public static class OSD extends BaseModel {
            public String OSDType;
            public int Index;
            public String OSDColor;
            public String FontSize;
            public String Transparency;
            public int PositionY;
            public int PositionX;
            public boolean WeekDay;
            public String DateFormat;
            public boolean Enable;
        }

        public static class ImagePreset extends BaseModel {
            public String ImagePresetMode;
            /**
             * The same OSD pattern is used at both levels; OSD.1.Enable yields OSD, 1 and Enable,
             * the first dot matched literally and the second by any character.
             */
            @FieldCgi(regex = "^(\\w+)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
            public ArrayList<OSD> OSDs = new ArrayList<>();
        }

        @FieldCgi(regex = "^(\\w+)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
        public ArrayList<OSD> OSDs = new ArrayList<>();
        @FieldCgi(index = "ImagePresetMode", regex = "^(ImagePresetMode)[.](\\w+)", type = FieldCgi.TYPE.KEY_INDEX_LIST, value = "\\.")
        public ArrayList<ImagePreset> ImagePreset = new ArrayList<>();

        public int Channel;
    }

    @FieldCgi(index = "Channel", regex = "^(\\w+)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<MultiLineOSD> MultiLineOSD = new ArrayList<>();
}
