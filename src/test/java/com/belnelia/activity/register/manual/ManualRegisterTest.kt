package com.belnelia.activity.register.manual

import android.os.Looper
import app.calendar.PopupDialogFragment
import app.device.DeviceChannelRegistry
import com.belnelia.WMApplication
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.DeviceStandIn

/** Manual entry of a camera's IP address, ID and password registers it; the same camera again is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ManualRegisterTest {
    private val camera = DeviceStandIn("CAM-1000", "00:16:6C:AA:BB:CC", 1, "admin", "4dm1n!").start()

    @After
    fun stop() = camera.stop()

    /** Fills the form as a user does (connection type IP from the type dialog) and taps register. */
    private fun register(): SearchManualActivity {
        val activity = Robolectric.buildActivity(SearchManualActivity::class.java).setup().get()
        val form = activity.binding
        form.contentLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onItemClick(activity.supportFragmentManager.findFragmentByTag("connect_type") as PopupDialogFragment, 2)
        form.nameEdit.setText("127.0.0.1")
        form.extraEdit.setText(camera.port().toString())
        form.macEdit.setText("admin")
        form.serialEdit.setText("4dm1n!")
        form.modelEdit.setText("Front door")
        form.searchButton.performClick()
        return activity
    }

    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun registersCameraThenRefusesItAgain() {
        val app = RuntimeEnvironment.getApplication() as WMApplication
        val first = register()
        waitUntil { first.supportFragmentManager.findFragmentByTag(first.addCompleteTag) != null }
        assertNotNull(first.supportFragmentManager.findFragmentByTag(first.addCompleteTag))
        val stored = DeviceChannelRegistry.getDevices().single { it.host == "127.0.0.1" }
        assertEquals("Front door", stored.name)

        // The device and its channel come back from the database.
        DeviceChannelRegistry.removeDeviceAndChannels(stored.deviceId) {}
        runBlocking { app.dbLoad() }
        val loaded = DeviceChannelRegistry.getDevice(stored.deviceId)
        assertNotNull(loaded)
        assertEquals("CAM-1000", loaded.model)
        assertEquals(1, loaded.channels2.size)

        val again = register()
        val refused = app.getString(R.string.lang_already_regist_device)
        waitUntil { again.toastMessage == refused }
        assertEquals(refused, again.toastMessage)
        assertEquals(1, DeviceChannelRegistry.getDevices().count { it.host == "127.0.0.1" })
    }
}
