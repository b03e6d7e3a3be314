package com.belnelia.activity.register.qr

import android.os.Looper
import app.device.DeviceChannelRegistry
import app.model.QrDeviceItem
import com.belnelia.viewmodel.register.QRViewModel
import config.AppConfig
import device.ConnectionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.DeviceStandIn

/** An 8-character QR code is a DDNS id: the redirection server gives the camera's address, and the camera is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QrRegisterTest {
    private val camera = DeviceStandIn("CAM-2000", "00:16:6C:11:22:33", 1, "admin", "4dm1n!").start().startRedirect("QRCAM001")

    @After
    fun stop() {
        camera.stop()
        AppConfig.redirectServerHost = null
    }

    @Test
    fun scannedDdnsCodeRegistersCamera() {
        AppConfig.redirectServerHost = "127.0.0.1"
        val activity = Robolectric.buildActivity(QrCodeActivity::class.java).setup().get()
        val model = activity.viewModel
        model.addDevice(QrDeviceItem("QRCAM001", ConnectionType.DDNS, QrDeviceItem.Status.GENERAL, ""))
        model.registerAllDevice("admin", "4dm1n!")
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.registerState.value == QRViewModel.RegisterState.COMPLETE) break
            Thread.sleep(100)
        }
        assertEquals(QRViewModel.RegisterState.COMPLETE, model.registerState.value)
        val stored = DeviceChannelRegistry.getDevices().single { it.model == "CAM-2000" }
        assertEquals("127.0.0.1", stored.domain)
        assertEquals(camera.port(), stored.remotePort)
        assertEquals(1, stored.channels2.size)
    }
}
