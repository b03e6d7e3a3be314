/*
 * UI event carrying a list of PlayerDataModel items; the list is kept by reference, not copied.
 */
package app.ui.events;

import app.player.model.PlayerDataModel;

import java.util.List;

public final class ItemsEvent extends UiEvent {
    private final List<PlayerDataModel> items;

    public ItemsEvent(List<PlayerDataModel> list) {
        super(null);
        this.items = list;
    }

    public final List<PlayerDataModel> getItems() {
        return items;
    }
}
