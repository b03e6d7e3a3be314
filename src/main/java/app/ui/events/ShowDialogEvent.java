/*
 * UI event naming a DialogType. It owns its own new EventQueue of Boolean, returned by getResult,
 * so each dialog event has a separate result queue.
 */
package app.ui.events;

import activity.play.DialogType;
import activity.play.EventQueue;

public final class ShowDialogEvent extends UiEvent {

    private final DialogType dialogType;
    private final EventQueue<Boolean> result;

    public ShowDialogEvent(DialogType dialogType) {
        super(null);
        this.dialogType = dialogType;
        this.result = new EventQueue<>();
    }

    public final DialogType getDialogType() {
        return dialogType;
    }

    public final EventQueue<Boolean> getResult() {
        return result;
    }
}
