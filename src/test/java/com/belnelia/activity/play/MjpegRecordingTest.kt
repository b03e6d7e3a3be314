package com.belnelia.activity.play

import activity.play.DialogType
import activity.play.PlayerStatus
import android.content.Intent
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.work.testing.WorkManagerTestInitHelper
import app.device.DeviceChannelRegistry
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.WMApplication
import com.belnelia.activity.main.MainScreenTest
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import com.priveria.wisenetmobile.android.R
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.cloud.DeviceStandIn
import stubs.cloud.MediaStoreStandIn
import java.io.File
import java.time.Duration

/** A camera's MJPEG profile chosen in live view: the tile switches to software decode, and recording encodes its pictures to H.264 in an MP4. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MjpegRecordingTest {
    private val app = RuntimeEnvironment.getApplication() as WMApplication
    private val camera = DeviceStandIn("CAM-1000", "00:16:6C:AA:BB:CC", 1, "admin", "4dm1n!").apply { mjpeg = true }.start()

    @After
    fun stop() {
        camera.stop()
        stopKoin()
    }

    private fun codec(name: String, encoder: Boolean) = ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(encoder).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360)).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()).build())

    /** Taps the view [id] in the popup [type] once it is open. */
    private fun tapInPopup(screen: PlayActivity, type: DialogType, id: Int) {
        MainScreenTest.idleUntil(30) { screen.supportFragmentManager.findFragmentByTag(type.toString()) != null }
        (screen.supportFragmentManager.findFragmentByTag(type.toString()) as DialogFragment).dialog!!.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun recordingAnMjpegTileSavesItsPicturesAsAnMp4() {
        MainScreenTest.forgetStoredDevices()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        ShadowEnvironment.addExternalDir("primary")
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        // The phone's H.264 decoder, so live view starts in hardware decode, and encoder, which hands back the semi-planar YUV it takes.
        codec("avc.decoder", false)
        codec("avc.encoder", true)
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(640 * 360 * 3 / 2, 640 * 360 * 3 / 2) { input, output -> output.put(input) })
        val stored = runBlocking {
            val session = DeviceSession.Builder("admin", "4dm1n!").setContext(app).setUserId("Front door").setModelName("CAM-1000")
                .setDeviceTypeName("NWC").setProxy("127.0.0.1", camera.port()).setProtocol("IP").build()
            (session.deviceModel as GarbevanCamera).deviceInfo = GarbevanSystemDeviceInfo().apply { Model = "CAM-1000"; FirmwareVersion = "1.00" }
            val channel = PlaybackSession.Builder().setName("Porch").setStreamType(0).build()
            app.component.deviceRepository.addDeviceWithAllChannel(session, arrayListOf(channel), {}, {})
            channel
        }
        DeviceChannelRegistry.clearChannels()
        DeviceChannelRegistry.addChannel(DeviceChannelRegistry.findChannelById(stored.channelId))
        val intent = Intent(app, PlayActivity::class.java).putExtra("PLAY_ENTRY_POINT", PlayActivity.EntryPoint.DEVICE_LIST.point)
        val screen = Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
        fun playing() = screen.viewModel.playerList.single().status is PlayerStatus.PlayStatus
        MainScreenTest.idleUntil(30) { playing() }
        val channel = screen.viewModel.getSelectedData().channel!!
        // More menu -> profiles: the first, full one is the camera's MJPEG profile; the stream re-opens on it.
        tapInPopup(screen.apply { onClickMore() }, DialogType.DIALOG_MORE_LIVE, R.id.anchor_5)
        tapInPopup(screen, DialogType.DIALOG_PROFILE, R.id.rbSelectProfile)
        MainScreenTest.idleUntil(30) { channel.mainInfo.address.orEmpty().contains("/profile1/") && playing() }
        assertEquals("MJPEG", channel.profiles.single { it.key == channel.profileName }.encodingType)

        // More menu -> record, two seconds, done: the clip is saved where the exported files are listed.
        tapInPopup(screen.apply { onClickMore() }, DialogType.DIALOG_MORE_LIVE, R.id.btnRecord)
        val popup = screen.supportFragmentManager.findFragmentByTag(DialogType.DIALOG_RECRODING.toString()) as DialogFragment
        MainScreenTest.idleUntil(30) { popup.dialog!!.findViewById<TextView>(R.id.tvRecordingTime).text.toString() == "00:02" }
        tapInPopup(screen, DialogType.DIALOG_RECRODING, R.id.btnDone)
        val saved = screen.getString(R.string.lang_be_saved_record_video)
        MainScreenTest.idleUntil(30) { screen.toastMessage == saved }
        assertEquals(saved, screen.toastMessage)
        val clip = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), AppConfig.FOLDER_NAME).listFiles()!!.single()
        assertEquals(screen.viewModel.exportPath.replace(' ', '_'), clip.name)
        // Robolectric's muxer writes the samples as they come: here whole encoded 640x360 pictures.
        assertTrue(clip.length().toString(), clip.length() > 0 && clip.length() % (640 * 360 * 3 / 2) == 0L)
        screen.finish()
    }
}
