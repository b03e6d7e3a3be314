package com.belnelia.activity.play

import activity.play.PlayMode
import activity.play.PlayerStatus
import activity.play.ViewGrid
import activity.play.DialogType
import activity.play.PlayerListAdapter.ItemHolder
import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import android.media.MediaCodecInfo
import android.media.MediaFormat
import app.device.DeviceChannelRegistry
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.ui.AppExtensionsKt
import com.belnelia.activity.export.ExportFileListActivity
import com.belnelia.WMApplication
import com.belnelia.activity.widget.recyclerGridPager.PagerGridLayoutManager
import com.belnelia.activity.main.MainScreenTest
import com.belnelia.db.RoomDb
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import com.priveria.wisenetmobile.android.R
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.cloud.DeviceStandIn
import stubs.cloud.MediaStoreStandIn
import java.io.File
import java.text.SimpleDateFormat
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
        // The app's WorkManager starts from the manifest's startup provider, which Robolectric does not run.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        addH264Decoder()
    }

    @After
    fun stop() {
        camera.stop()
        stopKoin()
    }

    /** The camera stored the way registration stores it, [chosen] of its channels chosen as the main screen chooses them. */
    private fun chooseStoredCamera(chosen: Int, uid: String = "", type: String = "NWC"): List<PlaybackSession> {
        val channels = runBlocking {
            val session = DeviceSession.Builder("admin", "4dm1n!").setContext(app).setUserId("Front door").setAuthToken(uid)
                .setModelName("CAM-1000").setDeviceTypeName(type).setProxy("127.0.0.1", camera.port()).setProtocol(if (uid.isEmpty()) "IP" else "UID").build()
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
        MainScreenTest.idleUntil(30, condition)
    }

    /** Yesterday 10:00:30, inside the motion event the camera recorded at 10:00. */
    private fun yesterdaysEvent() = Calendar.getInstance().apply {
        add(Calendar.DATE, -1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 30); set(Calendar.MILLISECOND, 0)
    }

    private fun openAt(time: Calendar) = open(time.timeInMillis + TimeZone.getDefault().rawOffset)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun shown(screen: PlayActivity, type: DialogType) =
        (screen.supportFragmentManager.findFragmentByTag(type.toString()) as? DialogFragment)?.dialog?.isShowing == true

    /** Taps the view [id] in the screen's open popup [type]. */
    private fun tapInPopup(screen: PlayActivity, type: DialogType, id: Int) {
        popupView(screen, type, id).performClick()
        idle()
    }

    private fun popupView(screen: PlayActivity, type: DialogType, id: Int): View =
        (screen.supportFragmentManager.findFragmentByTag(type.toString()) as DialogFragment).dialog!!.findViewById(id)

    private fun bookmarks() = runBlocking { RoomDb.getDatabase().bookmarkDao().getAllBookmarks() }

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
    fun recorderChannelOffersPtzFromItsChannelAttributes() {
        chooseStoredCamera(1, type = "NVR")
        val screen = open()
        waitFor { playing(screen) == listOf(true) }
        // An NVR answers the channel's attributes one subtree at a time: its PTZ support shows PTZ in the menu.
        screen.onClickMore()
        idle()
        assertEquals(View.VISIBLE, popupView(screen, DialogType.DIALOG_MORE_LIVE, R.id.anchor_4).visibility)
        screen.finish()
    }

    @Test
    fun liveViewOfTutkCameraPlaysOverItsUid() {
        System.setProperty("tutk.relay.TUTKUID0000000000007", "127.0.0.1:" + camera.port())
        try {
            chooseStoredCamera(1, "TUTKUID0000000000007")
            val screen = open()
            waitFor { playing(screen) == listOf(true) }
            assertEquals(listOf(true), playing(screen))
            screen.finish()
        } finally {
            System.clearProperty("tutk.relay.TUTKUID0000000000007")
        }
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
    fun channelPickedFromTheChannelListPlaysInTheFocusedTile() {
        chooseStoredCamera(1)
        val screen = open()
        val vm = screen.viewModel
        waitFor { playing(screen) == listOf(true) }
        // The channel list holds the camera's two channels, the playing one selected; the other is picked.
        screen.onClickChannelList()
        idle()
        val rows = screen.binding.rvSheetList
        waitFor { rows.childCount == 2 }
        assertEquals(listOf(true, false), vm.channelList.value!!.map { it.isSelected })
        rows.getChildAt(1).performClick()
        waitFor { vm.playerList.map { it.channel?.channelName } == listOf("Garden") && playing(screen) == listOf(true) }
        assertEquals(listOf(true), playing(screen))
        assertEquals(listOf(false, true), vm.channelList.value!!.map { it.isSelected })
        screen.finish()
    }

    @Test
    fun pushTimeOpensPlaybackWithTheDaysRecordingsAndSeeksTenSeconds() {
        chooseStoredCamera(1)
        val eventTime = yesterdaysEvent()
        val screen = openAt(eventTime)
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

        // Drag the timeline ten minutes back, hold it still past its idle time, then lift: playback goes on from there.
        val line = screen.binding.vTimeLine
        val down = SystemClock.uptimeMillis()
        fun drag(action: Int, x: Float, t: Long) =
            line.dispatchTouchEvent(MotionEvent.obtain(down, down + t, action, x, line.height / 2f, 0))
        val dragged = position()
        drag(MotionEvent.ACTION_DOWN, 100f, 0)
        drag(MotionEvent.ACTION_MOVE, 160f, 50)
        drag(MotionEvent.ACTION_MOVE, 220f, 100)
        Thread.sleep(600)
        drag(MotionEvent.ACTION_UP, 220f, 700)
        MainScreenTest.idleUntil { dragged - position() > 5 * 60_000 && playing(screen) == listOf(true) }
        assertTrue("${dragged - position()}", dragged - position() > 5 * 60_000)
        screen.finish()
    }

    @Test
    fun exportedRangeIsSavedAsAnMp4AndDoneOpensTheExportedFiles() {
        // The phone's storage: a media volume for the app's temporary files, and the media store.
        ShadowEnvironment.addExternalDir("primary")
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        chooseStoredCamera(1)
        // A time with milliseconds, which the timeline and the range selector keep.
        val screen = openAt(yesterdaysEvent().apply { set(Calendar.MILLISECOND, 305) })
        val vm = screen.viewModel
        waitFor { playing(screen) == listOf(true) }

        // More menu -> save: the range selector opens on the timeline.
        screen.onClickMore()
        idle()
        tapInPopup(screen, DialogType.DIALOG_MORE_PLAYBACK, R.id.anchor_2)
        assertTrue(screen.binding.isExportMode)
        // Drag the end handle onto the start one: the selector keeps its shortest range, 5 s.
        val selector = screen.binding.vExportSelect
        val left = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_slide_left, screen).width
        val right = AppExtensionsKt.drawableResToBitmap(R.drawable.icn_slide_right, screen).width
        val gap = selector.width / 2.05f
        val endHandle = selector.width / 2f + (left + gap + right) / 2f - right / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, t: Long) =
            selector.dispatchTouchEvent(MotionEvent.obtain(down, down + t, action, x, selector.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, endHandle, 0)
        touch(MotionEvent.ACTION_MOVE, endHandle - 60, 50)
        touch(MotionEvent.ACTION_MOVE, 0f, 100)
        touch(MotionEvent.ACTION_UP, 0f, 150)
        idle()
        assertEquals(5_000L, selector.endCalendar.timeInMillis - selector.startCalendar.timeInMillis)

        // Export: the progress popup, then the done popup once the range has been saved.
        screen.binding.btnExport.performClick()
        MainScreenTest.idleUntil { shown(screen, DialogType.DIALOG_EXPORT) }
        assertTrue(shown(screen, DialogType.DIALOG_EXPORT))
        waitFor { shown(screen, DialogType.DIALOG_EXPORT_DONE) }
        assertTrue(vm.backupDone)
        assertEquals(listOf(false, true), listOf(shown(screen, DialogType.DIALOG_EXPORT), shown(screen, DialogType.DIALOG_EXPORT_DONE)))

        // The clip is an MP4 in the exported files' folder, where the list reads it.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), AppConfig.FOLDER_NAME)
        val clip = folder.listFiles()!!.single()
        assertEquals(vm.exportPath.replace(' ', '_'), clip.name)
        assertTrue(clip.name, clip.name.endsWith(".mp4") && clip.length() > 0)
        // OK opens the exported files.
        tapInPopup(screen, DialogType.DIALOG_EXPORT_DONE, R.id.btnPositive)
        assertEquals(ExportFileListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.finish()
    }

    @Test
    fun liveControlsKeepAThumbnailCaptureAPictureAndSwitchProfile() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        chooseStoredCamera(1)
        val screen = open()
        waitFor { playing(screen) == listOf(true) }
        val channel = screen.viewModel.getSelectedData().channel!!
        // A second after the first picture, the tile's picture is kept as the channel's thumbnail, a JPEG.
        idle()
        val thumbnail = File(channel.getThumbnailPath())
        waitFor { thumbnail.length() > 0 }
        assertEquals(listOf(0xFF, 0xD8), thumbnail.readBytes().take(2).map { it.toInt() and 0xFF })

        // More menu -> capture: a PNG in the gallery's folder of the app, and the saved message.
        screen.onClickMore()
        idle()
        tapInPopup(screen, DialogType.DIALOG_MORE_LIVE, R.id.btnCapture)
        val saved = screen.getString(R.string.lang_be_saved_capture_image)
        waitFor { screen.toastMessage == saved }
        assertEquals(saved, screen.toastMessage)
        val picture = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppConfig.FOLDER_NAME).listFiles()!!.single()
        assertTrue(picture.name, picture.name.endsWith(".png"))
        assertEquals("PNG", String(picture.readBytes().copyOfRange(1, 4)))

        // More menu -> profiles: the camera's two, the smallest current. Choosing the full one re-opens
        // the stream the camera names for that profile.
        screen.onClickMore()
        idle()
        tapInPopup(screen, DialogType.DIALOG_MORE_LIVE, R.id.anchor_5)
        waitFor { shown(screen, DialogType.DIALOG_PROFILE) }
        assertEquals(listOf("1", "3"), channel.profiles.map { it.key })
        assertEquals("3", channel.profileName)
        tapInPopup(screen, DialogType.DIALOG_PROFILE, R.id.rbSelectProfile)
        waitFor { channel.mainInfo.address.orEmpty().contains("/profile1/") && playing(screen) == listOf(true) }
        assertEquals("1", channel.profileName)
        assertTrue(channel.mainInfo.address, channel.mainInfo.address.endsWith("/profile1/media.smp"))
        assertEquals(listOf(true), playing(screen))
        screen.finish()
    }

    @Test
    fun ptzControlsAndPresetsReachTheCameraAndAlarmOutSwitchesItsOutput() {
        chooseStoredCamera(1)
        val screen = open()
        waitFor { playing(screen) == listOf(true) }

        // More menu: as the camera's attributes say, PTZ and alarm out, no fisheye (no such lens), no talk (no speaker).
        screen.onClickMore()
        idle()
        val popup = screen.supportFragmentManager.findFragmentByTag(DialogType.DIALOG_MORE_LIVE.toString()) as DialogFragment
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
            listOf(R.id.anchor_4, R.id.anchor_2, R.id.anchor_3, R.id.anchor_6).map { popup.dialog!!.findViewById<View>(it).visibility })
        // PTZ: the pad shows. Holding "up" moves the camera up, letting go stops it.
        tapInPopup(screen, DialogType.DIALOG_MORE_LIVE, R.id.anchor_4)
        assertTrue(screen.binding.isPtzVisible)
        val ptz = screen.binding.layPtz
        val down = SystemClock.uptimeMillis()
        fun touch(view: View, action: Int, at: Long = 0, x: Float = 1f, y: Float = 1f) =
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + at, action, x, y, 0))
        touch(ptz.layPtzPan.btnUp, MotionEvent.ACTION_DOWN)
        waitFor { camera.controls.size == 1 }
        touch(ptz.layPtzPan.btnUp, MotionEvent.ACTION_UP, 500)
        waitFor { camera.controls.size == 2 }
        assertEquals(listOf("/stw-cgi/ptzcontrol.cgi?msubmenu=continuous&action=control&Channel=0&Pan=0&Tilt=3",
            "/stw-cgi/ptzcontrol.cgi?msubmenu=stop&action=control&OperationType=All&Channel=0"), camera.controls)

        // Zoom in while held, near focus, a preset of the camera's list, an area zoom by a double tap on the tile.
        // A move is dropped while the camera answers the request before it, so it is tried until the camera has it.
        fun sendUntil(count: Int, action: () -> Unit) = waitFor { if (camera.controls.size < count) action(); camera.controls.size >= count }
        sendUntil(3) { touch(ptz.btnZoomIn, MotionEvent.ACTION_DOWN) }
        touch(ptz.btnZoomIn, MotionEvent.ACTION_UP, 500)
        touch(ptz.btnNear, MotionEvent.ACTION_DOWN)
        waitFor { camera.controls.size == 5 }
        touch(ptz.btnNear, MotionEvent.ACTION_UP, 500)
        ptz.btnPtzHome.performClick()
        waitFor { shown(screen, DialogType.DIALOG_PRESET) }
        val presets = (screen.supportFragmentManager.findFragmentByTag(DialogType.DIALOG_PRESET.toString()) as DialogFragment)
            .dialog!!.findViewById<RecyclerView>(R.id.rvList)
        assertEquals(listOf("Gate", "Yard"), MainScreenTest.shownTexts(presets))
        presets.getChildAt(1).performClick()
        waitFor { camera.controls.size == 6 }
        val tile = (screen.binding.rvPlayerList.findViewHolderForAdapterPosition(0) as ItemHolder).binding.clSingleMaxWindow
        sendUntil(7) { listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
            .forEachIndexed { i, action -> touch(tile, action, i * 50L, 10f, 20f) } }
        assertEquals(listOf("/stw-cgi/ptzcontrol.cgi?msubmenu=continuous&action=control&Channel=0&Zoom=4",
            "/stw-cgi/ptzcontrol.cgi?msubmenu=stop&action=control&OperationType=All&Channel=0",
            "/stw-cgi/image.cgi?msubmenu=focus&action=control&Mode=SimpleFocus&Channel=0",
            "/stw-cgi/ptzcontrol.cgi?msubmenu=preset&action=control&Channel=0&Preset=2",
            "/stw-cgi/ptzcontrol.cgi?msubmenu=areazoom&action=control&X1=10&X2=10&Y1=20&Y2=20"),
            camera.controls.drop(2).map { it.substringBefore("&TileWidth") })
        ptz.btnPtzClose.performClick()
        idle()

        // More menu -> alarm out: the camera's output, off; ticking it switches the output on.
        screen.onClickMore()
        idle()
        tapInPopup(screen, DialogType.DIALOG_MORE_LIVE, R.id.anchor_2)
        waitFor { shown(screen, DialogType.DIALOG_ALARMOUT) }
        tapInPopup(screen, DialogType.DIALOG_ALARMOUT, R.id.clAlarmOutputView)
        waitFor { camera.controls.size == 8 }
        assertEquals("/stw-cgi/io.cgi?msubmenu=alarmoutput&action=control&AlarmOutput.1.State=On", camera.controls.last())
        screen.finish()
    }

    @Test
    fun talkSendsTheMicrophoneToTheCameraUntilStopped() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        chooseStoredCamera(1)
        val screen = open()
        waitFor { playing(screen) == listOf(true) }
        // More menu -> talk: the microphone's sound goes out on a talk channel to the camera's stream
        // address (the media library's stand-in counts it there), and the talk popup shows.
        fun sent() = System.getProperty("talk.127.0.0.1:${camera.port()}")?.toLong()
        screen.onClickMore()
        idle()
        tapInPopup(screen, DialogType.DIALOG_MORE_LIVE, R.id.anchor_6)
        waitFor { shown(screen, DialogType.DIALOG_TWOWAY_TALK) && (sent() ?: 0) > 0 }
        assertTrue(screen.viewModel.isMicOn && (sent() ?: 0) > 0)
        // Stop closes the channel.
        tapInPopup(screen, DialogType.DIALOG_TWOWAY_TALK, R.id.btnDone)
        waitFor { sent() == null }
        assertEquals(null, sent())
        assertFalse(screen.viewModel.isMicOn || shown(screen, DialogType.DIALOG_TWOWAY_TALK))
        screen.finish()
    }

    @Test
    fun recordingALiveTileSavesAnMp4InTheExportedFilesFromH264AndFromMjpeg() {
        ShadowEnvironment.addExternalDir("primary")
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        // The phone's H.264 encoder, for an MJPEG stream's pictures: it hands back the semi-planar YUV it takes.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build())
            .build())
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
            ShadowMediaCodec.CodecConfig(640 * 360 * 3 / 2, 640 * 360 * 3 / 2) { input, output -> output.put(input) })
        camera.mjpeg = true
        chooseStoredCamera(1)
        val screen = open()
        waitFor { playing(screen) == listOf(true) }
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), AppConfig.FOLDER_NAME)
        val saved = screen.getString(R.string.lang_be_saved_record_video)
        // More menu -> record: the recording popup counts, done stops and saves.
        fun record(): File {
            screen.toastMessage = ""
            screen.onClickMore()
            idle()
            tapInPopup(screen, DialogType.DIALOG_MORE_LIVE, R.id.btnRecord)
            val popup = screen.supportFragmentManager.findFragmentByTag(DialogType.DIALOG_RECRODING.toString()) as DialogFragment
            val time = popup.dialog!!.findViewById<TextView>(R.id.tvRecordingTime)
            waitFor { time.text.toString() == "00:02" }
            tapInPopup(screen, DialogType.DIALOG_RECRODING, R.id.btnDone)
            waitFor { screen.toastMessage == saved }
            assertEquals(saved, screen.toastMessage)
            val clip = File(folder, screen.viewModel.exportPath.replace(' ', '_'))
            assertTrue(clip.name, clip.name.endsWith(".mp4") && clip.length() > 0)
            return clip
        }
        record()
        // The camera's MJPEG profile: the tile decodes in software, and recording encodes its pictures to H.264
        // (Robolectric's muxer writes the samples as they come: whole 640x360 pictures).
        val channel = screen.viewModel.getSelectedData().channel!!
        screen.onClickMore()
        idle()
        tapInPopup(screen, DialogType.DIALOG_MORE_LIVE, R.id.anchor_5)
        waitFor { shown(screen, DialogType.DIALOG_PROFILE) }
        tapInPopup(screen, DialogType.DIALOG_PROFILE, R.id.rbSelectProfile)
        waitFor { channel.mainInfo.address.orEmpty().contains("/profile1/") && playing(screen) == listOf(true) }
        assertEquals("MJPEG", channel.profiles.single { it.key == channel.profileName }.encodingType)
        assertEquals(0L, record().length() % (640 * 360 * 3 / 2))
        assertEquals(2, folder.listFiles()!!.size)
        screen.finish()
    }

    @Test
    fun fisheyeViewDewarpsTheLivePictureInTheChosenMode() {
        chooseStoredCamera(1)
        val screen = open()
        waitFor { playing(screen) == listOf(true) }
        // More menu -> fisheye: the dewarping view takes the tile's pictures, in quad view first.
        screen.onClickMore()
        idle()
        tapInPopup(screen, DialogType.DIALOG_MORE_LIVE, R.id.anchor_3)
        assertTrue(screen.binding.isFisheyeVisible)
        waitFor { (System.getProperty("fisheye.frames")?.toLong() ?: 0) > 0 && System.getProperty("fisheye.viewType") == "1" }
        assertEquals("1", System.getProperty("fisheye.viewType"))
        // Panorama switches the view's dewarp mode.
        screen.binding.layFisheye.rbModePano.performClick()
        assertEquals("2", System.getProperty("fisheye.viewType"))
        screen.finish()
    }
    @Test
    fun playbackSpeedPauseAndResumeMoveThePosition() {
        chooseStoredCamera(1)
        val screen = openAt(yesterdaysEvent())
        val vm = screen.viewModel
        waitFor { playing(screen) == listOf(true) }
        fun position() = vm.getSelectedData().startTime.timeInMillis
        // The timeline's speed button offers the camera's whole speeds; 4 plays four seconds a second.
        screen.onScaleClick()
        waitFor { shown(screen, DialogType.DIALOG_SCALE) }
        val speeds = popupView(screen, DialogType.DIALOG_SCALE, R.id.rvList) as RecyclerView
        assertEquals(listOf("-4", "1", "2", "4"), MainScreenTest.shownTexts(speeds).filter { it.isNotEmpty() })
        speeds.getChildAt(3).performClick()
        idle()
        val from = position()
        val wall = System.currentTimeMillis()
        waitFor { position() - from >= 12_000 }
        assertTrue("${System.currentTimeMillis() - wall} ms", System.currentTimeMillis() - wall < 6_000)

        // Pause holds the position and the tile shows paused; play goes on from there.
        screen.onClickPlay()
        waitFor { vm.getSelectedData().status is PlayerStatus.PauseStatus }
        val paused = position()
        Thread.sleep(1_500)
        idle()
        assertEquals(paused, position())
        screen.onClickPlay()
        waitFor { position() > paused && playing(screen) == listOf(true) }
        assertTrue("${position() - paused}", position() - paused in 1..8_000)
        screen.finish()
    }

    @Test
    fun filterShowsThePlayedOverlappedRecordingAndOffersTheOthers() {
        chooseStoredCamera(1)
        val screen = openAt(yesterdaysEvent())
        waitFor { playing(screen) == listOf(true) }
        // The day's overlapped recordings as the recorder lists them, the last one played.
        screen.viewModel.getSelectedData().channel!!.apply { overlapIds.addAll(listOf(1, 3)); overlappedId = 3 }
        screen.onClickFilter()
        waitFor { shown(screen, DialogType.DIALOG_FILTER) }
        assertEquals(View.VISIBLE, popupView(screen, DialogType.DIALOG_FILTER, R.id.clOverlap).visibility)
        assertEquals("1", (popupView(screen, DialogType.DIALOG_FILTER, R.id.tvOverlapId) as TextView).text.toString())
        tapInPopup(screen, DialogType.DIALOG_FILTER, R.id.clOverlap)
        waitFor { shown(screen, DialogType.DIALOG_OVERLAP_SELECT) }
        val offered = popupView(screen, DialogType.DIALOG_OVERLAP_SELECT, R.id.rvList) as RecyclerView
        assertEquals(listOf("1", "3"), MainScreenTest.shownTexts(offered).filter { it.isNotEmpty() })
        screen.finish()
    }

    @Test
    fun tappedEventPlaysAndBookmarksAreKeptListedAndDeleted() {
        chooseStoredCamera(1)
        val afternoon = yesterdaysEvent().apply { set(Calendar.HOUR_OF_DAY, 15) }
        val screen = openAt(afternoon)
        val vm = screen.viewModel
        waitFor { playing(screen) == listOf(true) && vm.eventList.value?.size == 1 }
        fun position() = vm.getSelectedData().startTime.timeInMillis
        // The event list's row plays the motion event from its start (10:00:00).
        screen.onClickEventList()
        idle()
        val rows = screen.binding.rvSheetList
        waitFor { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        val event = yesterdaysEvent().apply { set(Calendar.SECOND, 0) }.timeInMillis
        waitFor { position() - event in 2_000..8_000 && playing(screen) == listOf(true) }
        assertTrue("${position() - event}", position() - event in 2_000..8_000)

        // More menu -> bookmark, named: kept as a bookmark of the channel at the played time.
        screen.onClickMore()
        idle()
        tapInPopup(screen, DialogType.DIALOG_MORE_PLAYBACK, R.id.btnTimeBookmark)
        val name = popupView(screen, DialogType.DIALOG_EDIT, R.id.etInputText) as EditText
        name.setText("Gate opened")
        // The popup's own bottom button shares the id: OK is the one beside the name.
        (name.parent.parent as View).findViewById<View>(R.id.btnPositive).performClick()
        waitFor { bookmarks().size == 1 }
        // The event's star keeps the event as a bookmark too.
        rows.getChildAt(0).findViewById<View>(R.id.bookmarkCheckBox).performClick()
        waitFor { bookmarks().size == 2 }
        assertEquals(listOf("Gate opened" to "MultiEvent", null to "MotionDetection").toSet(),
            bookmarks().map { (if (it.eventType == "MultiEvent") it.comment else null) to it.eventType }.toSet())

        // The day read again lists the bookmark with the events, the starred event starred.
        screen.changeSelectedCalendar()
        waitFor { vm.eventList.value?.size == 2 && rows.childCount == 2 }
        assertEquals(listOf("MultiEvent" to true, "MotionDetection" to true),
            vm.eventList.value!!.map { it.timelineData.type to it.timelineData.isBookmarked })
        // Un-starring deletes each.
        rows.getChildAt(1).findViewById<View>(R.id.bookmarkCheckBox).performClick()
        waitFor { bookmarks().size == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.bookmarkCheckBox).performClick()
        waitFor { bookmarks().isEmpty() }
        assertEquals(0, bookmarks().size)
        screen.finish()
    }

    @Test
    fun calendarMarksTheRecordedDaysAndAPickedOneLoadsItsTimeline() {
        fun day(d: Int) = yesterdaysEvent().apply { add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, d) }
        val monthBefore = day(5).apply { add(Calendar.MONTH, -1) }
        val ymd = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        camera.recordedDays = setOf(ymd.format(day(10).time), ymd.format(day(20).time), ymd.format(monthBefore.time))
        chooseStoredCamera(1)
        val screen = openAt(day(10))
        val vm = screen.viewModel
        waitFor { playing(screen) == listOf(true) }
        // The month view: the shown day selected, the other recorded day marked, from the camera's answer.
        screen.onClickCalendar()
        idle()
        val popup = screen.supportFragmentManager.findFragmentByTag("Calendar") as DialogFragment
        val grid = popup.dialog!!.findViewById<RecyclerView>(R.id.rv_schedule)
        fun dayOf(cell: View) = cell.findViewById<TextView>(R.id.tvDate).text.toString().toInt()
        fun cells() = (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvDate).alpha == 1f }
        fun marked() = cells().filter { it.findViewById<View>(R.id.vEventDay).alpha < 1f }.map(::dayOf)
        // The loading popup shown while the camera answers closes with its answer.
        fun loading() = screen.supportFragmentManager.fragments.any { it.tag == "loading" }
        waitFor { marked().isNotEmpty() && !loading() }
        assertEquals(listOf(20), marked())
        assertFalse(loading())
        // The left arrow shows the month before, with its recorded day marked.
        popup.dialog!!.findViewById<View>(R.id.btn_prev_month).performClick()
        waitFor { marked() == listOf(5) }
        assertEquals(listOf(5), marked())
        // An unrecorded day can't be picked; the recorded one can, and OK plays that day.
        cells().single { dayOf(it) == 5 }.performClick()
        cells().single { dayOf(it) == 15 }.performClick()
        popup.dialog!!.findViewById<View>(R.id.clBottomClose).performClick()
        fun days() = vm.timeLineList.value!!.first.map { it.startTime.take(10) }.toSet()
        waitFor { playing(screen) == listOf(true) && days() == setOf(ymd.format(monthBefore.time)) }
        assertEquals(setOf(ymd.format(monthBefore.time)), days())
        assertEquals(5, vm.getSelectedData().startTime.get(Calendar.DAY_OF_MONTH))
        assertEquals(SimpleDateFormat("MM.dd").format(monthBefore.time), screen.binding.layPlayControl.dateText)
        screen.finish()
    }

    @Test
    fun dayWithARepeatedHourOffersBothSidesOfTheDstEnd() {
        val day = yesterdaysEvent().apply { set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 30) }
        camera.dstEndDay = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.time)
        chooseStoredCamera(1)
        val screen = openAt(day)
        val vm = screen.viewModel
        waitFor { playing(screen) == listOf(true) && vm.eventList.value?.size == 2 && screen.binding.vTimeLine.isInDstRange() }
        // Both 01:30 motion events are listed, one before the clocks went back (DST), one after;
        // the timeline marks the repeated hour, where the position is.
        assertEquals(listOf(false, true), vm.eventList.value!!.map { it.isDst }.sorted())
        assertTrue(screen.binding.vTimeLine.isInDstRange())

        // The DST choice: "before the DST end" plays the DST side and selects its event; "after" the other.
        fun choose(row: Int) {
            screen.onClickDstSelect()
            waitFor { shown(screen, DialogType.DIALOG_DST_SELECT) }
            (popupView(screen, DialogType.DIALOG_DST_SELECT, R.id.rvList) as RecyclerView).getChildAt(row).performClick()
            idle()
        }
        for ((row, dst) in listOf(0 to true, 1 to false)) {
            choose(row)
            assertEquals(dst, vm.getSelectedData().isDst)
            assertEquals(screen.getString(if (dst) R.string.lang_before_dst_end else R.string.lang_after_dst_end),
                screen.binding.laySheetMenu.tvDst.text.toString())
            assertEquals(listOf(dst), vm.eventList.value!!.filter { it.timelineData.isSelected }.map { it.isDst })
        }
        screen.finish()
    }

    companion object {
        /** The tile decodes H.264 with MediaCodec. */
        fun addH264Decoder() {
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360))
                    .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build())
                .build())
            ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
        }
    }
}
