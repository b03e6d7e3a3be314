/*
 * Syncs the landscape bookmark checkbox with the bookmark store, inserting the current timeline
 * entry when checked and deleting it when unchecked.
 */
package com.belnelia.activity.event

import com.belnelia.db.RoomDb

internal class ChangePlayListSecondCoroutine(private val activity: EventPlayerActivity) {
    suspend operator fun invoke() {
        if(activity.binding.cbLandBookmark.isChecked) {
            RoomDb.getInstance().bookmarkDao().insertTimeline(activity.timelineList[activity.timelineIndex])
        }else{
            RoomDb.getInstance().bookmarkDao().deleteTimeline(activity.timelineList[activity.timelineIndex])
        }
    }
}
