/*
 * Lists trace numbers per channel, and each Trace declares only its number. Every nested type is
 * an inner class, so each needs an enclosing instance.
 */
package com.belnelia.parser.garbevan.model.ptzconfig.unused;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigTrace extends BaseModel {
    public ArrayList<PTZTrace> PTZTraces = new ArrayList<>();

    public class PTZTrace extends BaseModel{
        public int Channel;
        public ArrayList<Trace> Traces = new ArrayList<>();


        public class Trace extends BaseModel{
            public int Trace;
        }
    }
}
