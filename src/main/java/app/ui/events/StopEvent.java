/*
 * UI event without data, distinguished purely by its class.
 */
package app.ui.events;

public final class StopEvent extends UiEvent {
    public StopEvent() {
        super(null);
    }
}
