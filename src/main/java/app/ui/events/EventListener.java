/*
 * Callbacks for player screen interactions: single tap, full screen, list item clicks and double
 * taps, play-pause, page selection, player item click, area zoom, PTZ move and stop, and channel
 * swap.
 */
package app.ui.events;

import activity.play.EventListAdapter;
import app.player.model.ChannelDataModel;
import app.player.model.PlayerDataModel;

public interface EventListener {
    void onFullScreenClick();

    void onSingleTap();

    void itemClickEvent(EventListAdapter.EventData eventData);

    void onItemDoubleTap(int index);

    void itemClickPlayPause(PlayerDataModel playerDataModel);

    void onPageItemSelected(int index);

    void onPlayerItemClick(int progress);

    void onAreaZoom(float x, float y);

    void onPtzStop();

    void onPtzMove(int first, int second, int third);

    void itemClickSwapChannel(ChannelDataModel channelDataModel);
}
