package com.belnelia.activity.event

import com.belnelia.db.RoomDb

import d9.TimeEvent

internal class ChangePlayListSecondCoroutine(private val activity: EventPlayerActivity) {
    suspend operator fun invoke() {
        // Reads secondSaveEventToggle instead: checked inserts the current TimeEvent, unchecked
        // deletes it from the database.
        if(activity.getBindingView().secondSaveEventToggle.isChecked) {
            RoomDb.getInstance().timelineDao().insert((activity.getTimelineList()[activity.getCurTimelineIndex()] as TimeEvent))
        }else{
            RoomDb.getInstance().timelineDao().delete((activity.getTimelineList()[activity.getCurTimelineIndex()] as TimeEvent))
        }
    }
}
