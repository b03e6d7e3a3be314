/*
 * Holds on/off switches for pan and tilt limits, one PTLimit per channel. PTLimit is an inner
 * class and needs an outer instance.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigPtLimits extends BaseModel {
    public ArrayList<PTLimit> PTLimits = new ArrayList<>();

    public class PTLimit extends BaseModel{
        public int Channel;
        public boolean PanLimitEnable;
        public boolean TiltLimitEnable;
    }
}
