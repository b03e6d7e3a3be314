/*
 * Models heat map settings as an indexed list of HeatMap entries, each tagged with a channel
 * number. Each entry holds enable flags for the map and its report, plus the report file name and
 * file type.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesHeatmap extends BaseModel {

    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<HeatMap> HeatMap = new ArrayList<>();

    public static class HeatMap extends BaseModel {
        public int Channel;
        public String ReportFileType;
        public boolean ReportEnable;
        public String ReportFilename;
        public boolean Enable;
    }
}
