/*
 * Reacts to a DST option choice by re-applying the selected page's time range, passing along
 * whether the overlap option was picked.
 */
package com.belnelia.activity.playback

import e8.DstOptionListener

internal class DstSelectionListener(
    private val previousSelection: Int,
    private val activity: PlaybackActivity,
    private val channelId: Int
) : DstOptionListener {

    override fun onSelected(which: Int) {
        // Choosing the option that was already selected does nothing; index 0 counts as the
        // overlap option, and every other index does not.
        if (previousSelection != which) {
            val isOverlap = which == 0
            val playerTimeline = getPlayerTimelines(activity)[getSelectIndex(activity)]
            // With no timeline on the selected page, nothing is applied.
            if (playerTimeline != null) {
                val calendars = getCalendars(activity, playerTimeline, channelId)
                val isNext = isCalendarBusy(activity, calendars[0])
                relayApplyTimeRange(activity, channelId, calendars[0], calendars[1], isNext, isOverlap)
            }
        }
    }
}
