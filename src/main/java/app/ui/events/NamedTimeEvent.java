/*
 * UI event pairing a long time value with a name; both are immutable once the event is
 * constructed.
 */
package app.ui.events;

public final class NamedTimeEvent extends UiEvent {
    private final long time;
    private final String name;

    public NamedTimeEvent(long time, String name) {
        super(null);
        this.time = time;
        this.name = name;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getName() {
        return this.name;
    }
}
