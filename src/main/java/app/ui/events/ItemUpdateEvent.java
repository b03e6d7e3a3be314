package app.ui.events;

import activity.play.DisplayMode;
import app.player.model.PlayerDataModel;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Event for a changed item together with the display mode to apply.
 */
public final class ItemUpdateEvent extends UiEvent {
    private final PlayerDataModel item;
    private final DisplayMode updateType;


    public ItemUpdateEvent(PlayerDataModel item, DisplayMode updateType) {
        super(null);
        this.item = item;
        this.updateType = updateType;
    }

    // Without an update type the item is redrawn in NORMAL mode
    public ItemUpdateEvent(PlayerDataModel item) {
        this(item, DisplayMode.NORMAL);
    }

    // Bit 2 of defaultMask selects the default update type
    public ItemUpdateEvent(PlayerDataModel item, DisplayMode updateType, int defaultMask, DefaultConstructorMarker marker) {
        // For example, a defaultMask of 2 or 3 yields NORMAL whatever updateType was passed, while
        // 0 or 1 keeps the passed value.
        this(item, (defaultMask & 2) != 0 ? DisplayMode.NORMAL : updateType);
    }

    public final PlayerDataModel getItem() {
        return item;
    }

    public final DisplayMode getUpdateType() {
        return updateType;
    }
}
