/*
 * Drives the device edit screen and the two my-channel edit screens with the app's real repository
 * and database. Each test starts from an empty store through MainScreenTest.forgetStoredDevices
 * and seeds recorders with MainScreenTest.storeRecorder. It performs the user's actions through
 * the activities' callbacks and confirm popups, then checks the repository, the database and the
 * registry. Background work is awaited with idleUntil, and Koin is stopped after each test so the
 * next application can start it again.
 */
package com.belnelia.activity.edit

import android.content.Intent
import android.os.Looper
import app.device.DeviceChannelRegistry
import app.model.ListItem
import app.model.MyChannelItem
import app.ui.editlist.EditListAdapter
import com.belnelia.WMApplication
import com.belnelia.activity.edit.device.EditActivity
import com.belnelia.activity.edit.mychannel.MyChannelEditActivity
import com.belnelia.activity.edit.mychannel.MyChannelListEditActivity
import com.belnelia.activity.main.MainScreenTest
import com.belnelia.activity.main.MainScreenTest.Companion.idleUntil
import com.belnelia.activity.main.MainScreenTest.Companion.popupView
import com.belnelia.db.RoomDb
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The edit screens the main screen opens: devices (order, delete) and my-channel groups (add, order, delete). */
@RunWith(RobolectricTestRunner::class)
class EditScreensTest {
    private val app = RuntimeEnvironment.getApplication() as WMApplication
    /**
     * A getter, so the repository always comes from the component of the current application.
     */
    private val repository get() = app.component.deviceRepository

    @Before
    fun freshStart() = MainScreenTest.forgetStoredDevices()

    @After
    fun stopDi() = stopKoin()

    @Test
    fun deviceEditReordersAndDeletesDevices() {
        val front = MainScreenTest.storeRecorder("Front", "Lobby").first
        val back = MainScreenTest.storeRecorder("Back", "Yard").first
        val activity = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        val adapter = activity.binding.deviceList.adapter as EditListAdapter
        // The adapter fills from a background load, so its two devices are awaited before the list
        // is touched.
        idleUntil { adapter.itemCount == 2 }

        // A drag of the first device below the second, as the list's touch helper reports it, saves the new order.
        adapter.onItemMoved(0, 1)
        // The move changes only the adapter. The saved order is checked after the drag ends, where
        // getMyChannelNames lists the device ids as strings.
        adapter.onDragEnded(activity.binding.deviceList.findViewHolderForAdapterPosition(0)!!)
        assertEquals(listOf(back.deviceId.toString(), front.deviceId.toString()), repository.getMyChannelNames())

        // Deleting a device (no cloud id) removes it from the database, the registry and the list.
        activity.onDeviceCheckChanged(front.deviceId, "Front", false)
        shadowOf(Looper.getMainLooper()).idle()
        popupView(activity, R.id.btnPositive).performClick()
        idleUntil { DeviceChannelRegistry.getDevice(front.deviceId) == null && adapter.itemCount == 1 }
        assertNull(DeviceChannelRegistry.getDevice(front.deviceId))
        // The delete also reaches the database, where the profile row of the device is gone.
        assertNull(runBlocking { RoomDb.getInstance().profileDao().findById(front.deviceId) })
        assertEquals(listOf(back.deviceId.toString()), repository.getMyChannelNames())
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun myChannelEditAddsNamedGroupWithChosenOrder() {
        MainScreenTest.storeRecorder("Front", "Lobby", "Gate")
        val activity = Robolectric.buildActivity(MyChannelEditActivity::class.java).setup().get()
        // The recorder's two channels, Lobby and Gate, are awaited under the view model's
        // grouping.
        idleUntil { activity.viewModel.itemListLiveData.value!!.values.flatten().size == 2 }
        val children = activity.viewModel.itemListLiveData.value!!.values.flatten()
        // The user picks Gate, then Lobby, and names the group.
        activity.accept(children.first { it.channel.name == "Gate" })
        activity.accept(children.first { it.channel.name == "Lobby" })
        activity.binding.evlayoutName.setText("Entrance")
        assertTrue(activity.binding.confirmButton.isEnabled)
        activity.binding.confirmButton.performClick()
        // A click on confirm saves the group and finishes the activity; the save is checked only
        // after finishing.
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val groups = runBlocking { repository.getAllMyChannelMap() }
        assertEquals(listOf("Entrance"), groups.keys.map { it.name })
        assertEquals(listOf("Gate", "Lobby"), groups.values.single().map { it.name })
    }

    @Test
    fun myChannelListReordersDeletesAndOpensAGroup() {
        val (_, channels) = MainScreenTest.storeRecorder("Front", "Lobby")
        runBlocking {
            repository.addMyChannel("First", channels) {}
            repository.addMyChannel("Second", channels) {}
        }
        // Group ids in their saved order: First, then Second.
        val (first, second) = repository.getMyDeviceIds()
        val activity = Robolectric.buildActivity(MyChannelListEditActivity::class.java).setup().get()
        val groups = activity.viewModel.channelListLiveData
        idleUntil { groups.value?.size == 2 }

        // Unlike the device list, this move is saved at once, with no drag-end step.
        activity.onItemMoved(0, 1)
        assertEquals(listOf(second, first), repository.getMyDeviceIds())

        activity.onEditItem(groups.value!!.first { it.channelId == first })
        val edit: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(MyChannelEditActivity::class.java.name, edit.component!!.className)
        // The edit screen receives the group's id in the MY_CHANNEL_ID extra, with -1 as the
        // default when it is missing.
        assertEquals(first, edit.getLongExtra("MY_CHANNEL_ID", -1))

        activity.onDeleteItem(groups.value!!.first { it.channelId == first })
        shadowOf(Looper.getMainLooper()).idle()
        // As with devices, the delete waits for the popup's positive button. The list then shrinks
        // to the one group left.
        popupView(activity, R.id.btnPositive).performClick()
        idleUntil { groups.value?.size == 1 }
        assertEquals(listOf("Second"), groups.value!!.map { it.channelName })
        assertEquals(listOf(second), repository.getMyDeviceIds())
        assertEquals(listOf("Second"), runBlocking { repository.getAllMyChannelMap() }.keys.map { it.name })
    }
}
