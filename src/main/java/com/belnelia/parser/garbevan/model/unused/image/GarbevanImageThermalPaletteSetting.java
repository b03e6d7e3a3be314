/*
 * Holds thermal palette settings per channel, one list element each. Each element has the palette
 * name, emissivity, colour bar overlay flag, and lower and upper temperature levels as plain ints.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageThermalPaletteSetting extends BaseModel {


    @FieldCgi(index = "Channel", value = "\\.", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<ThermalPaletteSetting> ThermalPaletteSetting = new ArrayList<>();

    /**
     * Fields a parse never sets keep the Java defaults: 0 for ints, false for booleans and null
     * for strings.
     */
    public static class ThermalPaletteSetting extends BaseModel {
        public int Channel;
        public boolean ColorBarOverlay;
        public int LowerTemperatureLevel;
        public int NormalizedEmissivity;
        public String ThermalColorPalette;
        public int UpperTemperatureLevel;
    }

}
