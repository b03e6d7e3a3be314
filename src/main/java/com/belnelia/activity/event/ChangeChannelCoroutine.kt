package com.belnelia.activity.event

import com.belnelia.db.RoomDb

import d9.TimeEvent

internal class ChangeChannelCoroutine(private val activity: EventPlayerActivity) {
    suspend operator fun invoke() {
        // Checked saves the current timeline entry, unchecked removes it; the entry must be a
        // TimeEvent.
        if(activity.getBindingView().saveEventToggle.isChecked) {
            RoomDb.getInstance().timelineDao().insert((activity.getTimelineList()[activity.getCurTimelineIndex()] as TimeEvent))
        }else{
            RoomDb.getInstance().timelineDao().delete((activity.getTimelineList()[activity.getCurTimelineIndex()] as TimeEvent))
        }
    }
}
