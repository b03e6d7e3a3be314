/*
 * UI event carrying a boxed Long timestamp, so unlike TimeEvent it can hold null.
 */
package app.ui.events;

public final class TimestampEvent extends UiEvent {


    private final Long timestamp;

    public TimestampEvent(Long timestamp) {
        super(null);
        this.timestamp = timestamp;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }
}
