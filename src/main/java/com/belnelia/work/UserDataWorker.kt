/*
 * Collects a snapshot of app usage for analytics in the background and sends it to
 * AnalyticsLogger.reporter in one reportUserData call. The snapshot counts the known devices by
 * type, counts the stored bookmarks and records, and reads a set of preference flags. The whole
 * job runs on Dispatchers.IO. It stops with a failure result when the reporter is disabled.
 */
package com.belnelia.work

import app.analytics.AnalyticsLogger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.belnelia.db.RoomDb
import device.DeviceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.device.DeviceChannelRegistry
import com.belnelia.settings.AppPreferences
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserDataWorker(context: Context, params: WorkerParameters) : CoroutineWorker(
    context,
    params
) {
    /**
     * Every path must yield a Result, or doWork never returns.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
            // Returning failure here skips every device, database and preference read.
            if (!AnalyticsLogger.reporter.isEnabled()) {
                return@withContext Result.failure()
            }
            val deviceSessions = DeviceChannelRegistry.getDevices()
            var nwc = 0
            var nvr = 0
            var dvr = 0
            var mdc = 0
            var encoder = 0
            // Types other than the five listed are left out of the breakdown but still count in
            // deviceSessions.size. For example, two NWC, one DVR and one other device give a total
            // of 4 and the breakdown "2/0/1/0/0".
            deviceSessions.forEach { deviceSession ->
                when (deviceSession.deviceType) {
                    DeviceType.NWC -> nwc++
                    DeviceType.NVR -> nvr++
                    DeviceType.DVR -> dvr++
                    DeviceType.MDC -> mdc++
                    DeviceType.ENCODER -> encoder++
                    else -> {}
                }
            }
            // Only the row counts of these two tables are reported, not their contents.
            val bookmarks = RoomDb.getDatabase().bookmarkDao().getAllBookmarks()
            val records = RoomDb.getDatabase().recordDao().getAll()
            // Preference flags are sent as readable labels, and view mode 0 maps to deviceList
            // while any other value maps to myChannel. Favorites are sent as one sum of favorite
            // devices and favorite channels, so 3 devices and 5 channels give 8.
            AnalyticsLogger.reporter.reportUserData(
                deviceSessions.size,
                "$nwc/$nvr/$dvr/$mdc/$encoder",
                bookmarks.size,
                records.size,
                if (AppPreferences.isKeyFrame()) "On" else "Off",
                if (AppPreferences.isLoopEnabled()) "On" else "Off",
                if (AppPreferences.isHttpStream()) "http" else "tcp",
                if (AppPreferences.getViewMode() == 0) "deviceList" else "myChannel",
                if (AppPreferences.isDarkMode()) "dark" else "light",
                AppPreferences.getSessionTimeout(),
                AppPreferences.getDefaultChannel(),
                AppPreferences.getLogLevel(),
                (AppPreferences.getFavoriteDevices().size + AppPreferences.getFavoriteChannels().size).toLong(),
                AppPreferences.getCloudRegion()
            )
            // Success is returned as soon as reportUserData returns.
            Result.success()
    }
}
