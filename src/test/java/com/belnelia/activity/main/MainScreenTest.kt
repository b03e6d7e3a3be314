/*
 * Stores devices through the repository's addDeviceWithAllChannel, opens MainActivity and drives
 * its list. The tests cover device-list mode and my-channel mode with search, collapse and live
 * view. They also cover pinch zoom of the grid's columns, long-press multi-choice, and the buttons
 * and popup entries that start other screens. The companion holds helpers that other test classes
 * also use. storeRecorder stores a device, and forgetStoredDevices clears the database, registries
 * and saved lists before each test. idleUntil polls the main looper, and shownTexts and popupView
 * read what is on screen.
 */
package com.belnelia.activity.main

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ChannelItemBaseBinding
import app.databinding.ChannelSelectBindingBase
import app.device.DbManager
import app.device.DeviceChannelRegistry
import app.garbevan.profile.GarbevanCamera
import app.model.ListItem
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.StartTest
import com.belnelia.WMApplication
import com.belnelia.activity.edit.device.EditActivity
import com.belnelia.activity.edit.mychannel.MyChannelEditActivity
import com.belnelia.activity.edit.mychannel.MyChannelListEditActivity
import com.belnelia.activity.export.ExportFileListActivity
import com.belnelia.activity.play.PlayActivity
import com.belnelia.activity.push.PushListActivity
import com.belnelia.activity.register.qr.QrCodeActivity
import com.belnelia.activity.setup.SetupActivity
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import com.belnelia.settings.AppPreferences
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.binding.BindingViewHolder

