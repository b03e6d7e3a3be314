/*
 * Model of handover targets nested three levels deep. Channel entries hold ROI entries keyed by
 * ROIIndex, and those hold user entries keyed by HandoverIndex with address, IP type, port, preset
 * and login fields.
 */
package com.belnelia.parser.garbevan.model.unused.eventrules;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventRulesHandover extends BaseModel {

    /**
     * Each level's pattern has the form Name[.]segment, and its index names that level's own int
     * field: Channel at the top, ROIIndex in the middle, HandoverIndex at the bottom.
     */
    @FieldCgi(regex = "^(Channel)[.](\\w+)", value = "\\.", index = "Channel", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<Handover> Handover= new ArrayList<>();
    public static class Handover extends BaseModel{
        public int Channel;
        /**
         * This ROIIndex level does not exist in GarbevanEventRulesHandover2.
         */
        @FieldCgi(regex = "^(ROIIndex)[.](\\w+)", value = "\\.", index = "ROIIndex", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<HandoverList> HandoverList= new ArrayList<>();
        public static class HandoverList extends BaseModel{
            public int ROIIndex;
            public boolean Enable;
            /**
             * A key such as HandoverIndex.2.Port captures HandoverIndex and 2, because the word
             * group stops at the next dot.
             */
            @FieldCgi(regex = "^(HandoverIndex)[.](\\w+)", value = "\\.", index = "HandoverIndex", type = FieldCgi.TYPE.INDEX_LIST)
            public ArrayList<UserList> UserList= new ArrayList<>();
            /**
             * These fields match the UserList of the two-level handover model exactly, but this is
             * a separate nested class.
             */
            public static class UserList extends BaseModel{
                public int HandoverIndex;
                public String IPAddress;
                public String IPType;
                public int Port;
                public int PresetNumber;
                public String Username;
                public String Password;

            }
        }
    }


}
