package com.belnelia.activity.register.manual

import android.content.Intent
import android.os.Looper
import app.databinding.ChannelItemBinding
import app.calendar.PopupDialogFragment
import app.device.DeviceChannelRegistry
import com.belnelia.WMApplication
import com.belnelia.activity.edit.device.EditActivity
import com.belnelia.activity.main.MainScreenTest
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

/** Manual entry of a camera's IP address, ID and password registers it (a recorder goes on to the channel choice); the same camera again is refused; the edit list reopens the form to change it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ManualRegisterTest {
    /**
     * A one-channel camera, model CAM-1000, that starts listening when each test instance is
     * created; its port is read through port().
     */
    private val camera = DeviceStandIn("CAM-1000", "00:16:6C:AA:BB:CC", 1, "admin", "4dm1n!").start()

    @Before
    fun freshStart() = MainScreenTest.forgetStoredDevices()

    /**
     * Stops the camera and Koin, so the next test can start its own camera and a fresh DI context.
     */
    @After
    fun stop() {
        camera.stop()
        stopKoin()
    }

    /** Fills the form as a user does (connection type IP from the type dialog) and taps register. */
    private fun register(port: Int = camera.port()): SearchManualActivity {
        // The port defaults to the one-channel camera's, and the recorder test passes its own
        // port.
        val activity = Robolectric.buildActivity(SearchManualActivity::class.java).setup().get()
        val form = activity.binding
        form.layConnectionType.performClick()
        // Runs the click's main-looper work, so the type dialog is added before it is looked up by
        // its "connect_type" tag.
        shadowOf(Looper.getMainLooper()).idle()
        activity.onItemClick(activity.supportFragmentManager.findFragmentByTag("connect_type") as PopupDialogFragment, 2)
        form.evIp.setText("127.0.0.1")
        form.evPort.setText(port.toString())
        form.evId.setText("admin")
        form.evPassword.setText("4dm1n!")
        form.evDeviceName.setText("Front door")
        // Registration runs asynchronously, so callers must wait for its outcome on the returned
        // activity.
        form.btnRegistok.performClick()
        return activity
    }

    /**
     * Passes the bound 30 to MainScreenTest.idleUntil, which repeats until done() returns true.
     */
    private fun waitUntil(done: () -> Boolean) {
        MainScreenTest.idleUntil(30, done)
    }

    @Test
    fun registersCameraThenRefusesItAgain() {
        val app = RuntimeEnvironment.getApplication() as WMApplication
        val first = register()
        // The add-complete dialog, found by the activity's tag, appears only once registration has
        // succeeded.
        waitUntil { first.supportFragmentManager.findFragmentByTag(first.addCompleteTag) != null }
        assertNotNull(first.supportFragmentManager.findFragmentByTag(first.addCompleteTag))
        val stored = DeviceChannelRegistry.getDevices().single { it.host == "127.0.0.1" }
        assertEquals("Front door", stored.name)

        // The device and its channel come back from the database.
        DeviceChannelRegistry.removeDeviceAndChannels(stored.deviceId) {}
        runBlocking { app.dbLoad() }
        val loaded = DeviceChannelRegistry.getDevice(stored.deviceId)
        assertNotNull(loaded)
        // The model comes from the camera itself, not from the form.
        assertEquals("CAM-1000", loaded.model)
        assertEquals(1, loaded.channels2.size)

        // Registering the same address and port a second time must be refused with the
        // already-registered toast.
        val again = register()
        val refused = app.getString(R.string.lang_already_regist_device)
        waitUntil { again.toastMessage == refused }
        assertEquals(refused, again.toastMessage)
        // The refusal leaves exactly one device at this host.
        assertEquals(1, DeviceChannelRegistry.getDevices().count { it.host == "127.0.0.1" })
    }

    @Test
    fun editModeChangesStoredDevice() {
        val first = register()
        waitUntil { first.supportFragmentManager.findFragmentByTag(first.addCompleteTag) != null }
        val stored = DeviceChannelRegistry.getDevices().single { it.host == "127.0.0.1" }
        // Opened from the device edit list (the camera's edit button in its opened camera group): the form shows the stored device.
        val list = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        val rows = list.binding.deviceList
        // Gives the binding of the view holder at that position, or null while the list has not
        // yet laid out that row.
        fun row(position: Int) = (rows.findViewHolderForAdapterPosition(position) as BindingViewHolder<*>?)?.binding
        MainScreenTest.idleUntil { row(0) != null }
        // Tapping the first row opens the device's group, so its channel row appears at position
        // 1.
        row(0)!!.root.performClick()
        MainScreenTest.idleUntil { row(1) is ChannelItemBinding }
        (row(1) as ChannelItemBinding).btnNwcSetup.performClick()
        // Starts the form with the intent that the edit button fired, which puts the form into
        // edit mode for this device.
        val edit = Robolectric.buildActivity(SearchManualActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("Front door", edit.binding.evDeviceName.text.toString())
        // The stored port is shown again in the form, here the camera's own port.
        assertEquals(camera.port().toString(), edit.binding.evPort.text.toString())
        edit.binding.evDeviceName.setText("Back door")
        edit.binding.btnUpdate.performClick()
        // Waits both for the form to close and for the new name to reach the registry.
        waitUntil { edit.isFinishing && DeviceChannelRegistry.getDevice(stored.deviceId).name == "Back door" }
        assertTrue(edit.isFinishing)
        assertEquals("Back door", DeviceChannelRegistry.getDevice(stored.deviceId).name)
        // Reloading from the database shows that the rename was saved, not only changed in memory.
        DeviceChannelRegistry.removeDeviceAndChannels(stored.deviceId) {}
        runBlocking { (RuntimeEnvironment.getApplication() as WMApplication).dbLoad() }
        assertEquals("Back door", DeviceChannelRegistry.getDevice(stored.deviceId).name)
    }

    @Test
    fun multiChannelDeviceGoesOnToChannelChoice() {
        // A second device on its own port and MAC with four channels, which sends registration on
        // to the channel choice.
        val recorder = DeviceStandIn("NVR-400", "00:16:6C:AA:BB:DD", 4, "admin", "4dm1n!").start()
        // The finally block stops the recorder even when an assertion fails.
        try {
            val form = register(recorder.port())
            var next: Intent? = null
            // Captures the first started intent into next once the form has launched the next
            // screen.
            waitUntil { shadowOf(form).nextStartedActivity?.also { next = it } != null }
            assertEquals(ChannelSelectActivity::class.java.name, next!!.component!!.className)
            val choice = Robolectric.buildActivity(ChannelSelectActivity::class.java, next).setup().get()
            val rows = choice.viewModel.channelItemsLiveData.value!!
            // One row for each of the recorder's four channels.
            assertEquals(4, rows.size)
            // All start chosen; the user leaves out the second, and confirms.
            choice.inject(rows[1])
            choice.binding.btnSecond.performClick()
            waitUntil { choice.supportFragmentManager.findFragmentByTag(choice.addCompleteTag) != null }
            val stored = DeviceChannelRegistry.getDevices().single { it.host == "127.0.0.1" }
            assertEquals("Front door", stored.name)
            // Channel 1 was left out, so channels 0, 2 and 3 are stored.
            assertEquals(listOf(0, 2, 3), stored.getChannels().map { it.channelNumber }.sorted())
            // The channels come back from the database.
            DeviceChannelRegistry.removeDeviceAndChannels(stored.deviceId) {}
            runBlocking { (RuntimeEnvironment.getApplication() as WMApplication).dbLoad() }
            // The database holds the same three channels after a reload.
            assertEquals(listOf(0, 2, 3), DeviceChannelRegistry.getDevice(stored.deviceId).getChannels().map { it.channelNumber }.sorted())
            // Opened again from the edit list (DEVICE_ID), the screen puts the left-out channel back.
            val edit = Robolectric.buildActivity(ChannelSelectActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), ChannelSelectActivity::class.java).putExtra("DEVICE_ID", stored.deviceId)).setup().get()
            // The edit screen lists all four channels again, including the one that was left out.
            waitUntil { edit.viewModel.channelItemsLiveData.value?.size == 4 }
            // Toggles the second row back on before confirming.
            edit.inject(edit.viewModel.channelItemsLiveData.value!![1])
            edit.binding.btnSecond.performClick()
            // The registry then holds all four channels.
            waitUntil { DeviceChannelRegistry.getDevice(stored.deviceId).getChannels().size == 4 }
        } finally {
            recorder.stop()
        }
    }
}
