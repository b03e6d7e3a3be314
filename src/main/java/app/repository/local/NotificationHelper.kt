package app.repository.local

import device.dto.PushMessageDto

/**
 * Store of the received push messages (the push message repository): the messaging service saves
 * each parsed message through it, and the push list syncs, loads and reopens them.
 */
interface NotificationHelper {
    suspend fun saveMessage(message: PushMessageDto)

    /** Drops the messages that are no longer kept. */
    suspend fun syncPushMessages()

    suspend fun loadPushMessages(): List<PushMessageDto>

    suspend fun getPushMessage(id: Long): PushMessageDto
}

/** The name PushMessageRepositoryImpl implements the same interface under. */
typealias PushMessageRepository = NotificationHelper
