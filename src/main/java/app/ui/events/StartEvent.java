/*
 * UI event with no fields; its type alone carries meaning.
 */
package app.ui.events;

public final class StartEvent extends UiEvent {

    public StartEvent() {
        super(null);
    }
}
