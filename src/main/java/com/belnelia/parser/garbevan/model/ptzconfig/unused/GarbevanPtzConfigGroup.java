/*
 * Models preset groups as three nested lists: channels, then numbered groups, then ordered steps
 * that each give a preset number, a dwell time and a speed.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigGroup extends BaseModel {
    public ArrayList<PTZGroup> PTZGroups = new ArrayList<>();


    /**
     * These are inner, non-static classes, so a PTZGroup can only be created through a
     * GarbevanPtzConfigGroup instance, and the same holds at each level below.
     */
    public class PTZGroup extends BaseModel{
        public int Channel;
        public ArrayList<Group> Groups = new ArrayList<>();


        public class Group extends BaseModel{
            public int Group;
            public ArrayList<PresetSequence> PresetSequences = new ArrayList<>();

            public class PresetSequence extends BaseModel{
                public int PresetSequence;
                public int Preset;
                public int DwellTime;
                public int Speed;
            }
        }
    }
}
