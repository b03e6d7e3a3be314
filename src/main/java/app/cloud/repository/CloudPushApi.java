package app.cloud.repository;

import com.belnelia.repository.datasource.cloudrestapi.models.CloudPushStatus;

import app.proxy.DeviceSession;

import gb.w_2;

import java.util.HashMap;
import java.util.List;

import jb.d_2;

import kd.t_2;

/**
 * Push registration and settings calls for a device session. Each method takes its continuation
 * last and returns Object.
 */
public interface CloudPushApi {
    Object refreshPushToken(d_2<? super w_2> continuation);

    Object registerDevice(DeviceSession deviceSession, d_2<? super w_2> continuation) throws Exception;

    Object removeDevice(DeviceSession deviceSession, d_2<? super w_2> continuation);

    Object updateDevice(DeviceSession deviceSession, d_2<? super w_2> continuation) throws Exception;

    Object unregisterPush(d_2<? super w_2> continuation);

    Object getPushStatus(d_2<? super t_2<CloudPushStatus>> continuation);

    Object updatePushTopics(HashMap<String, List<String>> hashMap, d_2<? super t_2<Void>> continuation);

    Object updatePushOptions(HashMap<String, String> hashMap, d_2<? super t_2<Void>> continuation);

}
