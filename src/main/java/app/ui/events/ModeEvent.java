/*
 * UI event carrying a ViewGrid value, fixed at construction and returned by getMode.
 */
package app.ui.events;

import activity.play.ViewGrid;

public final class ModeEvent extends UiEvent {

    private final ViewGrid mode;

    public ModeEvent(ViewGrid viewGrid) {
        super(null);
        this.mode = viewGrid;
    }

    public final ViewGrid getMode() {
        return this.mode;
    }
}
