/*
 * Reads and writes the app's local Room database and preferences for devices, channel groups and
 * connection profiles. Profile credentials and addresses are kept encrypted through AesCrypto. The
 * three connectionInfoGet methods decrypt fields on read, and saveConnectionInfo encrypts them in
 * place before updating the row. updateDevice therefore fills a profile with plain values and
 * passes it to saveConnectionInfo. addMyChannel stores a channel group with its sequence rows,
 * checkCloudDevice sets a session flag from the cloud device list, and deleteAllData clears the
 * tables.
 */
package app.device

import com.belnelia.conf.AesCrypto
import com.belnelia.db.RoomDb
import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService
import com.belnelia.settings.AppPreferences
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import device.DeviceConnection
import device.DeviceType
import device.dto.Channel
import device.dto.ChannelSequence
import device.dto.ConnectionInfoDto
import device.dto.DeviceDto
import device.dto.MyChannelDto

object DbManager {

    fun registerDeviceType(deviceDto: DeviceDto) {
        // NWC devices are recorded once in the preference list of device types. Any other type
        // instead drops the preference entry keyed by its timestamp in string form.
        if(deviceDto.deviceType == DeviceType.NWC.name) {
            var deviceTypes = AppPreferences.deviceTypeList
            // The check keeps the list free of duplicates when the same NWC device is registered
            // more than once.
            if(!deviceTypes.contains(DeviceType.NWC.name)) {
                deviceTypes.add(DeviceType.NWC.name)
            }
            AppPreferences.deviceTypeList = deviceTypes
        } else {
            AppPreferences.removeDeviceTimestamp(deviceDto.timestamp.toString())
        }
    }

    suspend fun <T : Any> addMyChannel(
        title: String,
        channels: List<T>?,
        onComplete: () -> Unit
    ) {
        // A null list throws here, before anything is written.
        val itemSize = channels!!.size
        // Smallest grid layout that fits all channels
        val numView = when {
            // For example, 10 channels give 16, 5 give 9, 3 give 4, and 1 or 0 give 1.
            itemSize > 9 -> 16
            itemSize > 4 -> 9
            itemSize > 1 -> 4
            else -> 1
        }

        // MyChannelDto is a Java class: name, color, layout (grid size), total_ch_no, focus.
        val channelDto = MyChannelDto(
            title,
            "#6FDF0C",
            numView,
            itemSize,
            0
        )

        // The returned row id becomes the group id that links each ChannelSequence row to this
        // record.
        val groupId = RoomDb.getDatabase().recordDao().insert(channelDto)
        // A non-positive id skips the sequence rows and the stored group id, but onComplete still
        // runs below.
        if(groupId > 0) {
            channels.forEach {
                // Elements that are not PlaybackSession are cast to Channel, so any other type
                // throws ClassCastException partway through the loop.
                val channelSequence = when(it) {
                    is PlaybackSession -> { ChannelSequence(groupId, (it as PlaybackSession).channelId) }
                    else -> { ChannelSequence(groupId, (it as Channel).channelId) }
                }
                RoomDb.getDatabase().channelSequenceDao().insert(channelSequence)
            }
            // The new group id is saved to preferences only after all of its sequence rows have
            // been inserted.
            AppPreferences.setGroupId(groupId)
            onComplete()
            return
        }
        onComplete()
    }

    suspend fun checkCloudDevice(
        service: ApiUserManageService,
        deviceSession: DeviceSession
    ) {
        val response = service.getCloudDevice()
        if(response.isSuccessful) {
            val cloudDevice = response.body()
            if(cloudDevice != null) {
                val data = cloudDevice.data
                // Matches the cloud entry whose deviceId equals the session's deviceName and takes
                // the first match. An unsuccessful response, a null body or no match leaves the
                // session unchanged.
                val device = data.devices.stream().filter { it.deviceId == deviceSession.deviceName }.findFirst().orElse(null)
                device?.let {
                    // Playback is enabled only when the encryption value contains both "dtls" and
                    // "plaintext". Containing just one of them sets the flag to false.
                    deviceSession.playbackEnabled = it.encryption.contains("dtls") && it.encryption.contains("plaintext")
                }
            }
        }
    }

    suspend fun connectionInfoGetWithHbird(hbirdId: String): ConnectionInfoDto? {
        // The id is encrypted before the query because the stored column holds the encrypted form.
        val hbird = AesCrypto.INSTANCE.encrypt(hbirdId)
        val connectionInfo = RoomDb.getDatabase().profileDao().findByHbirdDeviceId(hbird)
        connectionInfo?.apply {
            // The returned object is mutated in place. Its fields hold plain text from here on,
            // and a null result is returned as is.
            this.rtspId = AesCrypto.INSTANCE.decrypt(this.rtspId)
            this.rtspPwd = AesCrypto.INSTANCE.decrypt(this.rtspPwd)
            this.ddns?.let {
                this.ddns = AesCrypto.INSTANCE.decrypt(it)
            }
            this.ip?.let {
                this.ip = AesCrypto.INSTANCE.decrypt(it)
            }
            this.hbirdDeviceId?.let {
                this.hbirdDeviceId = AesCrypto.INSTANCE.decrypt(it)
            }
        }
        return connectionInfo
    }

