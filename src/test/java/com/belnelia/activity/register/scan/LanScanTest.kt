/*
 * Checks that ScanActivity finds a camera answering LAN discovery. Each test aims DiscoveryClient
 * at loopback, where the camera's discovery listener answers, and sets the Wi-Fi state through
 * Robolectric's ConnectivityManager shadow. firstRow() polls the screen's grouped items and then
 * tears the activity down. The second test opens the screen while Wi-Fi is down and starts the
 * scan by reporting the network as available to every registered network callback. The After hook
 * restores the broadcast target address and stops the camera and Koin.
 */
package com.belnelia.activity.register.scan

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import app.model.ScanItem.ChildScanItem
import ea.DiscoveryClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.cloud.DeviceStandIn

/** The scan screen lists a camera that answers the LAN discovery request (on loopback). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LanScanTest {
    /**
     * Starts the camera, model CAM-1000, and its answer to discovery requests.
     */
    private val camera = DeviceStandIn("CAM-1000", "00:16:6C:AA:BB:CC", 1, "admin", "4dm1n!").start().startDiscovery()

    @After
    fun stop() {
        camera.stop()
        // Sets the shared target back to broadcast, so other tests do not send discovery to
        // loopback.
        DiscoveryClient.targetAddress = "255.255.255.255"
        stopKoin()
    }

    private val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)

    /**
     * Replaces the shadow's Wi-Fi NetworkInfo; the detailed state is always CONNECTED, and only
     * the State argument changes between calls.
     */
    private fun wifi(state: NetworkInfo.State) = shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state))

    private fun firstRow(screen: ActivityController<ScanActivity>): ChildScanItem? {
        // Flattens every group of scanned items into one list, and reads as empty while the
        // LiveData has no value.
        val rows = { screen.get().viewModel.getItemListLiveData().value?.values?.flatten().orEmpty() }
        // Up to 100 polls, 100 ms apart (about ten seconds), idling the main looper each time.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (rows().isNotEmpty()) break
            Thread.sleep(100)
        }
        // Tears the activity down whether or not a row was found, then returns the first row or
        // null.
        return rows().firstOrNull().also { screen.pause().stop().destroy() }
    }

    @Test
    fun scanListsCameraOnTheLan() {
        // Sends discovery to loopback, where the camera listens, instead of broadcasting.
        DiscoveryClient.targetAddress = "127.0.0.1"
        wifi(NetworkInfo.State.CONNECTED)
        val row = firstRow(Robolectric.buildActivity(ScanActivity::class.java).setup())
        assertNotNull(row)
        assertEquals("00:16:6C:AA:BB:CC", row!!.mac)
        assertEquals("127.0.0.1", row.ip)
        assertEquals("CAM-1000", row.deviceName)
        // The row reports the camera's HTTP port.
        assertEquals(camera.port(), row.httpPort)
    }

    @Test
    fun wifiComingUpAfterTheScreenOpenedWithoutItStartsTheScan() {
        DiscoveryClient.targetAddress = "127.0.0.1"
        // Wi-Fi is down when the screen opens.
        wifi(NetworkInfo.State.DISCONNECTED)
        val screen = Robolectric.buildActivity(ScanActivity::class.java).setup()
        wifi(NetworkInfo.State.CONNECTED)
        // The shadow does not fire callbacks on its own, so each callback the screen registered is
        // told that a network is available.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        assertEquals("CAM-1000", firstRow(screen)?.deviceName)
    }
}
