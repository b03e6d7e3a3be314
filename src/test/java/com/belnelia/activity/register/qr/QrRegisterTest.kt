/*
 * Registers a camera from a DDNS QR code and then plays it live. The camera answers redirect
 * lookups for QRCAM001, and pointing AppConfig.redirectServerHost at loopback sends the view
 * model's lookup to it; the address that comes back is what gets stored. The second half reloads
 * the device from the database, opens MainActivity, taps the channel row, and polls PlayActivity
 * until its single player is playing. The After hook clears the redirect host and stops the camera
 * and Koin, so none of them carry over into other tests.
 */
package com.belnelia.activity.register.qr

import activity.play.PlayerStatus
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import app.databinding.ChannelSelectBindingBase
import app.device.DeviceChannelRegistry
import app.model.QrDeviceItem
import com.belnelia.WMApplication
import com.belnelia.activity.main.MainActivity
import com.belnelia.activity.main.MainScreenTest
import com.belnelia.activity.play.PlayActivity
import com.belnelia.activity.play.PlayScreenTest
import com.belnelia.viewmodel.register.QRViewModel
import config.AppConfig
import device.ConnectionType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.DeviceStandIn
import ui.binding.BindingViewHolder

/** An 8-character QR code is a DDNS id: the redirection server gives the camera's address, and the camera is stored and plays live. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QrRegisterTest {
    /**
     * Read once, when the test instance is created.
     */
    private val app = RuntimeEnvironment.getApplication() as WMApplication
    /**
     * Starts the camera, model CAM-2000 with one channel, and its redirect answer for the code
     * QRCAM001.
     */
    private val camera = DeviceStandIn("CAM-2000", "00:16:6C:11:22:33", 1, "admin", "4dm1n!").start().startRedirect("QRCAM001")

    @After
    fun stop() {
        camera.stop()
        AppConfig.redirectServerHost = null
        stopKoin()
    }

    @Test
    fun scannedDdnsCodeRegistersCamera() {
        // Sends redirect lookups to the local camera.
        AppConfig.redirectServerHost = "127.0.0.1"
        val activity = Robolectric.buildActivity(QrCodeActivity::class.java).setup().get()
        val model = activity.viewModel
        model.addDevice(QrDeviceItem("QRCAM001", ConnectionType.DDNS, QrDeviceItem.Status.GENERAL, ""))
        // Registers every added item with one user and password, then sets registerState as the
        // work progresses.
        model.registerAllDevice("admin", "4dm1n!")
        MainScreenTest.idleUntil(30) { model.registerState.value == QRViewModel.RegisterState.COMPLETE }
        assertEquals(QRViewModel.RegisterState.COMPLETE, model.registerState.value)
        val stored = DeviceChannelRegistry.getDevices().single { it.model == "CAM-2000" }
        // The address and port that the redirect returned are stored as the device's domain and
        // remote port.
        assertEquals("127.0.0.1", stored.domain)
        assertEquals(camera.port(), stored.remotePort)
        assertEquals(1, stored.channels2.size)

        // After a restart, its channel tapped on the main screen plays live, its stream tunnelled over the web port (RTSP over HTTP).
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        PlayScreenTest.addH264Decoder()
        // Removing the device from memory and reloading it acts as the restart.
        DeviceChannelRegistry.removeDeviceAndChannels(stored.deviceId) {}
        runBlocking { app.dbLoad() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.binding.recyclerView
        // Two rows: the device itself and, at position 1, its single channel.
        MainScreenTest.idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        ((list.findViewHolderForAdapterPosition(1) as BindingViewHolder<*>).binding as ChannelSelectBindingBase).rightLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Builds the play screen from the intent that the tap started.
        val screen = Robolectric.buildActivity(PlayActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // One Boolean per player, true while that player is in a PlayStatus state.
        fun playing() = screen.viewModel.playerList.map { it.status is PlayerStatus.PlayStatus }
        MainScreenTest.idleUntil(30) { playing() == listOf(true) }
        assertEquals(listOf(true), playing())
        // Finishing the screen ends playback before the camera is stopped in the After hook.
        screen.finish()
    }
}