    suspend fun connectionInfoGetWithId(connId: Long): ConnectionInfoDto? {
        val connectionInfo = RoomDb.getDatabase().profileDao().findById(connId)
        connectionInfo?.apply {
            this.rtspId = AesCrypto.INSTANCE.decrypt(this.rtspId)
            this.rtspPwd = AesCrypto.INSTANCE.decrypt(this.rtspPwd)
            this.ddns?.let {
                this.ddns = AesCrypto.INSTANCE.decrypt(it)
            }
            this.ip?.let {
                this.ip = AesCrypto.INSTANCE.decrypt(it)
            }
            // Nullable fields are decrypted only when present, so nulls stay null.
            this.uid?.let {
                this.uid = AesCrypto.INSTANCE.decrypt(it)
            }
        }
        return connectionInfo
    }

    suspend fun connectionInfoGetWithUid(uid: String): ConnectionInfoDto? {
        // The uid is encrypted first so it can be compared with the encrypted uid column.
        val encodeUid = AesCrypto.INSTANCE.encrypt(uid)
        val connectionInfo = RoomDb.getDatabase().profileDao().findByUid(encodeUid)
        connectionInfo?.apply {
            this.rtspId = AesCrypto.INSTANCE.decrypt(this.rtspId)
            this.rtspPwd = AesCrypto.INSTANCE.decrypt(this.rtspPwd)
            this.ddns?.let {
                this.ddns = AesCrypto.INSTANCE.decrypt(it)
            }
            this.ip?.let {
                this.ip = AesCrypto.INSTANCE.decrypt(it)
            }
            this.uid?.let {
                this.uid = AesCrypto.INSTANCE.decrypt(it)
            }
        }
        return connectionInfo
    }

    suspend fun saveConnectionInfo(connectionInfo: ConnectionInfoDto) {
        // The caller's object is changed in place. After this call its fields hold encrypted
        // values, so it should not be read again as plain text.
        connectionInfo.apply {
            rtspId = AesCrypto.INSTANCE.encrypt(rtspId)
            rtspPwd = AesCrypto.INSTANCE.encrypt(rtspPwd)
            ddns?.let {
                ddns = AesCrypto.INSTANCE.encrypt(it)
            }
            ip?.let {
                ip = AesCrypto.INSTANCE.encrypt(it)
            }
            uid?.let {
                uid = AesCrypto.INSTANCE.encrypt(it)
            }
        }
        // An update rather than an insert, so a profile with no matching row is not created here.
        RoomDb.getDatabase().profileDao().update(connectionInfo)
    }


    suspend fun deleteAllData(onComplete: () -> Unit) {
        RoomDb.getDatabase().channelSequenceDao().deleteAll()
        RoomDb.getDatabase().profileDao().deleteAll()
        RoomDb.getDatabase().deviceFeatureDao().deleteAll()
        RoomDb.getDatabase().macAddressDao().deleteAll()
        RoomDb.getDatabase().recordDao().deleteAll()
        RoomDb.getDatabase().bookmarkDao().deleteAll()
        RoomDb.getDatabase().bookmarkRepository().deleteAll()
        RoomDb.getDatabase().deviceDao().deleteAll()
        // onComplete runs only once every delete has finished. An exception in any delete stops
        // the sequence and skips the callback.
        onComplete()
    }


    suspend fun updateDevice(
        device: DeviceSession,
        onComplete: () -> Unit
    ) {
        // Throws ClassCastException if the session is not also a DeviceConnection.
        val connection = device as DeviceConnection
        val deviceDb = RoomDb.getDatabase().deviceDao()
        val newDevice = DeviceDto(
            device.deviceType.name,
            device.model,
            device.name,
            device.serialNumber,
        ).apply { this.timestamp = device.deviceId.toLong() }

        deviceDb.update(newDevice)

        // The profile row shares the device's numeric id. If no row is found, only the device row
        // is updated.
        val connectionInfo = RoomDb.getDatabase().profileDao().findById(connection.deviceId.toLong())
        connectionInfo?.also {
            it.deviceId = connection.deviceId.toLong()
            it.uid = connection.uidUrl
            it.ip = connection.host
            it.ddns = connection.ddnsRedirect
            it.rtspTunnelingPort = connection.httpPort
            it.rtspId = connection.username
            it.rtspPwd = connection.password
            it.selected = connection.connectionType.name
            it.ddnsPort = connection.redirectPort
            it.ddnsRtspPort = connection.sslPort
            it.rtspPort = connection.portOverride
            it.isSecureTutkConnection = if(connection.autoReconnect) 1 else 0
            it.p2pId = connection.uid
            it.hbirdDeviceId = connection.deviceName
            it.isSupportDtlsOnoff = if(connection.playbackEnabled) 1 else 0
            it.isEnableDtls = if(connection.verifySsl) 1 else 0
            it.isSupportQuickPlay = if(connection.loggedIn) 1 else 0
            // Nullable booleans become a three-state int: true gives 1, false gives 0, and null
            // gives -1.
            it.isOverlapped = if(connection.hasDdns != null) if(connection.hasDdns!!) 1 else 0 else -1
            it.isDualTrackRecording = if(connection.hasPassword != null) if(connection.hasPassword!!) 1 else 0 else -1
            // A list such as ["a","b"] is stored as "a,b", and a null list stores null.
            it.playbackSpeed = connection.serverList?.let {
                it.joinToString(",")
            }
            // The values set above are plain text here, and saveConnectionInfo encrypts them
            // before the update.
            saveConnectionInfo(it)
        }
        onComplete()
    }
}
