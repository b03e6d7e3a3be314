/*
 * Persists one time event through the Room DAO from a coroutine.
 */
package com.belnelia.activity.playback

import com.belnelia.db.RoomDb
import d9.TimeEvent

internal class SaveEntryTask(private val event: TimeEvent) {
    suspend fun run() {
        RoomDb.getInstance().timeEventDao().save(event)
    }
}
