package app.channel;

import device.dto.MacAddressDto;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for MAC_ADDRESS. exists gives 1 when the address is stored and 0 when it is not.
 */
public interface MacAddressDao {
    Object insert(MacAddressDto macAddress, Continuation<? super Long> continuation);

    Object getMacAddresses(long deviceId, Continuation<? super List<String>> continuation);

    Object exists(String macAdd, Continuation<? super Integer> continuation);

    Object deleteByDeviceId(long deviceId, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
