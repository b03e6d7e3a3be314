/*
 * Applies a chosen offset: it restarts the channel's player, shows the selected page, disables
 * controls, then sets the time range using offsetOptions[which].
 */
package com.belnelia.activity.playback

import e8.DstOptionListener

internal class OverlapSelectionListener(
    private val activity: PlaybackActivity,
    private val channelId: Int,
    private val offsetOptions: ArrayList<Int>
) : DstOptionListener {

    override fun onSelected(which: Int) {
        restartPlayer(activity, channelId)
        relayShowPlayer(activity, getSelectIndex(activity))
        relayDisableControls(activity)
        // Throws if the channel has no selected calendar, because of the non-null assertion.
        getPlayerManager(activity).setTimeRange(
            channelId,
            getSelCalendarList(activity)[channelId]!!,
            offsetOptions[which]
        )
    }
}
