/*
 * Passes analytics.b an AllowedEventListener bound to this relay; the listener reads callback and
 * allowedEvents from this object on every event.
 */
package app.analytics3;

import java.util.HashSet;
import java.util.Set;

public final class EventRelay {
    r5.a_2.b_2 callback;
    private h4.a_2 analytics;
    private AllowedEventListener eventListener;
    Set<String> allowedEvents;

    public EventRelay(h4.a_2 analytics, r5.a_2.b_2 callback) {
        this.callback = callback;
        this.analytics = analytics;
        this.eventListener = new AllowedEventListener(this);
        this.analytics.b(this.eventListener);
        // The set starts empty, so no event is forwarded until names are added.
        this.allowedEvents = new HashSet();
    }
}
