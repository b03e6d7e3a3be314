/*
 * Declares the CHANNEL_SEQUENCE access methods as Kotlin suspend functions seen from Java: each
 * takes a trailing Continuation and returns Object, and the result arrives through that
 * continuation.
 */
package app.channel;

import device.dto.ChannelSequence;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ChannelSequenceDao {
    Object getAll(Continuation<? super List<ChannelSequence>> continuation);

    Object getByChannelId(long channelId, Continuation<? super List<ChannelSequence>> continuation);

    Object insert(ChannelSequence channelSequence, Continuation<? super Long> continuation);

    Object deleteByChannelId(long channelId, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object deleteByMyChannelId(long myChannelId, Continuation<? super Unit> continuation);

    /**
     * Yields how many rows share one my_channel_id, delivered as a boxed Integer.
     */
    Object countByMyChannelId(long myChannelId, Continuation<? super Integer> continuation);

    Object getByMyChannelId(long myChannelId, Continuation<? super List<ChannelSequence>> continuation);
}
