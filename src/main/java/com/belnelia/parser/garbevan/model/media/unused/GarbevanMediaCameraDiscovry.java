/*
 * Models a camera discovery result as a nested list beside a top-level Response string. Each
 * DiscoveredCameras entry holds a protocol and a list of CamerasByIPType groups. Each group holds
 * an IP type and a list of Camera records with address, port, model and status details. Every list
 * level uses INDEX_LINEAR_LIST with a prefix-and-number regex, unlike the INDEX_LIST with a named
 * index that the channel models use.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaCameraDiscovry extends BaseModel {
    public String Response;

    /**
     * The regex ends after the number, so DiscoveredCameras.0 gives the groups DiscoveredCameras
     * and 0. No index attribute is given.
     */
    @FieldCgi(regex = "^(DiscoveredCameras)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LINEAR_LIST, value = "\\.")
    public ArrayList<RegisteredCamera> DiscoveredCameras = new ArrayList<>();

    public GarbevanMediaCameraDiscovry() {

    }

    public static class RegisteredCamera extends BaseModel {
        public String Protocol;

        /**
         * This is the second linear level: CamerasByIPType.1 gives the groups CamerasByIPType and
         * 1.
         */
        @FieldCgi(regex = "^(CamerasByIPType)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LINEAR_LIST, value = "\\.")
        public ArrayList<CamerasByIPType> CamerasByIPType = new ArrayList<>();

        public RegisteredCamera() {

        }

        public static class CamerasByIPType extends BaseModel {
            public String IPType;

            /**
             * This is the third linear level: Cameras.3 gives the groups Cameras and 3.
             */
            @FieldCgi(regex = "^(Cameras)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LINEAR_LIST, value = "\\.")
            public ArrayList<Camera> Cameras = new ArrayList<>();

            public CamerasByIPType() {

            }

            /**
             * HTTPPort and DevicePort are ints that are 0 when unset, and every address and status
             * field is a string.
             */
            public static class Camera extends BaseModel {
                public String MACAddress;
                public String IPAddress;
                public String IPAssignType;
                public int HTTPPort;
                public int DevicePort;
                public String Model;
                public String SubnetMask;
                public String Gateway;
                public String Status;
                public String Interface;

                public Camera() {

                }
            }
        }
    }
}
