/*
 * UI event carrying one int index, fixed at construction.
 */
package app.ui.events;

public final class IndexEvent extends UiEvent {

    private final int index;

    public IndexEvent(int index) {
        super(null);
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}
