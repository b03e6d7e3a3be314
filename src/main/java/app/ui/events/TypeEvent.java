package app.ui.events;

import activity.play.DialogType;

/**
 * UI event carrying a DialogType, stored at construction and returned by getType.
 */
public final class TypeEvent extends UiEvent {
    private final DialogType type;

    public TypeEvent(DialogType type) {
        super(null);
        this.type = type;
    }

    public final DialogType getType() {
        return this.type;
    }
}
