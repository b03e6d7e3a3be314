/*
 * Declares the storage calls that the screens' view models make: the plain functions read or save
 * lists and orders at once, while the suspend ones either return their result or report it through
 * the lambdas passed in, so a caller must be inside a coroutine to use them.
 */
package app.repository.local

import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import device.dto.Channel
import device.dto.MyChannelDto

/**
 * Stored devices, channels and my-channel groups, with the list orders kept in AppPreferences.
 * DeviceRepositoryImpl implements it over RoomDb.
 */
interface DeviceRepository {
    fun getDeviceNames(): ArrayList<String>

    fun getMyChannelNames(): ArrayList<String>

    fun getMyDeviceIds(): ArrayList<Long>

    fun reArrangeCameraPosition()

    fun saveMyDeviceIds(list: ArrayList<Long>)

    fun saveChannelOrder(list: ArrayList<String>)

    fun saveMyChannelIds(list: ArrayList<String>)

    fun sendDeviceCommand(device: DeviceSession, callback: ResponseHandler<Any>)

    suspend fun addDevice(deviceSession: DeviceSession, callback: () -> Unit, onFail: () -> Unit)

    suspend fun addDeviceWithAllChannel(
        deviceSession: DeviceSession,
        deviceList: ArrayList<PlaybackSession>,
        callback: () -> Unit,
        onFail: () -> Unit
    )

    suspend fun updateDevice(deviceSession: DeviceSession, callback: () -> Unit)

    suspend fun getMyChannelById(id: Long): MyChannelDto?

    suspend fun addChannel(deviceSession: DeviceSession, channelSession: PlaybackSession): Long

    suspend fun deleteChannel(deviceSession: DeviceSession, channelSession: PlaybackSession)

    suspend fun getMyChannelList(myChannelId: Long): ArrayList<Channel>

    suspend fun deleteDevice(deviceId: Long, successAction: () -> Unit, failAction: () -> Unit)

    /**
     * A LinkedHashMap iterates in insertion order, so the result can carry the order of the groups
     * together with each group's channels.
     */
    suspend fun getAllMyChannelMap(): LinkedHashMap<MyChannelDto, ArrayList<Channel>>

    suspend fun updateMyChannel(myChannel: MyChannelDto, mutableList: MutableList<Channel>)

    suspend fun deleteMyChannel(myChannelDto: MyChannelDto, onFinish: () -> Unit)

    /**
     * T has no bound, so the element type of the list is left entirely to the implementation.
     */
    suspend fun <T> addMyChannel(channelName: String, list: List<T>, onFinish: () -> Unit)

    fun rebalanceNwcDevices()
}
