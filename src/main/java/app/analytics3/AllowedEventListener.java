/*
 * Forwards only events whose name is in the owning EventRelay's allowedEvents set. It passes the
 * owner's callback.a a bundle with code 2, holding EventValidator.mapEventName of the name under
 * "events".
 */
package app.analytics3;

import android.os.Bundle;

final class AllowedEventListener implements h4.a_2.a_3 {

    private final EventRelay owner;

    public AllowedEventListener(EventRelay eventRelay) {
        this.owner = eventRelay;
    }

    @Override
    public final void a(String origin, String name, Bundle params, long timestampInMillis) {
        if (this.owner.allowedEvents.contains(name)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("events", EventValidator.mapEventName(name));
            this.owner.callback.a(2, bundle2);
        }
    }
}