/** The main screen, opened with devices stored the way registration stores them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication() as WMApplication

    @Before
    fun freshStart() = forgetStoredDevices()

    /** Each test starts the application again, and with it Koin. */
    @After
    fun stopDi() = stopKoin()

    @Test
    fun listsStoredDevice() {
        runBlocking {
            val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Front door")
                .setModelName("CAM-1000").setDeviceTypeName("NWC").setProxy("127.0.0.1", 8080).setProtocol("IP").build()
            (session.deviceModel as GarbevanCamera).deviceInfo =
                GarbevanSystemDeviceInfo().apply { Model = "CAM-1000"; FirmwareVersion = "1.00" }
            // A camera stored with no channels gives a single header row.
            app.component.deviceRepository.addDeviceWithAllChannel(session, arrayListOf(), {}, {})
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The list is built on a background coroutine and posted to the main thread.
        val list = activity.binding.recyclerView
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        StartTest.shoot(activity, "main")
        // The stored camera's group header is listed, and the empty-list notice is not shown over it.
        assertEquals(1, list.adapter?.itemCount)
        // shownTexts skips hidden views, so the no-device text would count only if it were
        // actually visible.
        assertFalse(shownTexts(activity.window.decorView).contains(activity.getString(R.string.lang_noDevice)))
    }

    @Test
    fun myChannelModeListsSearchesExpandsAndStartsLive() {
        // storeRecorder returns the session and its channel sessions; the second part splits into
        // Lobby and Gate, in stored order.
        val (lobby, gate) = storeRecorder("Front door", "Lobby door", "Gate door").second
        // Gate is added first, so the group holds Gate before Lobby, which is the order the list
        // and live view are checked in.
        runBlocking { app.component.deviceRepository.addMyChannel("Entrance", listOf(gate, lobby)) {} }
        // Layout mode 1 opens the main screen in my-channel mode, as the title check below
        // confirms; forgetStoredDevices sets it back to 0 for the next test.
        AppPreferences.layoutMode = 1
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        val adapter = list.adapter as app.devicelist.DeviceListAdapter
        // Three rows: the group header and its two channels, shown open.
        idleUntil { adapter.itemCount == 3 }
        // The stored group, opened, with its channels in the stored order, each under its device's name.
        assertEquals(listOf("Entrance", "Front door\nGate door", "Front door\nLobby door"), adapter.currentList.map { title(it) })
        assertEquals(activity.getString(R.string.lang_my_channel), activity.binding.titleText.text)

        // Search marks both channels and opens the first; down and up move between them.
        activity.binding.orderingBinding.searchTxt.setText("door")
        // The wait ends when the first channel row is marked as a match.
        idleUntil { (adapter.currentList[1] as ListItem).isChecked }
        assertTrue(activity.binding.orderingBinding.btnSearchDown.isEnabled)
        // Both channel names contain door and the group name does not, so only rows 1 and 2 are
        // marked, and only the first match is open.
        assertEquals(listOf(false, true, true), adapter.currentList.map { (it as ListItem).isChecked })
        assertEquals(listOf(false, true, false), adapter.currentList.map { (it as ListItem).isOpen })
        // Down moves the open row from the first match to the second and closes the first.
        activity.binding.orderingBinding.btnSearchDown.performClick()
        idleUntil { (adapter.currentList[2] as ListItem).isOpen }
        assertFalse((adapter.currentList[1] as ListItem).isOpen)
        activity.binding.orderingBinding.btnSearchUp.performClick()
        idleUntil { (adapter.currentList[1] as ListItem).isOpen }
        activity.binding.orderingBinding.btnSearchClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The header's arrow collapses the group, and opens it again.
        headerBinding(list).cancelButton.performClick()
        // Collapsed, the group leaves only its header row.
        idleUntil { adapter.itemCount == 1 }
        headerBinding(list).cancelButton.performClick()
        idleUntil { adapter.itemCount == 3 }

        // The header's play area opens live view with the group's channels, in order.
        headerBinding(list).leftLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayActivity::class.java.name, started.component!!.className)
        assertEquals(PlayActivity.EntryPoint.MY_CHANNEL.point, started.getStringExtra("PLAY_ENTRY_POINT"))
        // After the tap the channel registry holds the group's channels in stored order.
        assertEquals(listOf("Gate door", "Lobby door"), DeviceChannelRegistry.getChannelMap().values.map { it.channelName })
    }

    @Test
    fun devicesModeTapsAChannelIntoLiveView() {
        storeRecorder("Front door", "Lobby door", "Gate door")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // Position 0 is the Front door header, 1 is Lobby door and 2 is Gate door.
        val gate = (list.findViewHolderForAdapterPosition(2) as BindingViewHolder<*>).binding as ChannelSelectBindingBase
        // The row shows its channel's name while it is not picked.
        assertEquals(listOf("Gate door"), shownTexts(gate.root))
        // A tap on the right part of a channel row, outside choice mode, starts live view with
        // that one channel.
        gate.rightLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayActivity::class.java.name, started.component!!.className)
        assertEquals(PlayActivity.EntryPoint.DEVICE_LIST.point, started.getStringExtra("PLAY_ENTRY_POINT"))
        assertEquals(listOf("Gate door"), DeviceChannelRegistry.getChannelMap().values.map { it.channelName })
    }

    @Test
    fun pinchChangesTheColumnCount() {
        storeRecorder("Front door", "Lobby door", "Gate door")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // The lambda reads the span count again on every call, since pinches change it.
        val columns = { (list.layoutManager as GridLayoutManager).spanCount }
        val zooms = AppPreferences.getZoomCount()
        // Three columns before any pinch.
        assertEquals(3, columns())
        // Two fingers spread apart: one column fewer, however far; pinched together: one more.
        pinch(activity, 400f, 1000f)
        assertEquals(2, columns())
        pinch(activity, 1000f, 400f)
        pinch(activity, 1000f, 400f)
        assertEquals(4, columns())
        // Each of the three gestures that changed the columns adds one to the stored zoom count.
        assertEquals(zooms + 3, AppPreferences.getZoomCount())
        // A small pinch (under the 0.8x threshold) leaves the columns alone.
        pinch(activity, 600f, 550f)
        assertEquals(4, columns())
    }

    @Test
    fun devicesModeLongPressChoosesSeveralChannels() {
        storeRecorder("Front door", "Lobby door", "Gate door")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        fun channel(position: Int) = (list.findViewHolderForAdapterPosition(position) as BindingViewHolder<*>).binding as ChannelSelectBindingBase
        // Maps each channel name to its pick number while it is picked and to null otherwise, read
        // from the view model's grouped items.
        val channels = { activity.viewModel.itemListLiveData.value!!.values.flatten().associate { it.channelName to it.channelNum.takeIf { _ -> it.isSelected } } }
        // A long press starts the choice with that channel; taps add channels, numbered in order.
        channel(2).rightLayout.performLongClick()
        channel(1).rightLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.viewModel.editModeState.value!!)
        // Gate, long-pressed first, is number 1, and Lobby, tapped after it, is number 2; no live
        // view starts while choosing.
        assertEquals(mapOf("Lobby door" to "2", "Gate door" to "1"), channels())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Back leaves the choice and clears it.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.viewModel.editModeState.value!!)
        assertEquals(mapOf("Lobby door" to null, "Gate door" to null), channels())
    }

    @Test
    fun buttonsOpenTheOtherScreens() {
        storeRecorder("Front door", "Lobby")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = activity.binding.listAdapter
        // Clicks, runs the main looper and returns the class of the next started activity. Reading
        // it consumes it, so each call sees only the start its own click caused.
        fun opened(click: () -> Unit): String? {
            click()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(activity).nextStartedActivity?.component?.className
        }
        // Opens the popup from the back button, then clicks the entry with the given id in the
        // newest showing dialog that has it.
        fun fromPopup(id: Int): () -> Unit = {
            activity.binding.backButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            popupView(activity, id).performClick()
        }
        assertEquals(QrCodeActivity::class.java.name, opened(fromPopup(R.id.anchor_1)))
        assertEquals(EditActivity::class.java.name, opened(fromPopup(R.id.anchor_2)))
        assertEquals(PushListActivity::class.java.name, opened { drawer.txtFifth.performClick() })
        assertEquals(ExportFileListActivity::class.java.name, opened { drawer.txtSixth.performClick() })
        assertEquals(SetupActivity::class.java.name, opened { drawer.btnFirst.performClick() })
        // In my-channel mode the same buttons add and edit my-channel groups.
        drawer.txtFourth.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MyChannelEditActivity::class.java.name, opened(fromPopup(R.id.anchor_1)))
        assertEquals(MyChannelListEditActivity::class.java.name, opened(fromPopup(R.id.anchor_2)))
    }

    /** Two fingers on a vertical line through the screen's middle, [from] then [to] pixels apart, as the window delivers them. */
    private fun pinch(activity: Activity, from: Float, to: Float) {
        // The whole gesture shares one down time; each event carries the current time as its event
        // time.
        val start = SystemClock.uptimeMillis()
        fun fingers(action: Int, count: Int, gap: Float): MotionEvent {
            val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Finger i sits at y = 640 + (i - 0.5) * gap. A gap of 400 puts two fingers at 440 and
            // 840, and a single finger sits where the first would. On this 720 by 1280 pixel
            // screen, x 360 and y 640 are the middle.
            val coords = Array(count) { MotionEvent.PointerCoords().apply { x = 360f; y = 640f + (it - 0.5f) * gap; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        }
        // Pointer index 1, shifted into the action's index bits, so POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, from))
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN or second, 2, from))
        // One move to the halfway gap, then one to the final gap, before the second finger and
        // then the first lift.
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, (from + to) / 2))
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, to))
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP or second, 2, to))
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, to))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Header rows give the device name, or an empty string if it is null. Channel rows give their
     * channelName, which in my-channel mode shows the device name and the channel name on two
     * lines.
     */
    private fun title(item: Any?): String = when (item) {
        is ListItem.HeaderDeviceItem -> item.device.deviceName ?: ""
        is ListItem.ChildChannelItem -> item.channelName
        else -> ""
    }

    private fun headerBinding(list: androidx.recyclerview.widget.RecyclerView): ChannelItemBaseBinding =
        (list.findViewHolderForAdapterPosition(0) as BindingViewHolder<*>).binding as ChannelItemBaseBinding

    companion object {
        /** A recorder stored the way registration stores it, with the named channels. */
        fun storeRecorder(name: String, vararg channels: String): Pair<DeviceSession, List<PlaybackSession>> = runBlocking {
            val app = RuntimeEnvironment.getApplication() as WMApplication
            val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId(name)
                .setModelName("NVR-100").setDeviceTypeName("NVR").setProxy("127.0.0.1", 1).setProtocol("IP").build()
            (session.deviceModel as GarbevanCamera).deviceInfo =
                GarbevanSystemDeviceInfo().apply { Model = "NVR-100"; FirmwareVersion = "1.00" }
            val sessions = ArrayList(channels.mapIndexed { i, channel -> PlaybackSession.Builder().setName(channel).setStreamType(i).build() })
            app.component.deviceRepository.addDeviceWithAllChannel(session, sessions, {}, {})
            // The stored session and its channel sessions are returned so tests can put them into
            // my-channel groups.
            session to sessions
        }

        /** The database, the registry and the saved lists outlive one test's application: start each test without devices. */
        fun forgetStoredDevices() = runBlocking {
            // The application's start-up load of the database runs on a background coroutine and
            // rewrites the saved lists when it ends: let it end first.
            Thread.sleep(1000)
            // Clears the database first, then the in-memory device and channel registries, then
            // the saved name and id lists, the layout mode and the selection keys.
            DbManager.deleteAllData {}
            DeviceChannelRegistry.getDeviceMap().clear()
            DeviceChannelRegistry.clearChannels()
            AppPreferences.setMyChannelNames(ArrayList())
            AppPreferences.setDeviceNames(ArrayList())
            AppPreferences.setMyIds(ArrayList())
            AppPreferences.layoutMode = 0
            AppPreferences.selectedHeaderKey = ""
            AppPreferences.selectedItemKey = ""
        }

        /** Runs the main looper until the condition holds or the seconds have passed; says whether it held. */
        fun idleUntil(seconds: Int = 5, condition: () -> Boolean): Boolean {
            // Up to seconds * 10 rounds of idling the looper, checking the condition, then
            // sleeping 100 ms. With the default of 5 that is 50 rounds, which gives background
            // work that posts to the main thread real time to finish.
            for (i in 0 until seconds * 10) {
                shadowOf(Looper.getMainLooper()).idle()
                // The condition is checked after each idle, so one that already holds costs one
                // round and no sleep.
                if (condition()) return true
                Thread.sleep(100)
            }
            return false
        }

        /**
         * A hidden view drops its whole subtree. Text views, including buttons and edit fields,
         * give their text; other leaf views give nothing.
         */
        fun shownTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Looks only at dialog fragments whose dialog is showing and contains a view with that id,
         * and takes the last such view in the fragment manager's order; if there is none, last
         * throws.
         */
        fun popupView(activity: Activity, id: Int): View =
            (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.findViewById<View>(id) }.last()
    }
}
