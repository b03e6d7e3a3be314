/*
 * Models the options of each event source as a list of EventSource entries. Each entry names its
 * source and gives min and max index bounds for include and exclude defined areas and ROIs. It
 * also holds minimum and maximum object sizes in two forms, plus a list of event action strings.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesSourceOptions extends BaseModel {

    /**
     * Has no FieldCgi annotation, while the object size and event action fields inside each entry
     * do.
     */
    public ArrayList<EventSource> EventSources = new ArrayList<>();

    public static class EventSource extends BaseModel {
        public String EventSource;
        public int DefinedAreaIncludeMinIndex;
        public int DefinedAreaIncludeMaxIndex;
        public int DefinedAreaExcludeMinIndex;
        public int DefinedAreaExcludeMaxIndex;
        public int ROIIncludeMinIndex;
        public int ROIIncludeMaxIndex;
        public int ROIExcludeMinIndex;
        public int ROIExcludeMaxIndex;
        @FieldCgi
        public ObjectSize MinimumObjectSize;
        @FieldCgi
        public ObjectSize MaximumObjectSize;
        @FieldCgi
        public ObjectSize MinimumObjectSizeInPixels;
        @FieldCgi
        public ObjectSize MaximumObjectSizeInPixels;
        @FieldCgi
        public ArrayList<String> EventAction = new ArrayList<>();

        public static class ObjectSize  extends BaseModel {
            public int Height;
            public int Width;
        }
    }
}
