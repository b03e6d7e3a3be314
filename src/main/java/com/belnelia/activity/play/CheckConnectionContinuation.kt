/*
 * Looks up the stored profile for a channel id and marks it for quick play, using ports from the
 * given session. It then picks an RTSP protocol value and a retry count from the HTTPS flag of the
 * device, saves the profile and resumes the continuation: true after the save, false when no
 * profile exists.
 */
package com.belnelia.activity.play

import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import device.DeviceConnection
import app.channel.ProfileDao
import device.dto.ConnectionInfoDto
import kotlinx.coroutines.CancellableContinuation
import app.device.DeviceChannelRegistry
import app.proxy.DeviceSession

internal suspend fun checkConnectionContinuation(objects: Any?, connection: DeviceSession, continuation: CancellableContinuation<Boolean>) {
    // Throws unless objects is a non-null Long.
    val channelId = objects as Long

    val profileDao: ProfileDao = RoomDb.getInstance().profileDao()
    val connectionInfo: ConnectionInfoDto? = profileDao.findById(channelId)
    // With no stored profile for this id, the continuation is resumed with false.
    connectionInfo?.let {
        connectionInfo.setIsSupportQuickPlay(1)
        connectionInfo.setHttpQuickPort(connection.onvifPort)
        connectionInfo.setHttpsQuickPort(connection.httpsPort)
        connectionInfo.setRtspQuickPort(connection.ftpPort)

        // prefer the registered device over the one passed in
        val deviceConnection: DeviceConnection = DeviceChannelRegistry.getDevice(channelId) ?: connection

        // HTTPS gives protocol "4" and 4 retries, otherwise "3" and 3; the retry count is set on
        // the registered device when one exists, not on the passed session.
        if (deviceConnection.useHttps) {
            connectionInfo.setRtspProtocol("4")
            deviceConnection.maxRetries = 4
        } else {
            connectionInfo.setRtspProtocol("3")
            deviceConnection.maxRetries = 3
        }
        val updateDao: ProfileDao = RoomDb.getInstance().profileDao()
        updateDao.update(connectionInfo)

        LOG.e("checkConnectionInfo 1")
        continuation.resume(true, null)
    } ?: continuation.resume(false, null)
}
