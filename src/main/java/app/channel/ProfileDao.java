/*
 * Declares the Java form of Kotlin suspend functions over CONNECTION_INFO. Each method takes a
 * Continuation as its last parameter and returns Object, which is either the result or the
 * coroutine suspension marker. Rows are reached either by a numeric device id or by one of three
 * string keys: uid, code or hbird device id.
 */
package app.channel;

import device.dto.ConnectionInfoDto;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for CONNECTION_INFO (implemented by ConnectionInfoDaoImpl). findById looks up by
 * device_id; deleteByDeviceId removes every row of one device.
 */
public interface ProfileDao {
    Object insert(ConnectionInfoDto connectionInfo, Continuation<? super Long> continuation);

    Object update(ConnectionInfoDto connectionInfo, Continuation<? super Unit> continuation);

    Object deleteByDeviceId(long deviceId, Continuation<? super Unit> continuation);

    Object updateSelected(long deviceId, String selected, Continuation<? super Unit> continuation);

    Object updateSecureTutkAndSelected(long deviceId, boolean isSecureTutkConnection, String selected,
                                       Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<ConnectionInfoDto>> continuation);

    Object findById(long deviceId, Continuation<? super ConnectionInfoDto> continuation);

    Object findByUid(String uid, Continuation<? super ConnectionInfoDto> continuation);

    Object findByCode(String code, Continuation<? super ConnectionInfoDto> continuation);

    Object findByHbirdDeviceId(String hbirdDeviceId, Continuation<? super ConnectionInfoDto> continuation);
}
