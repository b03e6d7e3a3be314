/*
 * UI event with no fields; only its type is carried.
 */
package app.ui.events;

public final class RefreshEvent extends UiEvent {

    public RefreshEvent() {
        super(null);
    }
}
