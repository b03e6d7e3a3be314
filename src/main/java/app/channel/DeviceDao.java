/*
 * Data access for the DEVICE table in suspend style: each method takes a Continuation and returns
 * its result through it, with row ids carried in DeviceDto's timestamp.
 */
package app.channel;

import device.dto.DeviceDto;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for DEVICE. A DeviceDto's timestamp is the row id.
 */
public interface DeviceDao {
    Object getAll(Continuation<? super List<DeviceDto>> continuation);

    Object getByType(String deviceType, Continuation<? super List<DeviceDto>> continuation);

    /**
     * Gives the id of the stored row.
     */
    Object insert(DeviceDto device, Continuation<? super Long> continuation);

    Object update(DeviceDto device, Continuation<? super Unit> continuation);

    Object delete(DeviceDto device, Continuation<? super Unit> continuation);

    Object deleteById(long id, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
