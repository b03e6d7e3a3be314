/*
 * Models tours per channel as nested lists: channels, then numbered tours, then ordered steps.
 * Each step points to a group number with a dwell time, so a tour steps through groups rather than
 * single presets.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigTour extends BaseModel {
    public ArrayList<PTZTour> PTZTours = new ArrayList<>();

    public class PTZTour extends BaseModel{
        public int Channel;
        public ArrayList<Tour> Tours = new ArrayList<>();

        public class Tour extends BaseModel{
            public int Tour;

            public ArrayList<GroupSequence> GroupSequences = new ArrayList<>();

            public class GroupSequence extends BaseModel{
                public int GroupSequence;
                public int Group;
                public int DwellTime;
            }
        }
    }
}
