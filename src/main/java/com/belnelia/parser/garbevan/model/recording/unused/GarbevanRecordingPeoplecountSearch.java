/*
 * Models a people-count search as three nested indexed levels. Camera entries hold Line entries,
 * which hold Direction entries with a Result string, beside top-level interval, token and status
 * strings.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingPeoplecountSearch extends BaseModel {
    public String ResultInterval;
    public String SearchToken;
    public String Status;
    /**
     * Each level names its own key word in both regex and index; for example, Camera.1 captures
     * Camera and 1.
     */
    @FieldCgi(value = "\\.",regex = "^(Camera)[.](\\w+)",index = "Camera",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<PeopleCountSearchResult> PeopleCountSearchResults =new ArrayList<>();

    public static class  PeopleCountSearchResult extends  BaseModel{
        public String Camera;
        @FieldCgi(value = "\\.",regex = "^(Line)[.](\\w+)",index = "Line",type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<LineResult> LineResults =new ArrayList<>();

        public static class LineResult extends  BaseModel{
            public String Line ;
            /**
             * Direction, like Camera and Line, is a String, so index values stay textual.
             */
            @FieldCgi(value = "\\.",regex = "^(Direction)[.](\\w+)",index = "Direction",type = FieldCgi.TYPE.INDEX_LIST)
            public ArrayList<DirectionResult> DirectionResults =new ArrayList<>();

            public static class DirectionResult extends  BaseModel{
                public String Direction ;
                public String Result;
            }

        }
    }

}
