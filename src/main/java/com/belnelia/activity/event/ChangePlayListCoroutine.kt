package com.belnelia.activity.event

import com.belnelia.db.RoomDb

import d9.TimeEvent

internal class ChangePlayListCoroutine(private val activity: EventPlayerActivity) {
    suspend operator fun invoke() {
        // Checked inserts the current timeline entry, unchecked deletes it; the entry must be a
        // TimeEvent.
        if(activity.getBindingView().saveEventToggle.isChecked) {
            RoomDb.getInstance().timelineDao().insert((activity.getTimelineList()[activity.getCurTimelineIndex()] as TimeEvent))
        }else{
            RoomDb.getInstance().timelineDao().delete((activity.getTimelineList()[activity.getCurTimelineIndex()] as TimeEvent))
        }
    }
}
