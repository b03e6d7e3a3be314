/*
 * Declares the cloud push calls: refreshing the push token, registering, updating or removing a
 * device session, unregistering push, reading push status, and sending topic or option maps. Each
 * method takes a Kotlin Continuation and returns Object, so Kotlin callers can treat every method
 * as a suspend function. The last three methods hand back the Retrofit Response.
 */
package app.cloud.repository;

import com.belnelia.repository.datasource.cloudrestapi.models.CloudPushStatus;

import app.proxy.DeviceSession;

import kotlin.Unit;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface CloudPushApi {
    Object refreshPushToken(Continuation<? super Unit> continuation);

    Object registerDevice(DeviceSession deviceSession, Continuation<? super Unit> continuation) throws Exception;

    Object removeDevice(DeviceSession deviceSession, Continuation<? super Unit> continuation);

    Object updateDevice(DeviceSession deviceSession, Continuation<? super Unit> continuation) throws Exception;

    Object unregisterPush(Continuation<? super Unit> continuation);

    Object getPushStatus(Continuation<? super Response<CloudPushStatus>> continuation);

    /**
     * Each key maps to a list of topic strings, while updatePushOptions takes one string value per
     * key.
     */
    Object updatePushTopics(HashMap<String, List<String>> hashMap, Continuation<? super Response<Void>> continuation);

    Object updatePushOptions(HashMap<String, String> hashMap, Continuation<? super Response<Void>> continuation);

}
