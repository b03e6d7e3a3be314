package com.belnelia.activity.play

import app.player.model.PlayerDataModel
import activity.play.DisplayMode
import activity.play.PlayMode
import activity.play.PlayerStatus
import app.ui.events.CalendarEvent
import app.ui.events.ItemUpdateEvent
import app.ui.events.StopEvent
import app.ui.parseDateTime
import java.util.Calendar
import kotlin.math.abs

 suspend fun playTimestampContinuation(valueStr: String, model: PlayViewModel, channelIndex: Int) {
    val calendar: java.util.Calendar = parseDateTime(valueStr, null)
    if (model.isAutoSwitch) {
    } else {
        if (model.layout == PlayMode.PLAYBACK) {
            val player: PlayerDataModel = model.playerList.get(channelIndex)
            // Only timestamps on the same day-of-month as the player's start time are applied.
            if (player.startTime.get(Calendar.DATE) == calendar.get(
                    Calendar.DATE
                )
            ) {
                if (player.status != PlayerStatus.PlayStatus) {
                    player.setStatus(PlayerStatus.PlayStatus)
                    model.sendDeviceEventFor(
                        ItemUpdateEvent(
                            player,
                            DisplayMode.RATIO
                        )
                    )
                }
                // Start time moves only on a drift of at least one second; e.g. 999 ms apart keeps
                // the old value.
                if (abs(
                        player.startTime.timeInMillis - calendar.timeInMillis
                    ) >= 1000
                ) {
                    player.setStartTime(calendar)
                    if (model.firstChannel == channelIndex) {
                        model.sendDeviceEventFor(CalendarEvent(model.getSelectedData().selectedCalendar))
                    }
                }
                // Only the first channel drives the shared calendar and the stop check.
                if (model.firstChannel == channelIndex) {
                    model.sendDeviceEventFor(CalendarEvent(model.getSelectedData().selectedCalendar))

                    val playState = model.controlStateLiveData.value
                    if (playState != null) {
                        // Stop is sent only when the control state exists and its second flag is
                        // false.
                        if (!playState.second) {
                            model.sendDeviceEventFor(StopEvent())
                        }
                    }
                }
            }
        }
    }
}
