/*
 * Declares the Java form of Kotlin suspend functions for MY_CHANNEL groups: insert, lookup by key,
 * full list, update, delete by object or by id, and clearing the table. Each result is delivered
 * through the trailing Continuation.
 */
package app.channel;

import device.dto.MyChannelDto;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for MY_CHANNEL (implemented by MyChannelDao). A MyChannelDto's channelId is the
 * my_channel_id key.
 */
public interface RecordDao {
    Object insert(MyChannelDto myChannel, Continuation<? super Long> continuation);

    Object findById(long id, Continuation<? super MyChannelDto> continuation);

    Object getAll(Continuation<? super List<MyChannelDto>> continuation);

    Object update(MyChannelDto myChannel, Continuation<? super Unit> continuation);

    Object delete(MyChannelDto myChannel, Continuation<? super Unit> continuation);

    Object deleteById(long id, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
