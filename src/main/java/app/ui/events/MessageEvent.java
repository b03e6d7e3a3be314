/*
 * UI event carrying one message string, stored as given and read through getMessage.
 */
package app.ui.events;

public final class MessageEvent extends UiEvent {
    private final String message;

    public MessageEvent(String message) {
        super(null);
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
