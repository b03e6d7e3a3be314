/*
 * UI event pairing a PlayerDataModel with its position, both fixed at construction.
 */
package app.ui.events;

import app.player.model.PlayerDataModel;

public final class ItemPositionEvent extends UiEvent {


    private final PlayerDataModel item;
    private final int position;

    /**
     * The position is kept as passed; no range check is made.
     */
    public ItemPositionEvent(PlayerDataModel item, int position) {
        super(null);
        this.item = item;
        this.position = position;
    }

    public final PlayerDataModel getItem() {
        return item;
    }

    public final int getPosition() {
        return position;
    }
}
