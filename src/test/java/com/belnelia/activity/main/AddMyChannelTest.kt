/*
 * Stores a recorder with Lobby and Gate and opens the add-my-channel screen. The test types a
 * group name, then picks two cells, and checks that the Add button is enabled only once there is
 * both a name and a channel. After Add the screen finishes. The stored my-channel map must then
 * hold one group named Entrance, with its channels in pick order.
 */
package com.belnelia.activity.main

import android.view.View
import adapter.ChannelAdapterBase
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.WMApplication
import com.belnelia.activity.main.MainScreenTest.Companion.forgetStoredDevices
import com.belnelia.activity.main.MainScreenTest.Companion.idleUntil
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The older add-my-channel screen, started by its intent: name, pick channels in order, add. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AddMyChannelTest {
    private val app = RuntimeEnvironment.getApplication() as WMApplication

    @Before
    fun freshStart() = forgetStoredDevices()

    @Test
    fun savesPickedChannelsInPickOrder() {
        runBlocking {
            val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Front door")
                .setModelName("NVR-100").setDeviceTypeName("NVR").setProxy("127.0.0.1", 1).setProtocol("IP").build()
            (session.deviceModel as GarbevanCamera).deviceInfo =
                GarbevanSystemDeviceInfo().apply { Model = "NVR-100"; FirmwareVersion = "1.00" }
            val channels = ArrayList(listOf("Lobby", "Gate").mapIndexed { i, name -> PlaybackSession.Builder().setName(name).setStreamType(i).build() })
            app.component.deviceRepository.addDeviceWithAllChannel(session, channels, {}, {})
        }
        val activity = Robolectric.buildActivity(AddMyChannelActivity::class.java).setup().get()
        val grid = activity.binding.rvChannels
        // Waits until the grid's adapter holds three cells; the test then picks cells 2 and 1.
        idleUntil { grid.adapter?.itemCount == 3 }
        fun cell(position: Int): View = (grid.findViewHolderForAdapterPosition(position) as ChannelAdapterBase.ChannelViewHolder).binding.root

        // Add stays off until there is a name and a channel.
        activity.binding.etSearch.setText("Entrance")
        // A name alone is not enough to enable Add.
        assertFalse(activity.binding.btnAdd.isEnabled)
        // Cell 2 is picked first and cell 1 second, and the saved group lists Gate before Lobby,
        // so the pick order decides the stored order.
        cell(2).performClick()
        cell(1).performClick()
        idleUntil { activity.binding.btnAdd.isEnabled }
        assertTrue(activity.binding.btnAdd.isEnabled)

        activity.binding.btnAdd.performClick()
        // The map is read only after the screen has finished.
        idleUntil { activity.isFinishing }
        val saved = runBlocking { app.component.deviceRepository.getAllMyChannelMap() }
        assertEquals(listOf("Entrance"), saved.keys.map { it.name })
        assertEquals(listOf("Gate", "Lobby"), saved.values.single().map { it.name })
    }
}
