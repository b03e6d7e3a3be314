/*
 * Stores a recorder with one channel, hands the event player one event of it through
 * EventPlayData, and checks what the screen then does. The activity must build a player in its
 * container and show the event's channel name and length. The player must also connect to a stream
 * that a local socket serves. A second test hands over an event whose device id was never stored,
 * and expects no player and the unregistered-channel dialog. Each test starts from
 * forgetStoredDevices and ends by closing the socket and stopping Koin.
 */
package com.belnelia.activity.event

import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.device.DeviceChannelRegistry
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.WMApplication
import com.belnelia.activity.main.MainScreenTest
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import data.EventPlayData
import kotlinx.coroutines.runBlocking
import model.TimelineData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.SocketTimeoutException

/** The event player, started with an event of a stored recorder as the event list hands it over. */
@RunWith(RobolectricTestRunner::class)
class EventPlayerTest {
    private val app = RuntimeEnvironment.getApplication() as WMApplication
    /**
     * Port 0 lets the system pick a free port, which is read back through localPort. The backlog
     * is one and the socket listens only on this machine, so the player's stream request is the
     * single connection waited for below.
     */
    private val streamHost = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))

    @Before
    fun freshStart() = MainScreenTest.forgetStoredDevices()

    @After
    fun close() {
        streamHost.close()
        stopKoin()
    }

    /**
     * Builds the one event handed over: its end is 65 s after its start, which the screen shows as
     * 00:01:05.
     */
    private fun event(deviceId: Long, channel: Int) = TimelineData().apply {
        this.deviceId = deviceId
        startTime = "2024-05-01 10:00:00"
        endTime = "2024-05-01 10:01:05"
        type = "MotionDetection"
        channelIds = arrayListOf(channel)
    }

    @Test
    fun playsTheEventOfAStoredChannel() {
        val gate = runBlocking {
            val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Yard")
                .setModelName("NVR-100").setDeviceTypeName("NVR").setProxy("127.0.0.1", 1).setProtocol("IP").build()
            (session.deviceModel as GarbevanCamera).deviceInfo =
                GarbevanSystemDeviceInfo().apply { Model = "NVR-100"; FirmwareVersion = "1.00" }
            val channels = arrayListOf(PlaybackSession.Builder().setName("Gate").setStreamType(0).build())
            app.component.deviceRepository.addDeviceWithAllChannel(session, channels, {}, {})
            channels[0]
        }
        // The recorded stream of the channel is served by this machine.
        gate.playbackPlayInfo.address = "rtsp://127.0.0.1:${streamHost.localPort}/PlaybackChannel/0/media.smp"
        EventPlayData.set(arrayListOf(event(gate.deviceId, gate.channelNumber)), 0, 1, gate.channelNumber)

        val activity = Robolectric.buildActivity(EventPlayerActivity::class.java).setup().get()
        // Runs the main looper, for up to the default five seconds, until the player at the
        // current index reports playback active.
        MainScreenTest.idleUntil { activity.players[activity.playerIndex]?.isPlaybackActive() == true }

        // The player under test is the entry of activity.players at playerIndex; it must render
        // inside the player container and be active.
        val player = activity.players[activity.playerIndex]
        assertNotNull(player)
        assertEquals(activity.binding.flPlayerContainer, player!!.renderer.parent)
        assertTrue(player.isPlaybackActive())
        assertEquals("Gate", activity.binding.tvChannelName.text.toString())
        assertEquals("00:01:05", activity.binding.tvEndTime.text.toString())
        // The player opens the event's stream on the recorder.
        streamHost.soTimeout = 5000
        // Waits at most 5 s for the player to connect. use closes the accepted socket at once, and
        // a timeout counts as not opened.
        val opened = try { streamHost.accept().use { true } } catch (e: SocketTimeoutException) { false }
        assertTrue(opened)
        activity.finish()
    }

    @Test
    fun unknownDeviceShowsTheUnregisteredNotice() {
        // Device id 4242 is not among the stored devices, because the database was emptied before
        // the test.
        EventPlayData.set(arrayListOf(event(4242L, 0)), 0, 1, 0)

        val activity = Robolectric.buildActivity(EventPlayerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.players.isEmpty())
        val notice = activity.supportFragmentManager.findFragmentByTag(activity.notExistChannelTag) as DialogFragment?
        assertNotNull(notice)
    }
}
