/*
 * Models an indexed list of per-channel overlay settings: enable flags for azimuth, weekday,
 * preset name, PTZ position, time, camera ID and title, plus the time format, font size, title
 * text and X/Y positions for the title and time.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageOverlay extends BaseModel {
    public static class Overlay extends BaseModel {
        public int Channel;
        public boolean AzimuthEnable;
        public boolean WeekdayEnable;
        public boolean PresetNameEnable;
        public boolean PTZPositionEnable;
        public boolean TimeEnable;
        public String TimeFormat;
        public String FontSize;
        public int TitlePositionY;
        public boolean CameraIDEnable;
        public int TimePositionY;
        public int TimePositionX;
        public int TitlePositionX;
        public String Title;
        public boolean TitleEnable;
    }

    /**
     * A key such as Channel.0.Title yields the groups Channel, 0 and Title.
     */
    @FieldCgi(index = "Channel", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Overlay> Overlay = new ArrayList<>();
}
