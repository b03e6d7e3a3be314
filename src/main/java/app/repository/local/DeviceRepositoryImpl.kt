/*
 * Stores camera and recorder devices, their channels and user channel groups in the Room database,
 * and keeps the AppPreferences name and id lists that order them in step. Each add path inserts a
 * DeviceDto first; on success the returned row id is copied to deviceDto.timestamp and
 * deviceSession.deviceId, then keys the registry entry, the encrypted connection row, the MAC rows
 * and any channel rows, before removeDeviceFromMyList files the id into a preference list. Device
 * deletion removes these rows, either locally or after a remote authenticate call handled by
 * DeleteDeviceCallback. sendDeviceCommand fetches attributes that GetAllAttributesCallback writes
 * back through updateDevice.
 */
package app.repository.local

import app.analytics.AnalyticsLogger
import app.device.DbManager
import app.device.DeviceChannelRegistry
import app.endpoint.ApiEndpoint
import app.endpoint.RequestChain
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.common.WiseError
import com.belnelia.conf.AesCrypto
import com.belnelia.db.RoomDb
import device.dto.Channel
import app.garbevan.profile.RtspPlaybackDevice
import app.garbevan.profile.GarbevanCamera
import com.belnelia.parser.attr.model.AllAttributes
import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService
import com.belnelia.settings.AppPreferences
import device.DeviceType
import device.dto.ChannelSequence
import device.dto.ConnectionInfoDto
import device.dto.DeviceDto
import device.dto.MacAddressDto
import device.dto.MyChannelDto
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps no mutable fields of its own; apiUserManageService is only handed to
 * DbManager.checkCloudDevice for Garbevan devices with a non-empty uid.
 */
