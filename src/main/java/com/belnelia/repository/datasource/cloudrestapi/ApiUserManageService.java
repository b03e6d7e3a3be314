/*
 * Retrofit interface for the user and device management endpoints under BASE_URL. Every method is
 * a Kotlin suspend function, taking a Continuation last, and returns a Response wrapper so callers
 * can check status codes. Request bodies are plain maps serialized as JSON objects, with string
 * values or string-list values. The Companion repeats BASE_URL.
 */
package com.belnelia.repository.datasource.cloudrestapi;

import com.belnelia.repository.datasource.cloudrestapi.models.CloudDevice;
import com.belnelia.repository.datasource.cloudrestapi.models.CloudDeviceAdd;
import com.belnelia.repository.datasource.cloudrestapi.models.CloudPushStatus;
import com.belnelia.repository.datasource.cloudrestapi.models.CloudUser;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface ApiUserManageService {
    public static final String BASE_URL = "https://api.service.example/";
    public static final Companion Companion = ApiUserManageService.Companion.$$INSTANCE;

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody sends the list of device identifiers.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v1.0/device-management/user/devices")
    Object deleteCloudDevice(@Body Map<String, List<String>> map, Continuation<Response<Void>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "v1.0/user-management/user")
    Object deleteCloudUserDelete(@Body Map<String, String> map, Continuation<? super Response<CloudUser>> continuation);

    /**
     * getPushStatus calls the same GET path; each method decodes the one response into a different
     * model.
     */
    @GET(value = "v1.0/device-management/user/devices")
    Object getCloudDevice(Continuation<? super Response<CloudDevice>> continuation);

    @GET(value = "v1.0/device-management/user/devices")
    Object getPushStatus(Continuation<? super Response<CloudPushStatus>> continuation);

    @POST(value = "v1.0/device-management/user/device")
    Object postCloudDevice(@Body Map<String, String> map, Continuation<? super Response<CloudDeviceAdd>> continuation);

    @POST(value = "v1.0/user-management/user")
    Object postCloudUserCreate(@Body Map<String, String> map, Continuation<? super Response<CloudUser>> continuation);

    /**
     * Void responses carry no decoded body, so only the status code tells the caller whether the
     * call succeeded.
     */
    @POST(value = "v1.0/user-management/user/mobile/push-token")
    Object postPushToken(@Body Map<String, String> map, Continuation<Response<Void>> continuation);

    /**
     * A PUT whose body maps keys to lists of strings, the same shape as the device deletion
     * request.
     */
    @PUT(value = "v1.0/device-management/user/devices/mobile/push-status")
    Object putPushStatus(@Body Map<String, List<String>> map, Continuation<Response<Void>> continuation);

    /**
     * Kotlin-style companion with a single instance, used to reach BASE_URL from the interface.
     */
    public static final class Companion {
        public static final String BASE_URL = "https://api.service.example/";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

    }
}
