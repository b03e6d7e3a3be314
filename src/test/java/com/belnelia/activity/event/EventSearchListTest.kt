package com.belnelia.activity.event

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.WMApplication
import com.belnelia.activity.main.MainScreenTest
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import constant.ActionType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.cloud.DeviceStandIn

/** The event search screen, started for one channel's events of one day, lists the events the recorder reports. */
@RunWith(RobolectricTestRunner::class)
class EventSearchListTest {
    private val app = RuntimeEnvironment.getApplication() as WMApplication
    private val recorder = DeviceStandIn("NVR-400", "00:16:6C:AA:BB:EE", 4, "admin", "4dm1n!").start()

    @Before
    fun freshStart() = MainScreenTest.forgetStoredDevices()

    @After
    fun stop() {
        recorder.stop()
        stopKoin()
    }

    @Test
    fun listsTheDaysEventsOfAChannel() {
        val gate = runBlocking {
            val session = DeviceSession.Builder("admin", "4dm1n!").setContext(app).setUserId("Yard")
                .setModelName("NVR-400").setDeviceTypeName("NVR").setProxy("127.0.0.1", recorder.port()).setProtocol("IP").build()
            (session.deviceModel as GarbevanCamera).deviceInfo =
                GarbevanSystemDeviceInfo().apply { Model = "NVR-400"; FirmwareVersion = "1.00" }
            val channels = arrayListOf(PlaybackSession.Builder().setName("Lobby").setStreamType(0).build(),
                PlaybackSession.Builder().setName("Gate").setStreamType(1).build())
            app.component.deviceRepository.addDeviceWithAllChannel(session, channels, {}, {})
            // Gate, the second channel, is the one searched; its id and number are read only after
            // the device has been stored.
            channels[1]
        }
        val intent = Intent(app, EventSearchListActivity::class.java)
            .putExtra(ActionType.DEVICE_ID.name, gate.deviceId)
            .putExtra(ActionType.CHANNEL_NUM.name, gate.channelNumber.toLong())
            .putExtra(ActionType.DATE_FROM.name, "2024-05-01")
        val activity = Robolectric.buildActivity(EventSearchListActivity::class.java, intent).setup().get()
        // The list stays null until the search answers, so any non-null value, even an empty list,
        // ends the wait.
        MainScreenTest.idleUntil { activity.viewModel.eventList.value != null }

        // The day's recordings without the continuous one: the motion event at 10:00, on Gate.
        val events = activity.viewModel.eventList.value!!
        assertEquals(listOf("MotionDetection"), events.map { it.type })
        assertEquals(listOf("2024-05-01 10:00:00"), events.map { it.startTime })
        assertEquals(listOf("Gate"), events.map { it.channelName })
        assertEquals(null, activity.viewModel.error.value)
        // The RecyclerView is taken as the first child of the fragment's root view, which is cast
        // to a ViewGroup.
        val list = activity.eventSearchListFragment.view!!.let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        assertEquals(1, list.adapter!!.itemCount)
    }
}
