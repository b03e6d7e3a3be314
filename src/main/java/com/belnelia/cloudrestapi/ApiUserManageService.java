/*
 * Declares the device and user management calls as annotated methods, each taking a continuation
 * and returning Object, with request bodies passed as maps of strings or string lists. Device
 * calls share the v1.0/device-management/user paths and user calls the v1.0/user-management/user
 * paths, while Companion holds the BASE_URL constant and one instance that the interface exposes
 * as fields.
 */
package com.belnelia.cloudrestapi;

import com.belnelia.cloudrestapi.models.CloudDevice;
import com.belnelia.cloudrestapi.models.CloudDeviceAdd;
import com.belnelia.cloudrestapi.models.CloudPushStatus;
import com.belnelia.cloudrestapi.models.CloudUser;

import java.util.List;
import java.util.Map;

import la.d_2;

import nc.t_2;

import pc.a_2;
import pc.b_2;
import pc.f_2;
import pc.h_2;
import pc.o_2;
import pc.p_2;

public interface ApiUserManageService {
    final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final String BASE_URL = "https://api.prod.wra1.cloud.example/";
        private Companion() {}
    }

    public static String BASE_URL = Companion.BASE_URL;
    public static Companion COMPANION = Companion.INSTANCE;

    @p_2("v1.0/device-management/user/devices/mobile/push-status")
    Object putPushStatus(@a_2 Map<String, List<String>> body, d_2<t_2<Void>> continuation);

    /**
     * getPushStatus and getCloudDevice carry the same annotation and path and differ only in the
     * declared result type, CloudPushStatus versus CloudDevice.
     */
    @f_2("v1.0/device-management/user/devices")
    Object getPushStatus(d_2<? super t_2<CloudPushStatus>> continuation);

    @o_2("v1.0/device-management/user/device")
    Object postCloudDevice(@a_2 Map<String, String> body, d_2<? super t_2<CloudDeviceAdd>> continuation);

    @f_2("v1.0/device-management/user/devices")
    Object getCloudDevice(d_2<? super t_2<CloudDevice>> continuation);

    /**
     * Declared through the annotation's method DELETE with hasBody = true next to a body map;
     * deleteCloudUserDelete below does the same with a string map.
     */
    @h_2(hasBody = true,method = "DELETE",path = "v1.0/device-management/user/devices")
    Object deleteCloudDevice(@a_2 Map<String, List<String>> body, d_2<t_2<Void>> continuation);

    @o_2("v1.0/user-management/user")
    Object postCloudUserCreate(@a_2 Map<String, String> body,d_2<? super t_2<CloudUser>> continuation);

    @h_2(hasBody = true,method = "DELETE",path = "v1.0/user-management/user")
    Object deleteCloudUserDelete(@a_2 Map<String, String> body,d_2<? super t_2<CloudUser>> continuation);

    @o_2("v1.0/user-management/user/mobile/push-token")
    Object postPushToken(@a_2 Map<String, String> body,d_2<t_2<Void>> continuation);
}
