/*
 * Models registered cameras as a Response string plus a list of per-camera records. Each record
 * covers protocol, address, ports, model, user, status and load figures.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaCameraRegister extends BaseModel {
    public String Response;

    /**
     * The index attribute is Channel while the regex prefix is RegisteredCameras. A key such as
     * RegisteredCameras.4.IPAddress gives the groups RegisteredCameras, 4 and IPAddress.
     */
    @FieldCgi(index = "Channel", regex = "^(RegisteredCameras).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<RegisteredCamera> RegisteredCameras = new ArrayList<>();

    public GarbevanMediaCameraRegister() {

    }

    public static class RegisteredCamera extends BaseModel {
        public int Channel;
        public String Protocol;
        public String IPAddress;
        public int HTTPPort;
        public int DevicePort;
        public String Model;
        public String UserID;
        public String AddressType;
        public String Status;
        /**
         * DataRate and CPUUsage are kept as strings, not numbers; the ports are ints that default
         * to 0.
         */
        public String DataRate;
        public String CPUUsage;

        public RegisteredCamera() {

        }
    }
}
