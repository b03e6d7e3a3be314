/*
 * Runs the intro activity under Robolectric with a WorkManager that executes on the calling
 * thread, after seeding preferences and the device registry. It then waits for a report time to be
 * stored and reads the analytics event back from the log.
 */
package com.belnelia.work

import android.Manifest
import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.device.DeviceChannelRegistry
import app.proxy.DeviceSession
import com.belnelia.activity.login.IntroActivity
import com.belnelia.settings.AppPreferences
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The launcher enqueues the weekly user-data report when analytics is on: WorkManager runs UserDataWorker, which
 * hands the device counts by type to AnalyticsLogger, and the launcher's callback stores the time of the report.
 */
@RunWith(RobolectricTestRunner::class)
class UserDataWorkerTest {
    @Test
    fun launcherSendsDeviceCountsAndStoresReportTime() {
        val app = RuntimeEnvironment.getApplication()
        // Has to come before the activity is built, so WorkManager calls made during launch reach
        // this test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build())
        AppPreferences.setAnalyticsEnabled(true)
        AppPreferences.setFirebaseDialogDone(false)
        AppPreferences.setDecodeSettingPending(false)
        // Empties the registry so the counts asserted below cover just the three devices added
        // next.
        DeviceChannelRegistry.getDevices().forEach { DeviceChannelRegistry.removeDeviceAndChannels(it.deviceId) {} }
        // Index 0 gives an NVR with id 900, and indices 1 and 2 give NWCs with ids 901 and 902, so
        // the report should read 3 in all and 2/1 for NWC/NVR.
        listOf("NVR", "NWC", "NWC").forEachIndexed { i, type ->
            val device = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("dev$i")
                .setModelName("M$i").setDeviceTypeName(type).setProxy("127.0.0.1", 80).setProtocol("IP").build()
            device.deviceId = 900L + i
            DeviceChannelRegistry.addDevice(device)
        }
        val before = System.currentTimeMillis()

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(IntroActivity::class.java).setup()
        // The worker runs on its own coroutine; the launcher's observer sees the result on the main looper.
        for (i in 0 until 100) {
            // Up to 100 rounds, each of 100 ms looper time and a 50 ms real sleep, about 5 s of
            // wall time. A stored time of 0 means no report yet.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (AppPreferences.getLastUserDataSyncTime() != 0L) break
            Thread.sleep(50)
        }

        assertTrue(AppPreferences.getLastUserDataSyncTime() in before..System.currentTimeMillis())
        // single fails unless exactly one user_data_aos event was logged.
        val report = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.single { it.startsWith("user_data_aos") }
        assertTrue(report, report.contains("total_device_cnt=3"))
        // NWC/NVR/DVR/MDC/encoder
        assertTrue(report, report.contains("device_detail_cnt=2/1/0/0/0"))
    }
}
