/*
 * Holds swing sequences for each channel. Each step gives a mode, a start preset and an end
 * preset, a dwell time and a speed.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigSwing extends BaseModel {
    /**
     * The list is named PTZSwing but holds Channel objects, and the inner class Channel also has
     * an int field named Channel.
     */
    public ArrayList<Channel> PTZSwing = new ArrayList<>();

    public class Channel extends BaseModel{
        public int Channel;
        public ArrayList<Sequence> SwingSequence = new ArrayList<>();


        public class Sequence extends BaseModel{
            public String Mode;
            public int FromPreset;
            public int ToPreset;
            public int DwellTime;
            public int Speed;
        }
    }
}
