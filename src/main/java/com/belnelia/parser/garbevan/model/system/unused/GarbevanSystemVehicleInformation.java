/*
 * Holds vehicle details (company, model, maker, driver, license and registration number), plus an
 * integer shutdown delay and its unit string.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemVehicleInformation extends BaseModel {

    public String Company;
    public String Model;
    public int ShutdownDelay;
    public String DelayUnits;
    public String DriverName;
    public String License;
    public String RegistrationNumber;
    public String Maker;
}
