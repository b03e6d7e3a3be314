/*
 * Runs the PreparePlaybackNwc worker through a test WorkManager and checks the state each run ends
 * in. WorkManager is set up with synchronous executors, so run() can read a final state right
 * after enqueueing. The worker looks its device up by DEVICE_ID in DeviceChannelRegistry. The
 * device's AttributeCache is filled beforehand, and only the storage info changes between the last
 * two runs.
 */
package com.belnelia.device.net.work

import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.device.DeviceChannelRegistry
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import cache.AttributeCache
import com.belnelia.device.net.work.nwc.PreparePlaybackNwc
import com.belnelia.parser.attr.model.AllAttributes
import com.belnelia.parser.attr.unused.model.CgiRecording
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate
import com.belnelia.parser.garbevan.model.system.GarbevanSystemStorageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The camera playback preparation worker, run by WorkManager with the device and channel ids it is given: an
 * unknown device fails; with everything already fetched no request is made, and the SD card decides the outcome.
 */
@RunWith(RobolectricTestRunner::class)
class PreparePlaybackNwcTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call enqueues a new one-time request for channel 1 and returns the state WorkManager
     * records for it. In these runs that state is FAILED or SUCCEEDED.
     */
    private fun run(deviceId: Long): WorkInfo.State {
        val request = OneTimeWorkRequestBuilder<PreparePlaybackNwc>()
            .setInputData(workDataOf("DEVICE_ID" to deviceId, "CHANNEL_ID" to 1L)).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request).result.get()
        return workManager.getWorkInfoById(request.id).get().state
    }

    @Test
    fun unknownDeviceFailsAndCachedDevicePassesOnlyWithSdCard() {
        // Must come before the first run(), since WorkManager.getInstance needs the test instance
        // initialised.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build())
        // No device with id 4711 is registered, so the worker fails.
        assertEquals(WorkInfo.State.FAILED, run(4711L))

        val device = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("cam").setModelName("CAM")
            .setDeviceTypeName("NWC").setProxy("127.0.0.1", 1).setProtocol("IP").build()
        // The id is set after build so it matches the DEVICE_ID passed to run().
        device.deviceId = 4712L
        device.addChannel(PlaybackSession.Builder().setChannelId(1L).setStreamType(0).setName("ch1").build())
        DeviceChannelRegistry.addDevice(device)
        // Everything the worker asks for is already known, so it sends no request (port 1 would refuse one).
        val cache = device.deviceModel as AttributeCache
        cache.securityUsers = GarbevanSecurityUsers()
        cache.attributes = AllAttributes()
        cache.systemDate = GarbevanSystemDate()
        cache.eventTimeline = CgiRecording.Timeline()
        device.alarmProfile = "rtsp://127.0.0.1:1/backup.smp"
        cache.storageInfo = GarbevanSystemStorageInfo(Storages = arrayListOf(GarbevanSystemStorageInfo.Storage(Type = "DAS")))
        // A DAS storage whose Enable has not been set leads to FAILED. Setting Enable to true is
        // the only change before the SUCCEEDED run.
        assertEquals(WorkInfo.State.FAILED, run(4712L))

        cache.storageInfo.Storages[0].Enable = true
        assertEquals(WorkInfo.State.SUCCEEDED, run(4712L))
        // The device is removed from the registry so it does not stay behind for later tests in
        // the same JVM.
        DeviceChannelRegistry.removeDeviceAndChannels(4712L) {}
    }
}
