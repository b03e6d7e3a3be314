/*
 * Syncs the portrait bookmark checkbox with the bookmark store for the timeline entry at the
 * activity's current index.
 */
package com.belnelia.activity.event

import com.belnelia.db.RoomDb

internal class ChangePlayListCoroutine(private val activity: EventPlayerActivity) {
    /**
     * The lookup throws if timelineIndex is outside timelineList.
     */
    suspend operator fun invoke() {
        // Checked inserts the current timeline entry, unchecked deletes it.
        if(activity.binding.cbPortBookmark.isChecked) {
            RoomDb.getInstance().bookmarkDao().insertTimeline(activity.timelineList[activity.timelineIndex])
        }else{
            RoomDb.getInstance().bookmarkDao().deleteTimeline(activity.timelineList[activity.timelineIndex])
        }
    }
}
