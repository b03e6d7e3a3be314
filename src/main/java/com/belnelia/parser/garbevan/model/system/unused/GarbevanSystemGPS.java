/*
 * Holds one String, GPSData, with no parsing of its contents in this class.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemGPS extends BaseModel {
    public String GPSData;
}
