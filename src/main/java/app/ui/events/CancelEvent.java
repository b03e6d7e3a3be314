/*
 * UI event with no fields; its type alone is the signal.
 */
package app.ui.events;

public final class CancelEvent extends UiEvent {
    public CancelEvent() {
        super(null);
    }
}