class DeviceRepositoryImpl(
    private val roomDb: RoomDb,
    private val apiUserManageService: ApiUserManageService
) : DeviceRepository {
    /**
     * These getters return whatever AppPreferences holds; the save methods below write the same
     * three lists back.
     */
    override fun getDeviceNames(): ArrayList<String> = AppPreferences.deviceNames

    override fun getMyChannelNames(): ArrayList<String> = AppPreferences.myChannelNames

    override fun getMyDeviceIds(): ArrayList<Long> = AppPreferences.myIds
    /**
     * Rebuilds the NWC group names and the deviceNames list from the NWC rows in the database. The
     * work is launched in a new scope on Dispatchers.Default, so the call returns at once and
     * callers can neither wait for it nor catch its errors.
     */
    override fun reArrangeCameraPosition() {
        CoroutineScope(Dispatchers.Default).launch {
            val allNwcDevice =
                roomDb.deviceDao().getAll()
                    .filter { it.deviceType == DeviceType.NWC.name }
            // True when more than one stored group name contains the text NWC, e.g. NWC1 and NWC2.
            val nwcNames = AppPreferences.myChannelNames.filter { it.contains(DeviceType.NWC.name) }
                .size > 1
            // && binds tighter than ||, so the rebuild runs when there are more than 16 NWC
            // devices and at most one NWC name, or whenever deviceNames is empty. Example: 20 NWC
            // devices with only NWC1 stored triggers it; 20 devices with NWC1 and NWC2 does not,
            // unless deviceNames is empty.
            if (allNwcDevice.size > 16 && !nwcNames || AppPreferences.deviceNames.isEmpty()) {
                AppPreferences.removeMyChannelName(DeviceType.NWC.name)
                val myChannelNames = AppPreferences.myChannelNames
                // Ceiling of the device count over 16: 32 devices give 2 groups, 33 give 3, and 0
                // gives 0, which leaves the loop below empty.
                val indexCamera =
                    if (allNwcDevice.size % 16 == 0) allNwcDevice.size / 16 else (allNwcDevice.size / 16 + 1)
                for (i in 1..indexCamera) {
                    // The names NWC1 to NWCn are appended after the existing names and are saved
                    // only once the loop ends.
                    myChannelNames.add(DeviceType.NWC.name + i)
                }
                AppPreferences.setMyChannelNames(myChannelNames)
                // Each NWC device's row id, held in timestamp, is appended to deviceNames.
                for (i in allNwcDevice) {
                    AppPreferences.addDeviceName(i.timestamp.toString())
                }
            }
        }
    }

    override fun saveMyDeviceIds(list: ArrayList<Long>) {
        AppPreferences.setMyIds(list)
    }

    /**
     * The two setters cross over: the channel order is saved as myChannelNames, while
     * saveMyChannelIds writes deviceNames.
     */
    override fun saveChannelOrder(list: ArrayList<String>) {
        AppPreferences.setMyChannelNames(list)
    }

    override fun saveMyChannelIds(list: ArrayList<String>) {
        AppPreferences.setDeviceNames(list)
    }

    /**
     * Asks the device for its attributes through a RequestChain built on this session.
     * GetAllAttributesCallback, the single handler in requestList, receives the reply and reports
     * to callback.
     */
    override fun sendDeviceCommand(device: DeviceSession, callback: ResponseHandler<Any>) {
        val requestList = ArrayList<ResponseHandler<*>>()
        val requestChain = RequestChain().init(device)
        requestChain.addRequest(
            ApiEndpoint.attribute
        )
        val accessCallback = GetAllAttributesCallback(device, this, callback)
        requestList.add(accessCallback)
        requestChain.executeList(requestList)
    }

    private suspend fun addDeviceDvr(deviceSession: DeviceSession, callback: () -> Unit) {
        // addDevice sends every non-Garbevan command here, so any other command type throws at this
        // cast.
        val deviceModel = deviceSession.deviceModel as RtspPlaybackDevice
        // Both name columns get sysInfo.model_name, and the fourth column gets the MAC address,
        // the slot where the Garbevan path stores firmware.
        val deviceDto = DeviceDto(
            deviceSession.deviceType.name,
            deviceModel.sysInfo.model_name,
            deviceModel.sysInfo.model_name,
            deviceModel.sysInfo.mac
        )
        // The returned row id becomes the device key. It is set on deviceDto.timestamp and
        // deviceSession.deviceId before the registry, connection row and MAC row use it.
        val deviceId = roomDb.deviceDao().insert(deviceDto)
        deviceDto.timestamp = deviceId
        deviceSession.deviceId = deviceId
        DeviceChannelRegistry.addDevice(deviceSession)
        // After channelCount, the flag and text slots hold fixed values here (1, 0, 1, 0, and an
        // empty uid and device name), where the Garbevan path copies session fields. hasDdns and
        // hasPassword become 1 for true, 0 for false and -1 for null. serverList is joined with
        // commas, or left null.
        val connectionInfoDto = ConnectionInfoDto(
            deviceId,
            deviceSession.uidUrl,
            deviceSession.ddnsRedirect,
            deviceSession.host,
            deviceSession.httpPort,
            deviceSession.username,
            deviceSession.password,
            deviceSession.connectionType.name,
            deviceSession.redirectPort,
            deviceSession.portOverride,
            deviceSession.sslPort,
            deviceSession.channelNumber,
            deviceSession.securePort,
            deviceSession.channelCount,
            1, 0, 1, 0, "", "", "3",
            deviceSession.hasDdns?.let { if (it) 1 else 0 } ?: -1,
            deviceSession.hasPassword?.let { if (it) 1 else 0 } ?: -1,
            deviceSession.serverList?.joinToString(separator = ",")
        )

        // updateDeviceDto encrypts the credential and address fields inside connectionInfoDto and
        // then inserts it, so afterwards the object no longer holds plain values.
        updateDeviceDto(connectionInfoDto)

        roomDb.macAddressDao()
            .insert(MacAddressDto(deviceModel.sysInfo.mac, deviceId))
        // Runs after every row is written, so the preference list gets the id from
        // deviceDto.timestamp; callback comes last.
        removeDeviceFromMyList(deviceDto)
        callback.invoke()
    }

    /**
     * Same steps as addDeviceDvr, plus one channel row per PlaybackSession, created before the
     * connection row.
     */
    private suspend fun addDeviceDvrWithAllChannel(
        deviceSession: DeviceSession,
        deviceList: ArrayList<PlaybackSession>,
        callback: () -> Unit
    ) {
        val deviceModel = deviceSession.deviceModel as RtspPlaybackDevice
        val deviceDto =
            DeviceDto(
                deviceSession.deviceType.name,
                deviceModel.sysInfo.model_name,
                deviceModel.sysInfo.model_name,
                deviceModel.sysInfo.mac
            )
        val deviceId = roomDb.deviceDao().insert(deviceDto)
        deviceDto.timestamp = deviceId
        deviceSession.deviceId = deviceId
        DeviceChannelRegistry.addDevice(deviceSession)
        // Must follow the deviceId assignment above, because addChannel stores
        // deviceSession.deviceId in each Channel row.
        addAllChannel(deviceSession, deviceList)


        // Unlike addDeviceDvr, the last three slots are fixed at -1, -1 and an empty string,
        // whatever hasDdns, hasPassword and serverList hold.
        val connectionInfoDto = ConnectionInfoDto(
            deviceId,
            deviceSession.uidUrl,
            deviceSession.ddnsRedirect,
            deviceSession.host,
            deviceSession.httpPort,
            deviceSession.username,
            deviceSession.password,
            deviceSession.connectionType.name,
            deviceSession.redirectPort,
            deviceSession.portOverride,
            deviceSession.sslPort,
            deviceSession.channelNumber,
            deviceSession.securePort,
            deviceSession.channelCount,
            1, 0, 1, 0, "", "", "3", -1, -1, ""
        )
        updateDeviceDto(connectionInfoDto)

        roomDb.macAddressDao().insert(
            MacAddressDto(deviceModel.sysInfo.mac, deviceId)
        )

        removeDeviceFromMyList(deviceDto)
        callback.invoke()
    }

    /**
     * Chooses the path by model type: anything that is not a GarbevanCamera goes to addDeviceDvr.
     * onFail can only fire on the Garbevan path, when the device insert returns a negative id.
     */
    override suspend fun addDevice(
        deviceSession: DeviceSession,
        callback: () -> Unit,
        onFail: () -> Unit
    ) {
        if (deviceSession.deviceModel !is GarbevanCamera) {
            addDeviceDvr(deviceSession, callback)
        } else {
            // The cloud check is called only for a non-empty uid, and before any row is written.
            if (!deviceSession.uid.equals("")) {
                DbManager.checkCloudDevice(apiUserManageService, deviceSession)
            }

            val deviceModel = deviceSession.deviceModel as GarbevanCamera
            val connectionInfo = deviceModel.connectionInfo


            // Model and firmware come from connectionInfo.deviceInfo. They fall back to
            // deviceModel.deviceInfo when connectionInfo, its deviceInfo or that field is null.
            val model = connectionInfo?.deviceInfo?.model ?: deviceModel.deviceInfo.Model
            val firmwareVersion =
                connectionInfo?.deviceInfo?.firmwareVersion ?: deviceModel.deviceInfo.FirmwareVersion
            val deviceDto =
                DeviceDto(
                    deviceSession.deviceType.name,
                    model,
                    deviceSession.name,
                    firmwareVersion
                )
            val deviceId = roomDb.deviceDao().insert(deviceDto)
            // A negative id is treated as a failed insert: onFail runs, nothing else is stored and
            // callback is not called.
            if (deviceId < 0) {
                onFail.invoke()
            } else {
                deviceDto.timestamp = deviceId
                deviceSession.deviceId = deviceId
                DeviceChannelRegistry.addDevice(deviceSession)
                // Booleans are stored as 1 or 0 and maxRetries as a string. The three optional
                // values use 1, 0, or -1 for null, plus a comma-joined list.
                val connectionInfoDto = ConnectionInfoDto(
                    deviceId,
                    deviceSession.uidUrl,
                    deviceSession.ddnsRedirect,
                    deviceSession.host,
                    deviceSession.httpPort,
                    deviceSession.username,
                    deviceSession.password,
                    deviceSession.connectionType.name,
                    deviceSession.redirectPort,
                    deviceSession.portOverride,
                    deviceSession.sslPort,
                    deviceSession.channelNumber,
                    deviceSession.securePort,
                    deviceSession.channelCount,
                    if (deviceSession.autoReconnect) 1 else 0,
                    if (deviceSession.playbackEnabled) 1 else 0,
                    if (deviceSession.verifySsl) 1 else 0,
                    if (deviceSession.loggedIn) 1 else 0,
                    deviceSession.uid,
                    deviceSession.deviceName,
                    deviceSession.maxRetries.toString(),
                    deviceSession.hasDdns?.let { if (it) 1 else 0 } ?: -1,
                    deviceSession.hasPassword?.let { if (it) 1 else 0 } ?: -1,
                    deviceSession.serverList?.joinToString(separator = ",")
                )

                updateDeviceDto(connectionInfoDto)
                // Each network interface with a non-null MACAddress gets its own MAC row;
                // interfaces without one are skipped.
                deviceModel.networkInterface?.let {
                    for (i in 0 until it.NetworkInterfaces.size) {
                        it.NetworkInterfaces[i].MACAddress?.let { it1 ->
                            MacAddressDto(it1, deviceId)
                        }?.let { macAddressDto ->
                            roomDb.macAddressDao().insert(
                                macAddressDto
                            )
                        }
                    }
                }
                // Without connectionInfo, only the MAC addresses from garbevanNetworkInterface are
                // stored. The device is still listed and callback still runs.
                if (deviceModel.connectionInfo == null) {
                    removeDeviceFromMyList(deviceDto)
                    callback.invoke()
                    return
                }
                // The eth0, eth1 and eth2 addresses from connectionInfo are each stored only when
                // non-null.
                deviceModel.connectionInfo.inter.macAddress.eth0?.let {
                    MacAddressDto(it, deviceId)
                }?.let {
                    roomDb.macAddressDao().insert(
                        it
                    )
                }
                deviceModel.connectionInfo.inter.macAddress.eth1?.let {
                    MacAddressDto(it, deviceId)
                }?.let {
                    roomDb.macAddressDao().insert(
                        it
                    )
                }
                deviceModel.connectionInfo.inter.macAddress.eth2?.let {
                    MacAddressDto(it, deviceId)
                }?.let {
                    roomDb.macAddressDao().insert(
                        it
                    )
                }
                // Reached only when connectionInfo is present; the earlier return handles the null
                // case.
                removeDeviceFromMyList(deviceDto)
                callback.invoke()
            }

        }
    }

    /**
     * Same flow as addDevice, with one channel row per PlaybackSession in deviceList added after
     * the connection row.
     */
    override suspend fun addDeviceWithAllChannel(
        deviceSession: DeviceSession,
        deviceList: ArrayList<PlaybackSession>,
        callback: () -> Unit,
        onFail: () -> Unit
    ) {
        if (deviceSession.deviceModel !is GarbevanCamera) {
            addDeviceDvrWithAllChannel(deviceSession, deviceList, callback)
        } else {
            if (!deviceSession.uid.equals("")) {
                DbManager.checkCloudDevice(apiUserManageService, deviceSession)
            }

            val deviceModel = deviceSession.deviceModel as GarbevanCamera
            val connectionInfo = deviceModel.connectionInfo


            val model = connectionInfo?.deviceInfo?.model ?: deviceModel.deviceInfo.Model
            val firmwareVersion =
                connectionInfo?.deviceInfo?.firmwareVersion ?: deviceModel.deviceInfo.FirmwareVersion
            val deviceDto =
                DeviceDto(
                    deviceSession.deviceType.name,
                    model,
                    deviceSession.name,
                    firmwareVersion
                )
            val deviceId = roomDb.deviceDao().insert(deviceDto)
            if (deviceId < 0) {
                // On failure no channel rows are created and callback is not called.
                onFail.invoke()
            } else {
                deviceDto.timestamp = deviceId
                deviceSession.deviceId = deviceId
                DeviceChannelRegistry.addDevice(deviceSession)
                val connectionInfoDto = ConnectionInfoDto(
                    deviceId,
                    deviceSession.uidUrl,
                    deviceSession.ddnsRedirect,
                    deviceSession.host,
                    deviceSession.httpPort,
                    deviceSession.username,
                    deviceSession.password,
                    deviceSession.connectionType.name,
                    deviceSession.redirectPort,
                    deviceSession.portOverride,
                    deviceSession.sslPort,
                    deviceSession.channelNumber,
                    deviceSession.securePort,
                    deviceSession.channelCount,
                    if (deviceSession.autoReconnect) 1 else 0,
                    if (deviceSession.playbackEnabled) 1 else 0,
                    if (deviceSession.verifySsl) 1 else 0,
                    if (deviceSession.loggedIn) 1 else 0,
                    deviceSession.uid,
                    deviceSession.deviceName,
                    deviceSession.maxRetries.toString(),
                    deviceSession.hasDdns?.let { if (it) 1 else 0 } ?: -1,
                    deviceSession.hasPassword?.let { if (it) 1 else 0 } ?: -1,
                    deviceSession.serverList?.joinToString(separator = ",")
                )

                updateDeviceDto(connectionInfoDto)

                // Needs deviceSession.deviceId from the assignment above, since each Channel row
                // stores it.
                addAllChannel(deviceSession, deviceList)
                deviceModel.networkInterface?.let {
                    for (i in 0 until it.NetworkInterfaces.size) {
                        it.NetworkInterfaces[i].MACAddress?.let { it1 ->
                            MacAddressDto(it1, deviceId)
                        }?.let { macAddressDto ->
                            roomDb.macAddressDao().insert(
                                macAddressDto
                            )
                        }
                    }
                }
                if (deviceModel.connectionInfo == null) {
                    removeDeviceFromMyList(deviceDto)
                    callback.invoke()
                    return
                }
                deviceModel.connectionInfo.inter.macAddress.eth0?.let {
                    MacAddressDto(it, deviceId)
                }?.let {
                    roomDb.macAddressDao().insert(
                        it
                    )
                }
                deviceModel.connectionInfo.inter.macAddress.eth1?.let {
                    MacAddressDto(it, deviceId)
                }?.let {
                    roomDb.macAddressDao().insert(
                        it
                    )
                }
                deviceModel.connectionInfo.inter.macAddress.eth2?.let {
                    MacAddressDto(it, deviceId)
                }?.let {
                    roomDb.macAddressDao().insert(
                        it
                    )
                }
                removeDeviceFromMyList(deviceDto)
                callback.invoke()
            }

        }
    }

    /**
     * Overwrites the device row with current session values, and also the stored connection row
     * when one exists. The id comes from deviceSession.deviceId.
     */
    override suspend fun updateDevice(
        deviceSession: DeviceSession,
        callback: () -> Unit
    ) {
        // Here the fourth column gets serialNumber, and the model comes from deviceSession.model
        // rather than from the device model's info.
        val deviceDto =
            DeviceDto(
                deviceSession.deviceType.name,
                deviceSession.model,
                deviceSession.name,
                deviceSession.serialNumber
            )
        val deviceId: Long = deviceSession.deviceId
        // timestamp carries the existing id, so the update targets the row created when the device
        // was added.
        deviceDto.timestamp = deviceId
        roomDb.deviceDao().update(deviceDto)

        // If there is no connection row for this id, only the device row changes and callback
        // still runs.
        val connectionInfoDto: ConnectionInfoDto? = roomDb.profileDao().findById(deviceId)

        // Session fields land in columns with other names: autoReconnect in
        // isSecureTutkConnection, hasDdns in isOverlapped and serverList in playbackSpeed.
        // Anything that reads this row back must use the same mapping.
        connectionInfoDto?.let {
            it.deviceId = deviceId
            it.uid = deviceSession.uidUrl
            it.ip = deviceSession.host
            it.ddns = deviceSession.ddnsRedirect
            it.rtspTunnelingPort = deviceSession.httpPort
            it.rtspId = deviceSession.username
            it.rtspPwd = deviceSession.password
            it.selected = deviceSession.connectionType.name
            it.ddnsPort = deviceSession.redirectPort
            it.ddnsRtspPort = deviceSession.sslPort
            it.rtspPort = deviceSession.portOverride
            it.isSecureTutkConnection = if (deviceSession.autoReconnect) 1 else 0
            it.p2pId = deviceSession.uid
            it.hbirdDeviceId = deviceSession.deviceName
            it.isSupportDtlsOnoff = if (deviceSession.playbackEnabled) 1 else 0
            it.isEnableDtls = if (deviceSession.verifySsl) 1 else 0
            it.isSupportQuickPlay = if (deviceSession.loggedIn) 1 else 0
            it.isOverlapped = deviceSession.hasDdns?.let { bool -> if (bool) 1 else 0 } ?: -1
            it.isDualTrackRecording =
                deviceSession.hasPassword?.let { bool -> if (bool) 1 else 0 } ?: -1
            it.playbackSpeed = deviceSession.serverList?.joinToString(separator = ",")


            // Saved through DbManager.saveConnectionInfo rather than updateDeviceDto, so these
            // values do not pass through the AesCrypto calls in this class.
            DbManager.saveConnectionInfo(it)

        }

        callback.invoke()

    }

    /**
     * Encrypts rtspId and rtspPwd, plus ddns, ip and uid when they are non-null, by replacing each
     * field on the passed object; then it inserts the object. Null fields stay null. Because the
     * object is changed in place, calling this twice on one object encrypts values that are
     * already encrypted.
     */
    suspend fun updateDeviceDto(connectionInfoDto: ConnectionInfoDto) {
        connectionInfoDto.rtspId = AesCrypto.INSTANCE.encrypt(connectionInfoDto.rtspId)
        connectionInfoDto.rtspPwd = AesCrypto.INSTANCE.encrypt(connectionInfoDto.rtspPwd)
        connectionInfoDto.ddns?.let { connectionInfoDto.ddns = AesCrypto.INSTANCE.encrypt(it) }
        connectionInfoDto.ip?.let { connectionInfoDto.ip = AesCrypto.INSTANCE.encrypt(it) }
        connectionInfoDto.uid?.let { connectionInfoDto.uid = AesCrypto.INSTANCE.encrypt(it) }
        roomDb.profileDao().insert(connectionInfoDto)
    }

    override suspend fun getMyChannelById(id: Long): MyChannelDto? {
        return roomDb.recordDao().findById(id)
    }


    /**
     * Creates a channel row in two writes. The insert, made without a thumbnail, yields the id,
     * which is set on the session and the entity before the thumbnail path is read and the row is
     * updated. A path built from channelId therefore sees the new id.
     */
    override suspend fun addChannel(
        deviceSession: DeviceSession,
        channelSession: PlaybackSession
    ): Long {
        val entity = Channel(
            channelSession.channelName,
            null,
            null,
            channelSession.channelNumber,
            deviceSession.deviceId
        )
        val channelId = roomDb.bookmarkRepository().insertBookmark(entity)
        channelSession.channelId = channelId
        entity.channelId = channelId
        entity.thumbnailPath = channelSession.getThumbnailPath()
        roomDb.bookmarkRepository().updateBookmark(entity)
        return channelId
    }

    /**
     * Requires deviceSession.deviceId to be set. For each session, it creates the row, links the
     * session to deviceSession by id and reference, sets mute from AppPreferences.audioEnabled and
     * adds it to deviceSession's channels in list order.
     */
    suspend fun addAllChannel(deviceSession: DeviceSession, deviceList: ArrayList<PlaybackSession>) {
        for (i in deviceList) {
            val channelId = addChannel(deviceSession, i)
            i.channelId = channelId
            i.deviceId = deviceSession.deviceId
            i.device = deviceSession
            i.setMuted(AppPreferences.audioEnabled)
            deviceSession.addChannel(i)
        }
    }

    /**
     * Removes the channel from every group, deletes its thumbnail file if the file exists, then
     * deletes its row, matched by device id and channel number.
     */
    override suspend fun deleteChannel(
        deviceSession: DeviceSession,
        channelSession: PlaybackSession
    ) {
        roomDb.channelSequenceDao().deleteByChannelId(channelSession.channelId)
        channelSession.getThumbnailPath()?.let {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
        roomDb.bookmarkRepository()
            .deleteByDeviceAndChannel(deviceSession.deviceId, channelSession.channelNumber)
    }

    /**
     * Removes a device and everything tied to it from the database and preferences. Exceptions
     * from any step propagate to the caller; both callers shown here turn them into a failure
     * callback.
     */
    suspend fun deleteDevice(deviceId: Long) {
        val bookMarks = roomDb.bookmarkRepository().getBookmarksByDevice(deviceId)
        // Counts, per group id, how many of this device's channels were members. Only the keys are
        // used later, to find the groups that need a recount.
        val filterMap = HashMap<Long, Int>()
        bookMarks.forEach { channel ->
            roomDb.channelSequenceDao().getByChannelId(channel.channelId)
                .forEach {
                    var length = filterMap[it.myChannelId] ?: 0
                    length = length.plus(1)
                    filterMap[it.myChannelId] = length
                }
            channel.thumbnailPath?.let {
                val file = File(it)
                if (file.exists()) {
                    file.delete()
                }
            }

            roomDb.channelSequenceDao().deleteByChannelId(channel.channelId)
        }

        // Recounts each affected group after its memberships were removed. Example: group 7 held 5
        // channels, 2 of them from this device, so 3 remain and totalChNo becomes 3. A group that
        // held only this device's channels reaches 0 and is deleted.
        filterMap.keys.forEach {
            val myChannelSize = roomDb.channelSequenceDao().countByMyChannelId(it)
            if (myChannelSize == 0) {
                AppPreferences.removeChannelGroup(it)
                roomDb.recordDao().deleteById(it)
                // The selected group is stored as its id followed by my, such as 7my, and is
                // cleared when that group is deleted.
                if ("${it}my" == AppPreferences.selectedMyChannel) {
                    AppPreferences.setSelectedMyChannel("")
                }
            } else {
                val record = roomDb.recordDao().findById(it)
                record.setTotalChNo(myChannelSize)
                roomDb.recordDao().update(record)
            }
        }
        // The device's own rows go next: channels, connection, features, MAC addresses and the
        // device row.
        roomDb.bookmarkRepository().deleteByDevice(deviceId)
        roomDb.profileDao().deleteByDeviceId(deviceId)
        roomDb.deviceFeatureDao().deleteByDeviceId(deviceId)

        roomDb.macAddressDao().deleteByDeviceId(deviceId)
        roomDb.deviceDao().deleteById(deviceId)
        roomDb.bookmarkDao().deleteById(deviceId)
        // When no NWC devices remain in the database, all group names are cleared through
        // clearMyChannels.
        val deviceDtoList = roomDb.deviceDao().getByType(DeviceType.NWC.name)
        if (deviceDtoList.isEmpty()) {
            AppPreferences.clearMyChannels()
        }
        // The id is removed from the preference lists as a string, and the selected device is
        // cleared if it was this one.
        AppPreferences.removeMyId(deviceId)
        AppPreferences.removeMyChannelName(deviceId.toString())
        AppPreferences.removeDeviceKey(deviceId.toString())
        if (deviceId.toString() == AppPreferences.selectedDevice) {
            AppPreferences.setSelectedDevice("")
        }
    }

    /**
     * Returns the group's channels in the order getByMyChannelId yields the membership rows, with
     * one lookup per member.
     */
    override suspend fun getMyChannelList(myChannelId: Long): ArrayList<Channel> {
        val channelList = ArrayList<Channel>()
        val channelSequenceList = roomDb.channelSequenceDao().getByMyChannelId(myChannelId)
        channelSequenceList.forEach { channelSequence ->
            val channel =
                roomDb.bookmarkRepository().getBookmarkById(channelSequence.channelId)
            channelList.add(channel)
        }
        return channelList
    }

    /**
     * Fails at once when the registry holds no session for this id. Ids listed in
     * AppPreferences.deviceIds first go through a remote authenticate call, and
     * DeleteDeviceCallback does the local deletion on success. Other ids are deleted locally right
     * away, and any exception is mapped to failAction.
     */
    override suspend fun deleteDevice(
        deviceId: Long,
        successAction: () -> Unit,
        failAction: () -> Unit
    ) {
        val deviceRequest = DeviceChannelRegistry.getDevice(deviceId)
        if (deviceRequest == null) {
            failAction.invoke()
        } else {
            if (AppPreferences.deviceIds.contains(deviceId)) {
                deviceRequest.authenticate(
                    "com.example.viewer.android",
                    AppPreferences.appKey,
                    DeleteDeviceCallback(deviceId, this@DeviceRepositoryImpl, failAction, successAction)
                )
            } else {
                try {
                    deleteDevice(deviceId)
                } catch (e: Exception) {
                    failAction.invoke()
                    return
                }
                successAction.invoke()
            }
        }
    }


    /**
     * Runs the load in a new coroutine on Dispatchers.Default and suspends the caller until it
     * resumes. An uncaught exception in that coroutine resumes the caller with an empty map.
     */
    override suspend fun getAllMyChannelMap(): LinkedHashMap<MyChannelDto, ArrayList<Channel>> =
        suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.Default).launch(CoroutineExceptionHandler { _, _ -> continuation.resume(LinkedHashMap()) }) {
                // If no group order is saved yet, it is seeded with every record id, in the order
                // getAll returns them.
                if (AppPreferences.myIds.size == 0) {
                    AppPreferences.setMyIds(ArrayList(roomDb.recordDao().getAll().map { it.channelId }))
                }

                val myIds = AppPreferences.myIds

                val myChannelList = roomDb.recordDao().getAll()
                val channelSequenceList = roomDb.channelSequenceDao().getAll()

                // Still empty only when there are no group records at all.
                if (myIds.isEmpty()) {
                    continuation.resume(LinkedHashMap())
                    return@launch
                }

                // LinkedHashMap keeps the groups in the saved myIds order.
                val map = LinkedHashMap<MyChannelDto, ArrayList<Channel>>()
                myIds.forEach { myId ->
                    // a failing group is skipped so the remaining groups still load
                    try {
                        // An id in myIds with no matching record makes [0] throw, so that id is
                        // left out of the result.
                        val myChannel = myChannelList.filter { value -> value.channelId == myId }[0]
                        map[myChannel] = ArrayList()
                        val channelSequences = channelSequenceList.filter { it.myChannelId == myId }
                        channelSequences.forEach { channelSequence ->
                            val channel = roomDb.bookmarkRepository().getBookmarkById(channelSequence.channelId)
                            map[myChannel]?.add(channel)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                continuation.resume(map)
            }
        }

    /**
     * Replaces the group's membership: all rows for the group are deleted, then one row per
     * channel is inserted in list order, and totalChNo is set to the list size. An empty list
     * leaves the record with no members.
     */
    override suspend fun updateMyChannel(
        myChannel: MyChannelDto,
        mutableList: MutableList<Channel>
    ) {
        val channelId = myChannel.channelId
        roomDb.channelSequenceDao().deleteByMyChannelId(channelId)
        mutableList.forEach {
            roomDb.channelSequenceDao()
                .insert(ChannelSequence(channelId, it.channelId))
        }
        myChannel.setTotalChNo(mutableList.size)

        roomDb.recordDao().update(myChannel)
    }

    /**
     * Deletes the memberships before the record and drops the group from preferences. If the
     * selection pointed here (id plus my), it is cleared; then onFinish runs.
     */
    override suspend fun deleteMyChannel(
        myChannelDto: MyChannelDto,
        onFinish: () -> Unit
    ) {
        val channelId = myChannelDto.channelId
        roomDb.channelSequenceDao().deleteByMyChannelId(channelId)
        roomDb.recordDao().delete(myChannelDto)
        AppPreferences.removeChannelGroup(channelId)
        if ("${channelId}my" == AppPreferences.selectedMyChannel) {
            AppPreferences.setSelectedMyChannel("")
        }
        onFinish()
    }

    override suspend fun <T> addMyChannel(
        channelName: String,
        list: List<T>,
        onFinish: () -> Unit
    ) {
        // Picks the grid size from the item count: 0 or 1 gives 1, 2 to 4 gives 4, 5 to 9 gives 9,
        // and 10 or more gives 16. Example: 6 items fail the > 9 branch, match > 4 and get 9.
        var rowMatrix = 4
        when {
            list.size > 9 -> {
                rowMatrix = 16
            }
            list.size > 4 -> {
                rowMatrix = 9
            }
            list.size <= 1 -> {
                rowMatrix = 1
            }
        }
        val myChannelDto = MyChannelDto(
            channelName,
            "#6FDF0C",
            rowMatrix,
            list.size,
            0,
        )
        val channelId = roomDb.recordDao().insert(myChannelDto)
        // A non-positive id counts as a failed insert: onFinish still runs, but no memberships are
        // written and the id is not added to myIds.
        if (channelId <= 0) {
            onFinish()
            return
        }
        for (item in list) {
            // Items must be PlaybackSession or Channel. Any other type throws at the cast.
            val channelSequence = if (item is PlaybackSession) ChannelSequence(
                channelId,
                item.channelId
            )
            else ChannelSequence(channelId, (item as Channel).channelId)
            roomDb.channelSequenceDao().insert(channelSequence)
        }
        // The new group goes to the end of the saved order only after all its memberships exist.
        AppPreferences.addMyId(channelId)
        onFinish()
    }

    /**
     * Files a newly added device into a preference list. For NWC devices, the group is chosen from
     * the current deviceNames size before this id is added: sizes 0 to 15 give NWC1, and 16 gives
     * NWC2. Other types go through addOrRemoveName with the id.
     */
    fun removeDeviceFromMyList(deviceDto: DeviceDto) {
        when (deviceDto.deviceType) {
            DeviceType.NWC.name -> {
                val myChannelsTemp = AppPreferences.myChannelNames
                val index = AppPreferences.deviceNames.size
                val channelName = DeviceType.NWC.name + (index / 16 + 1)
                // The group name is added only when missing, so repeated adds into the same group
                // keep one copy of the name.
                if (!myChannelsTemp.contains(channelName)) {
                    myChannelsTemp.add(channelName)
                }
                AppPreferences.addDeviceName(deviceDto.timestamp.toString())
                AppPreferences.setMyChannelNames(myChannelsTemp)
            }
            else -> AppPreferences.addOrRemoveName(deviceDto.timestamp.toString())
        }
    }

    /**
     * Brings deviceNames and the NWC group names into line with the NWC sessions in
     * DeviceChannelRegistry.
     */
    override fun rebalanceNwcDevices() {
        val myChannelNames = AppPreferences.myChannelNames
        val savedDevices = AppPreferences.deviceNames
        val sessions =
            DeviceChannelRegistry.getDeviceMap().values.filter { it.deviceType == DeviceType.NWC }
        val sessionIds = sessions.map { it.deviceId.toString() }
        // A mismatch means a different count, or an id missing from either side. The saved list is
        // then replaced with the registry ids in map iteration order.
        if (sessionIds.size != savedDevices.size || !savedDevices.containsAll(sessionIds) || !sessionIds.containsAll(
                savedDevices
            )
        ) {
            AppPreferences.setDeviceNames(ArrayList())
            sessionIds.forEach {
                AppPreferences.addDeviceName(it)
            }
            // Uses the earlier savedDevices count: with 20 saved names the ceiling over 16 is 2,
            // so NWC4 is removed if present.
            val indexCamera =
                if (savedDevices.size % 16 == 0) savedDevices.size / 16 else (savedDevices.size / 16 + 1)
            val extraChannelName = DeviceType.NWC.name + (indexCamera + 2)
            myChannelNames.forEach {
                if (it == extraChannelName) {
                    AppPreferences.removeMyChannelName(it)
                }
            }

        }
        // Group count from the registry, rounded up per 16 sessions. Example: 17 sessions give 2;
        // if 3 names containing NWC are stored, all of them are removed and NWC1 and NWC2 are
        // added. With 0 sessions, any NWC names are removed and none are added.
        val indexCamera: Int =
            if (sessions.size % 16 == 0) sessions.size / 16 else sessions.size / 16 + 1
        val filterNwcSize = myChannelNames.filter { it.contains(DeviceType.NWC.name) }.size

        if (indexCamera != filterNwcSize) {
            myChannelNames.forEach {
                if (it.contains(DeviceType.NWC.name)) {
                    AppPreferences.removeMyChannelName(it)
                }
            }
            for (i in 1..indexCamera) {
                AppPreferences.addOrRemoveName(DeviceType.NWC.name + i)
            }
        }
    }


    /**
     * Handles the attribute reply. It notifies the model's listeners, copies three recording
     * support values onto the session (null when the reply lacks them), then persists the session
     * with updateDevice on Dispatchers.IO. onItem returns before that write finishes; the
     * analytics report, registry update and callback.onFinish run only after it.
     */
    class GetAllAttributesCallback(
        private val device: DeviceSession,
        private val repository: DeviceRepositoryImpl,
        private val callback: ResponseHandler<Any>?
    ) : ResponseHandler<AllAttributes>() {
        override fun onItem(objects: AllAttributes) {
            device.deviceModel.notifyListeners(objects)
            device.hasDdns = objects.recording?.Support?.Overlapped
            device.hasPassword = objects.recording?.Support?.DualTrackRecording
            device.serverList = objects.recording?.Support?.PlaybackSpeed

            CoroutineScope(Dispatchers.IO).launch {
                repository.updateDevice(device, callback = {
                    val reporter = AnalyticsLogger.reporter
                    if (reporter.isEnabled()) {
                        // The same lowercase connection type name is passed for both type
                        // arguments.
                        reporter.reportUpdateConnectType(
                            device.model,
                            device.connectionType.name.lowercase(),
                            device.connectionType.name.lowercase()
                        )
                    }
                    DeviceChannelRegistry.updateDevice(device)
                    callback?.onFinish()
                })
            }
        }

        /**
         * Errors go straight to callback; the session and database are left unchanged.
         */
        override fun onError(err: WiseError?) {
            callback?.onError(err)
        }
    }

    /**
     * Completes a remote delete. On success, the device is dropped from preferences and deleted
     * locally on Dispatchers.IO; on error, only onFailure runs.
     */
    class DeleteDeviceCallback(
        private val deviceId: Long,
        private val repository: DeviceRepositoryImpl,
        private val onFailure: () -> Unit,
        private val onComplete: () -> Unit
    ) : ResponseHandler<String>() {

        override fun onItem(objects: String) {
            CoroutineScope(Dispatchers.IO).launch {
                // Runs before the local deletion, so the preference change stays even when
                // deleteDevice throws and onFailure is called.
                AppPreferences.removeDevice(deviceId)
                try {
                    repository.deleteDevice(deviceId)
                } catch (e: Exception) {
                    onFailure()
                    return@launch
                }
                onComplete()
            }
        }

        override fun onError(err: WiseError?) {
            onFailure()
        }
    }

}
