/*
 * Models per-channel wiper and housing detection settings: enable flags for housing tampering and
 * water level warnings, plus three int durations for operation delay, wiper operation and washer
 * operation.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesWiperHousingDetection extends BaseModel {

    /**
     * The index name Channel matches the element's int Channel field, as in the other per-channel
     * models.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<WiperHousingDetection> WiperHousingDetection = new ArrayList<>();

    public static class WiperHousingDetection extends BaseModel {
        public int Channel;
        public boolean HousingTamperingEnable;
        public boolean WaterLevelWarningEnable;
        public int OperationDelayDuration;
        public int WiperOperationDuration;
        public int WasherOperationDuration;
    }
}
