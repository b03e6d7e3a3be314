/*
 * Relays accepted events to the owning UserEventRelay's callback with code 3, packing the name,
 * the timestamp and the params bundle as received.
 */
package app.analytics3;

import android.os.Bundle;

final class UserEventListener implements h4.a_2.a_3 {

    private final UserEventRelay owner;

    public UserEventListener(UserEventRelay userEventRelay) {
        this.owner = userEventRelay;
    }

    @Override
    public final void a(String origin, String name, Bundle params, long timestampInMillis) {
        // Origin is null-checked before equals is called on it; events from origin "crash", or
        // with names EventValidator.isValidEventName rejects, are dropped silently.
        if (origin != null && !origin.equals("crash") && EventValidator.isValidEventName(name)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", name);
            bundle2.putLong("timestampInMillis", timestampInMillis);
            bundle2.putBundle("params", params);
            this.owner.callback.a(3, bundle2);
        }
    }
}
