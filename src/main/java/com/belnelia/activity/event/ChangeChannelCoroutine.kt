/*
 * Syncs the portrait bookmark checkbox with the bookmark store for the timeline entry that the
 * activity's current index points at.
 */
package com.belnelia.activity.event

import com.belnelia.db.RoomDb

internal class ChangeChannelCoroutine(private val activity: EventPlayerActivity) {
    /**
     * timelineIndex must be a valid index into timelineList, or the lookup throws.
     */
    suspend operator fun invoke() {
        // Checked saves the current timeline entry, unchecked removes it.
        if(activity.binding.cbPortBookmark.isChecked) {
            RoomDb.getInstance().bookmarkDao().insertTimeline(activity.timelineList[activity.timelineIndex])
        }else{
            RoomDb.getInstance().bookmarkDao().deleteTimeline(activity.timelineList[activity.timelineIndex])
        }
    }
}
