/*
 * UI event carrying a primitive long time value, fixed at construction.
 */
package app.ui.events;

public final class TimeEvent extends UiEvent {

    private final long time;

    public TimeEvent(long time) {
        super(null);
        this.time = time;
    }

    public final long getTime() {
        return this.time;
    }
}
