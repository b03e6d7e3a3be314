/*
 * Inserts the given timeline entry through the Room bookmark DAO; execute must run in a coroutine.
 */
package com.belnelia.activity.play

import model.TimelineData
import com.belnelia.db.RoomDb

internal class SaveBookmarkCoroutine(private val timeline: TimelineData) {
    suspend fun execute() {
        val db = RoomDb.database()
        val bookmarkDao = db.bookmarkDao()
        bookmarkDao.insertTimeline(timeline)
    }
}
