/*
 * Keeps a playback channel's start time and play status in step with each timestamp the player
 * reports. It also refreshes the calendar view and may stop playback when the channel is the first
 * one.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import app.player.model.PlayerDataModel
import activity.play.DisplayMode
import activity.play.PlayMode
import activity.play.PlayerStatus
import app.ui.events.CalendarEvent
import app.ui.events.ItemUpdateEvent
import app.ui.events.StopEvent
import java.util.Calendar
import kotlin.math.abs

 suspend fun playTimestampContinuation(valueStr: String, model: PlayViewModel, channelIndex: Int) {
    // The timestamp string is parsed before any mode checks, so it is parsed even when the result
    // is then ignored.
    val calendar: java.util.Calendar = AppExtensionsKt.parseDateTime(valueStr, null)
    if (model.isAutoSwitch) {
    } else {
        if (model.playMode == PlayMode.PLAYBACK) {
            val player: PlayerDataModel = model.playerList.get(channelIndex)
            // Only the day-of-month fields are compared, and a timestamp with a different day
            // changes nothing.
            if (player.startTime.get(Calendar.DATE) == calendar.get(
                    Calendar.DATE
                )
            ) {
                if (player.status != PlayerStatus.PlayStatus.INSTANCE) {
                    player.setStatus(PlayerStatus.PlayStatus.INSTANCE)
                    model.sendDeviceEventFor(
                        ItemUpdateEvent(
                            player,
                            DisplayMode.RATIO
                        )
                    )
                }
                // Differences under one second are ignored: a drift of 400 ms keeps the old start
                // time, while 1500 ms replaces it.
                if (abs(
                        player.startTime.timeInMillis - calendar.timeInMillis
                    ) >= 1000
                ) {
                    player.setStartTime(calendar)
                    if (model.firstChannel == channelIndex) {
                        model.sendDeviceEventFor(CalendarEvent(model.getSelectedData().startTime))
                    }
                }
                if (model.firstChannel == channelIndex) {
                    model.sendDeviceEventFor(CalendarEvent(model.getSelectedData().startTime))

                    // When the play state exists and its second value is false, a stop event is
                    // sent; a null state sends nothing.
                    val playState = model.playState.value
                    if (playState != null) {
                        if (!playState.second) {
                            model.sendDeviceEventFor(StopEvent())
                        }
                    }
                }
            }
        }
    }
}
