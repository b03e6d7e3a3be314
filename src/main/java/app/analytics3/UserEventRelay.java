/*
 * Passes analytics.b a UserEventListener bound to this relay; that listener sends accepted events
 * through this relay's package-visible callback.
 */
package app.analytics3;

public final class UserEventRelay {
    r5.a_2.b_2 callback;
    private h4.a_2 analytics;
    private UserEventListener listener;

    public UserEventRelay(h4.a_2 analytics, r5.a_2.b_2 callback) {
        this.callback = callback;
        this.analytics = analytics;
        this.listener = new UserEventListener(this);
        this.analytics.b(this.listener);
    }
}
