/*
 * Reads and writes push messages through pushMessageDao. syncPushMessages passes the current epoch
 * milliseconds to deleteBefore as its cutoff.
 */
package app.repository.local

import com.belnelia.db.RoomDb
import device.dto.PushMessageDto

class PushMessageRepositoryImpl(private val roomDb: RoomDb) : PushMessageRepository {

    override suspend fun saveMessage(message: PushMessageDto) {
        roomDb.pushMessageDao().insert(message)
    }

    override suspend fun syncPushMessages() {
        roomDb.pushMessageDao().deleteBefore(System.currentTimeMillis())
    }

    override suspend fun getPushMessage(id: Long) : PushMessageDto {
        return roomDb.pushMessageDao().getById(id)
    }

    override suspend fun loadPushMessages() : ArrayList<PushMessageDto> {
        // The DAO list is cast to ArrayList, not copied.
        return roomDb.pushMessageDao().getAll() as ArrayList<PushMessageDto>
    }

}
