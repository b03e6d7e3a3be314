/*
 * Models alarm outputs as a list, one element per numbered output. Each element holds its type,
 * idle state, manual duration and one string list per weekday.
 */
package com.belnelia.parser.garbevan.model.io;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanIOAlarmOutput extends BaseModel {

    /**
     * The first group accepts any word, not only AlarmOutput. For example, AlarmOutput.2.IdleState
     * gives AlarmOutput, 2 and IdleState, and the index names the element's int AlarmOutput field.
     */
    @FieldCgi(regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.", index = "AlarmOutput")
    public ArrayList<AlarmOutput> AlarmOutputs = new ArrayList<>();


    public static class AlarmOutput extends BaseModel {
        public int AlarmOutput;             // parsing
        public String Type;                 // parsing
        public String IdleState;            // parsing
        public String ManualDuration;       // parsing
        /**
         * SUN through SAT carry a bare FieldCgi with its default settings, and each starts as an
         * empty list.
         */
        @FieldCgi
        public ArrayList<String> SUN = new ArrayList<>();
        @FieldCgi
        public ArrayList<String> MON = new ArrayList<>();
        @FieldCgi
        public ArrayList<String> TUE = new ArrayList<>();
        @FieldCgi
        public ArrayList<String> WED = new ArrayList<>();
        @FieldCgi
        public ArrayList<String> THU = new ArrayList<>();
        @FieldCgi
        public ArrayList<String> FRI = new ArrayList<>();
        @FieldCgi
        public ArrayList<String> SAT = new ArrayList<>();
    }
}
