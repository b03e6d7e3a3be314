/*
 * Models G-sensor settings as flat fields: an enable flag, duration and vehicle direction, a list
 * of alarm output strings, and a list of sensitivity type and value pairs.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesGSensor extends BaseModel {

    public boolean Enable;
    public String Duration;
    public String VehicleDirection;
    @FieldCgi
    public ArrayList<String> AlarmOutput = new ArrayList<>();
    /**
     * Has no FieldCgi annotation, unlike AlarmOutput above.
     */
    public ArrayList<SensitivityList> SensitivityList = new ArrayList<>();

    public static class SensitivityList extends BaseModel {
        public String SensitivityType;
        public String Sensitivity;
    }
}
