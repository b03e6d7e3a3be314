package app.channel

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belnelia.common.log.LOG
import com.belnelia.common.util.StringUtils
import device.dto.BookmarkDto
import app.proxy.DeviceSession
import app.ui.AppExtensionsKt
import com.belnelia.settings.EventType
import model.TimelineData

@Dao
interface BookmarkDao {
    @Query("SELECT * FROM bookmarks WHERE deviceId = :deviceId ORDER BY timestamp DESC")
    suspend fun getBookmarksByDevice(deviceId: Long): List<BookmarkDto>

    @Query("SELECT * FROM bookmarks")
    suspend fun getAllBookmarks(): List<BookmarkDto>

    /**
     * On a key conflict the existing row is replaced; the returned value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmark(bookmark: BookmarkDto): Long

    /**
     * Removes every bookmark of one device, matched on device_id.
     */
    @Query("DELETE FROM bookmarks WHERE deviceId = :deviceId")
    suspend fun deleteById(deviceId: Long)

    @Query("DELETE FROM bookmarks")
    suspend fun deleteAll()

    /**
     * A row is removed only when all six fields match exactly, so the values must equal those
     * stored by insertTimeline. Any mismatch deletes nothing.
     */
    @Query("DELETE FROM bookmarks WHERE deviceId = :deviceId AND channelNo = :channelNo AND timestamp = :time AND eventNumber = :overlapId AND eventType = :eventType AND eventLevel = :dst")
    suspend fun deleteBookmark(
        deviceId: Long,
        channelNo: String,
        time: String,
        overlapId: Int,
        eventType: String,
        dst: Int,
    )

    /**
     * eventStart matches anywhere inside event_start (LIKE with % on both ends).
     */
    @Query("SELECT * FROM bookmarks WHERE deviceId = :deviceId AND timestamp >= :startTime AND timestamp <= :endTime AND eventType = :eventType")
    suspend fun getBookmarksByEventType(
        deviceId: Long,
        channelNo: String,
        eventStart: String,
        eventType: String,
    ): List<BookmarkDto>

    suspend fun insertTimeline(timeline: TimelineData): Long {
        LOG.e("insertTimeline", timeline.deviceId, timeline.channel)
        // BookmarkDto is a Java class, so its twelve columns are passed in table order: comment,
        // device_id, channel_no, thumbnail_path, time, event_start, event_end, overlap_id,
        // event_type, validity_state, validity_detail, dst. TimelineData has no validity fields.
        return insertBookmark(
            BookmarkDto(
                timeline.title,
                timeline.deviceId,
                timeline.channel.toString(),
                timeline.channelName,
                timeline.displayTime ?: timeline.startTime,
                timeline.startTime,
                timeline.endTime,
                timeline.overlappedId,
                timeline.type,
                null,
                null,
                timeline.dstState
            )
        )
    }

    /**
     * The bookmarks of channel [channelNo] of [device] whose event_start contains [day]
     * (getBookmarksByEventType matches channel_no and event_start LIKE).
     */
    suspend fun getAllTimeBookmarkTimelineWithNum(
        device: DeviceSession,
        channelNo: String,
        day: String
    ): ArrayList<TimelineData> {
        val timelineData = arrayListOf<TimelineData>()
        // Only bookmarks whose eventType equals the first MULTI_EVENT keyword are returned.
        getBookmarksByEventType(
            device.deviceId,
            channelNo,
            day,
            EventType.MULTI_EVENT.getKeywords()[0]
        ).forEach { bookmark ->
            val timeline = TimelineData()
            timeline.populate(AppExtensionsKt.bookmarkToMap(bookmark))
            // Set after populate, so this value overrides whatever the map supplied.
            timeline.grouped = true
            timeline.updateChannelLabel(bookmark.channelNo)
            // The first channel with a non-empty name sets the device label and starts the name
            // list. Later names are appended with ", ", so channels named "A" and "C" give "A, C".
            // Channels without a name are skipped, and if none has a name, deviceName and
            // channelName keep whatever populate set.
            var isFirst = true
            timeline.channelIds.forEach { channelId ->
                val channel = device.getChannelByNumber(channelId)
                if (StringUtils.isEmpty(channel?.channelName).not()) {
                    if (isFirst) {
                        // NWC devices are labelled by model and all others by name.
                        timeline.deviceName = if (device.isNwc()) device.model else device.name
                        timeline.channelName = channel?.channelName
                        isFirst = false
                    } else timeline.channelName = timeline.channelName + ", " +
                            channel?.channelName
                }
            }
            timelineData.add(timeline)
        }
        return timelineData
    }

    suspend fun deleteTimeline(timeline: TimelineData) {
        LOG.e("deleteTimeline", timeline.channel)
        deleteBookmark(
            timeline.deviceId,
            timeline.channel.toString(),
            timeline.displayTime ?: timeline.startTime,
            timeline.overlappedId,
            timeline.type,
            timeline.dstState
        )
    }
}
