/*
 * Nests temperature bounds per channel. Each list element holds a minimum and a maximum level, and
 * each level holds a Celsius and a Fahrenheit range of Min and Max ints, so every channel carries
 * four Min/Max pairs.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageThermalPalettesettingOptions extends BaseModel {

    @FieldCgi(index = "Channel", value = "\\.", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<ThermalPaletteSettingOption> ThermalPaletteSettingOptions = new ArrayList<>();


    public static class ThermalPaletteSettingOption extends BaseModel {
        public int Channel;
        public TemperatureLevel MaximumTemperatureLevel;
        public TemperatureLevel MinimumTemperatureLevel;

        /**
         * The maximum and minimum fields both use this one type.
         */
        public static class TemperatureLevel extends BaseModel {

            public Temperature Celsius;
            public Temperature Fahrenheit;

            /**
             * These nested objects have no initialiser, unlike the lists elsewhere, so they stay
             * null until something assigns them.
             */
            public static class Temperature extends BaseModel {
                public int Max;
                public int Min;
            }
        }
    }
}
