package activity.play;

import dc.l_2;
import dc.q_2;

public final class EventQueue<T> {
    private final l_2<T> channel = q_2.b(0, 1, null, 5, null);

    public boolean offer(T value) {
        // Forwards to the channel and returns its boolean result unchanged.
        return this.channel.i(value);
    }
}
