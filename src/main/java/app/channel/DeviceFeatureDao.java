/*
 * Removes DEVICE_FEATURE rows, either those of one device id or all of them, as suspend calls.
 */
package app.channel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for DEVICE_FEATURE.
 */
public interface DeviceFeatureDao {
    Object deleteByDeviceId(long deviceId, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
