package app.ui.events;

import activity.play.EventListAdapter;
import app.player.model.ChannelDataModel;
import app.player.model.PlayerDataModel;

/**
 * Callbacks from the UI to its host. None has a default, so every implementer must supply all of
 * them.
 */
public interface EventListener {
    void onCancel3();

    void onDismiss();

    void onStateChanged(EventListAdapter.EventData eventData);

    void onTabSelected(int index);

    void onItemChanged(PlayerDataModel playerDataModel);

    void onIndexChanged(int index);

    void onProgress(int progress);

    void onTouchMoved(float x, float y);

    void onRefresh();

    void onSelectionChanged(int first, int second, int third);

    void onEntryClicked(ChannelDataModel channelDataModel);
}
