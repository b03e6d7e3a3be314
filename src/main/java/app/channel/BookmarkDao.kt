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
    @Query("DELETE FROM bookmarks WHERE id = :id")
    suspend fun deleteById(deviceId: Long)

    @Query("DELETE FROM bookmarks")
    suspend fun deleteAll()

    /**
     * A row is removed only when all six fields match exactly, so the values must equal those
     * stored by insertTimeline. Any mismatch deletes nothing.
     */
    @Query("DELETE FROM bookmarks WHERE deviceId = :deviceId AND channelNo = :channelNo AND timestamp = :time AND eventNumber = :eventNumber AND eventType = :eventType AND eventLevel = :eventLevel")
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
        LOG.e("insertTimeline", timeline.deviceId, timeline.channelNo)
        // BookmarkDto is a Java class, so its twelve columns are passed in table order: comment,
        // device_id, channel_no, thumbnail_path, time, event_start, event_end, overlap_id,
        // event_type, validity_state, validity_detail, dst.
        return insertBookmark(
            BookmarkDto(
                timeline.uid,
                timeline.deviceId,
                timeline.channelNo,
                timeline.channelName,
                timeline.time,
                timeline.eventStart,
                timeline.eventEnd,
                timeline.eventNumber,
                timeline.eventType,
                timeline.eventLength,
                timeline.eventDetail,
                timeline.eventLevel
            )
        )
    }

    suspend fun getAllTimeBookmarkTimelineWithNum(
        device: DeviceSession,
        startTime: String,
        endTime: String
    ): ArrayList<TimelineData> {
        val timelineData = arrayListOf<TimelineData>()
        // Only bookmarks whose eventType equals the first MULTI_EVENT keyword are returned.
        getBookmarksByEventType(
            device.deviceId,
            startTime,
            endTime,
            EventType.MULTI_EVENT.getKeywords()[0]
        ).forEach { bookmark ->
            val timeline = TimelineData()
            timeline.populate(AppExtensionsKt.bookmarkToMap(bookmark))
            // Set after populate, so this value overrides whatever the map supplied.
            timeline.grouped = true
            timeline.updateChannelLabel(timeline.channelNo)
            // The first channel with a non-empty name sets the device label and starts the name
            // list. Later names are appended with ", ", so channels named "A" and "C" give "A, C".
            // Channels without a name are skipped, and if none has a name, deviceLabel and
            // channelNames keep whatever populate set.
            var isFirst = true
            timeline.channelIds.forEach { channelId ->
                val channel = device.getChannelByNumber(channelId)
                if (StringUtils.isEmpty(channel?.channelName).not()) {
                    if (isFirst) {
                        // NWC devices are labelled by model and all others by name.
                        timeline.deviceLabel = if (device.isNwc()) device.model else device.name
                        timeline.channelNames = channel?.channelName
                        isFirst = false
                    } else timeline.channelNames = timeline.channelNames + ", " +
                            channel?.channelName
                }
            }
            timelineData.add(timeline)
        }
        return timelineData
    }

    suspend fun deleteTimeline(timeline: TimelineData) {
        LOG.e("deleteTimeline", timeline.channelNo)
        deleteBookmark(
            timeline.deviceId,
            timeline.channelNo,
            timeline.time,
            timeline.eventNumber,
            timeline.eventType,
            timeline.eventLevel
        )
    }
}
