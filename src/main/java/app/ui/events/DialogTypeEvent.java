/*
 * UI event carrying a DialogType; it has the same shape as TypeEvent and differs only in the
 * getter name.
 */
package app.ui.events;

import activity.play.DialogType;

public final class DialogTypeEvent extends UiEvent {
    private final DialogType dialogType;

    public DialogTypeEvent(DialogType dialogType) {
        super(null);
        this.dialogType = dialogType;
    }

    public final DialogType getDialogType() {
        return dialogType;
    }

}
