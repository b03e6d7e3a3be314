package com.belnelia.activity.play

import activity.play.PlayMode
import activity.play.PlayerStatus
import activity.play.ViewGrid
import android.content.Intent
import android.os.Looper
import android.view.View
import android.media.MediaCodecInfo
import android.media.MediaFormat
import app.device.DeviceChannelRegistry
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.WMApplication
import com.belnelia.activity.widget.recyclerGridPager.PagerGridLayoutManager
import com.belnelia.activity.main.MainScreenTest
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.cloud.DeviceStandIn
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/** Live view and playback of a stored camera's channel, opened as the main screen opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayScreenTest {
    private val app = RuntimeEnvironment.getApplication() as WMApplication
    private val camera = DeviceStandIn("CAM-1000", "00:16:6C:AA:BB:CC", 2, "admin", "4dm1n!").start()

    @Before
    fun freshStart() {
        MainScreenTest.forgetStoredDevices()
        // The tile decodes H.264 with MediaCodec.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder").setIsEncoder(false)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build())
            .build())
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
            ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
    }

    @After
    fun stop() {
        camera.stop()
        stopKoin()
    }

    /** The camera stored the way registration stores it, [chosen] of its channels chosen as the main screen chooses them. */
    private fun chooseStoredCamera(chosen: Int): List<PlaybackSession> {
        val channels = runBlocking {
            val session = DeviceSession.Builder("admin", "4dm1n!").setContext(app).setUserId("Front door")
                .setModelName("CAM-1000").setDeviceTypeName("NWC").setProxy("127.0.0.1", camera.port()).setProtocol("IP").build()
            (session.deviceModel as GarbevanCamera).deviceInfo =
                GarbevanSystemDeviceInfo().apply { Model = "CAM-1000"; FirmwareVersion = "1.00" }
            val channels = arrayListOf("Porch", "Garden").mapIndexed { i, name -> PlaybackSession.Builder().setName(name).setStreamType(i).build() }
            app.component.deviceRepository.addDeviceWithAllChannel(session, ArrayList(channels), {}, {})
            channels
        }
        DeviceChannelRegistry.clearChannels()
        channels.take(chosen).forEach { DeviceChannelRegistry.addChannel(DeviceChannelRegistry.findChannelById(it.channelId)) }
        return channels.take(chosen)
    }

    private fun open(pushStartTime: Long = 0L): PlayActivity {
        val intent = Intent(app, PlayActivity::class.java).putExtra("PLAY_ENTRY_POINT", PlayActivity.EntryPoint.DEVICE_LIST.point)
        if (pushStartTime > 0L) intent.putExtra("PUSH_START_TIME", pushStartTime)
        return Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 6) {
            MainScreenTest.idleUntil { condition() }
            if (condition()) return
        }
    }

    private fun playing(screen: PlayActivity) = screen.viewModel.playerList.map { it.status is PlayerStatus.PlayStatus }

    @Test
    fun liveViewPlaysTheChosenChannel() {
        val channel = chooseStoredCamera(1).single()
        val screen = open()
        val vm = screen.viewModel
        waitFor { playing(screen) == listOf(true) }
        assertEquals(listOf(channel.channelId), vm.playerList.map { it.channel?.channelId })
        assertEquals(PlayMode.LIVE, vm.playMode)
        assertEquals(listOf(true), playing(screen))
        screen.finish()
    }

    @Test
    fun singleTileGridPlaysOnlyTheShownPage() {
        chooseStoredCamera(2)
        val screen = open()
        waitFor { playing(screen) == listOf(true, true) }
        assertEquals(listOf(true, true), playing(screen))

        // The header's layout buttons: open the choice, then take 1x1. Only the focused tile plays on.
        fun tap(id: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screen.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        tap(R.id.ibLayout2x2)
        tap(R.id.ibLayout1x1)
        waitFor { playing(screen) == listOf(true, false) }
        assertEquals(ViewGrid.VIEW_1X1, screen.viewModel.layoutMode)
        assertEquals(listOf(true, false), playing(screen))

        // Paging to the second tile plays it and stops the first.
        (screen.binding.rvPlayerList.layoutManager as PagerGridLayoutManager).scrollToPage(1)
        waitFor { playing(screen) == listOf(false, true) }
        assertEquals(1, screen.viewModel.firstChannel)
        assertEquals(listOf(false, true), playing(screen))
        screen.finish()
    }

    @Test
    fun pushTimeOpensPlaybackWithTheDaysRecordingsAndSeeksTenSeconds() {
        chooseStoredCamera(1)
        // Yesterday 10:00:30, inside the motion event the camera recorded at 10:00.
        val eventTime = Calendar.getInstance().apply {
            add(Calendar.DATE, -1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 30); set(Calendar.MILLISECOND, 0)
        }
        val screen = open(eventTime.timeInMillis + TimeZone.getDefault().rawOffset)
        val vm = screen.viewModel
        waitFor { playing(screen) == listOf(true) }
        assertEquals(PlayMode.PLAYBACK, vm.playMode)
        assertEquals(listOf(true), playing(screen))
        // The day's recordings came from the camera: the timeline and the event list hold them.
        assertEquals(setOf("Normal", "MotionDetection"), vm.timeLineList.value!!.first.map { it.type }.toSet())
        assertEquals(1, vm.eventList.value!!.size)
        // Playback runs from the push time on.
        fun position() = vm.getSelectedData().startTime.timeInMillis
        assertTrue(position() - eventTime.timeInMillis in 0..5_000)

        // The forward and rewind buttons move the position by ten seconds, sooner than playing gets there.
        waitFor { position() - eventTime.timeInMillis >= 2_000 }
        val before = position()
        screen.onClickForward()
        MainScreenTest.idleUntil { position() - before >= 10_000 && playing(screen) == listOf(true) }
        assertTrue("${position() - before}", position() - before in 10_000..15_000)
        screen.onClickRewind()
        MainScreenTest.idleUntil { position() - before < 5_000 && playing(screen) == listOf(true) }
        assertTrue("${position() - before}", position() - before in 0 until 5_000)
        assertEquals(listOf(true), playing(screen))
        screen.finish()
    }
}
