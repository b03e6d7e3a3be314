/*
 * Model of mail notification settings. Per-group flags are collected by RecipientGroupID into
 * RecipientGroup entries. The mailing period, event flags and system event list also appear at top
 * level, outside any group.
 */
package com.belnelia.parser.garbevan.model.unused.eventactions;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventActionsSmtp extends BaseModel {

    /**
     * Both trailing segments are word characters, so group IDs need not be numeric; for example,
     * RecipientGroupID.A.EventDetection matches.
     */
    @FieldCgi(regex = "^(RecipientGroupID).(\\w+).(\\w+)", value = "\\.", index = "RecipientGroupID", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<RecipientGroup> RecipientGroups= new ArrayList<>();
    public static class RecipientGroup extends BaseModel{
        public String RecipientGroupID;
        public boolean EventDetection;
        public boolean AlarmInput;

        @FieldCgi
        public ArrayList<String> SystemEvent= new ArrayList<>();
    }

    public String MailingPeriod;

    @FieldCgi
    public ArrayList<String> SystemEvent= new ArrayList<>();
    public boolean EventDetection;
    public boolean AlarmInput;


}
