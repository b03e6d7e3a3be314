/*
 * Models a pan, tilt and zoom reading. The outer class is tagged INDEX_LIST, and Query keeps one
 * Channel entry per row, each with view indices, a channel number, a zoom pulse and float pan,
 * tilt and zoom values.
 */
package com.belnelia.parser.garbevan.model.ptzcontrol;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)

public class GarbevanPtzControlQuery extends BaseModel {

    public  ArrayList<Channel> Query =new ArrayList<>();

    public static class  Channel extends  BaseModel{
        public int ViewModeIndex;
        public int SubViewIndex;
        public int Channel;
        public int ZoomPulse;
        public float Pan;
        public float Tilt;
        public float Zoom;
    }

}
