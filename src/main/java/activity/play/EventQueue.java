/*
 * Wraps a kotlinx channel made with zero capacity and DROP_OLDEST, so offer keeps only the newest
 * undelivered value.
 */
package activity.play;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class EventQueue<T> {
    private final Channel<T> channel = ChannelKt.Channel(0, BufferOverflow.DROP_OLDEST, null);

    public boolean offer(T value) {
        return this.channel.offer(value);
    }
}
