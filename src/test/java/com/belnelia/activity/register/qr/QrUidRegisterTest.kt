/*
 * Registers cameras from UID QR codes. A system property named tutk.relay.<uid> maps a UID to
 * host:port, and register() opens QrCodeActivity, adds the items and polls until registration
 * settles as complete or incomplete. One test maps the UID to the local camera and checks that the
 * stored device keeps its UID; the other covers a UID with no mapping and a mapped UID with the
 * wrong password, each with its own error message. The After hook clears the mapping.
 */
package com.belnelia.activity.register.qr

import android.os.Looper
import app.device.DeviceChannelRegistry
import app.model.QrDeviceItem
import com.belnelia.viewmodel.register.QRViewModel
import com.priveria.wisenetmobile.android.R
import device.ConnectionType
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

/** A long QR code is a TUTK UID: every request of registration goes by UID through TutkService, which relays it to the camera. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QrUidRegisterTest {
    /**
     * A one-channel camera, model CAM-3000, that is reachable only through the UID mapping set by
     * each test.
     */
    private val camera = DeviceStandIn("CAM-3000", "00:16:6C:44:55:66", 1, "admin", "4dm1n!").start()
    /**
     * The UID that the tests map to the camera.
     */
    private val uid = "TUTKUID0000000000001"

    @After
    fun stop() {
        camera.stop()
        stopKoin()
        // Clears the mapping so it does not reach tests that run later.
        System.clearProperty("tutk.relay.$uid")
    }

    /**
     * Waits up to 300 polls, 100 ms apart (about 30 seconds), then returns the model whatever
     * state it reached, leaving callers to assert the state.
     */
    private fun register(vararg items: QrDeviceItem, password: String = "4dm1n!"): QRViewModel {
        val model = Robolectric.buildActivity(QrCodeActivity::class.java).setup().get().viewModel
        items.forEach { model.addDevice(it) }
        model.registerAllDevice("admin", password)
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = model.registerState.value
            if (state == QRViewModel.RegisterState.COMPLETE || state == QRViewModel.RegisterState.INCOMPLETE) break
            Thread.sleep(100)
        }
        return model
    }

    private fun item(code: String) = QrDeviceItem(code, ConnectionType.UID, QrDeviceItem.Status.GENERAL, "")

    @Test
    fun scannedUidRegistersCameraOverTutk() {
        // Points this UID at the camera's loopback port.
        System.setProperty("tutk.relay.$uid", "127.0.0.1:" + camera.port())
        val model = register(item(uid))
        assertEquals(QRViewModel.RegisterState.COMPLETE, model.registerState.value)
        val stored = DeviceChannelRegistry.getDevices().single { it.model == "CAM-3000" }
        assertEquals(ConnectionType.UID, stored.connectionType)
        // The device keeps its UID as the address it connects by.
        assertEquals(uid, stored.uidUrl)
        assertEquals(1, stored.channels2.size)
    }

    @Test
    fun unreachableUidAndWrongPasswordFailWithTheirMessages() {
        val app = RuntimeEnvironment.getApplication()
        // This UID has no mapping, so the request cannot reach any device.
        val unreachable = register(item("TUTKUID9999999999999"))
        assertEquals(QRViewModel.RegisterState.INCOMPLETE, unreachable.registerState.value)
        // The network access error is shown on the item's own row.
        assertEquals(app.getString(R.string.lang_network_access_error), unreachable.deviceListLiveData.value!!.single().errorMsg)

        System.setProperty("tutk.relay.$uid", "127.0.0.1:" + camera.port())
        // The camera is reachable, but it rejects the password.
        val refused = register(item(uid), password = "wrong")
        // A rejected password marks the item FAILED and gives it the invalid ID or password
        // message.
        assertEquals(QrDeviceItem.Status.FAILED, refused.deviceListLiveData.value!!.single().status)
        assertEquals(app.getString(R.string.lang_id_pw_invalid), refused.deviceListLiveData.value!!.single().errorMsg)
    }
}
