package com.belnelia.parser.garbevan.model.ptzconfig;

import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GarbevanPtzConfigPtzMode extends BaseModel {
    public ArrayList<PtzMode> PtzMode = new ArrayList<>();


    /**
     * This class is not static, so each PtzMode can only be created with an enclosing
     * GarbevanPtzConfigPtzMode instance.
     */
    public class PtzMode extends BaseModel{
        public int Channel;
        public String Mode;
    }
}
