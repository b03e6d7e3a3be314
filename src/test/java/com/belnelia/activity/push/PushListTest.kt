/*
 * Checks the push history screen against messages saved straight into the push message repository
 * for devices put into DeviceChannelRegistry. Each test first registers devices and stores
 * messages, then opens PushListActivity and polls its view model until the background load has
 * produced rows. Rows are matched by the start of their text, which is the device name, or the
 * message text when no registered device matches. Tapping a row either starts PlayActivity with
 * the event's timing in extras and the matching channels selected, or shows the
 * unregistered-device dialog. Koin is stopped after every test so that the next test's application
 * can start it again.
 */
package com.belnelia.activity.push

import android.os.Looper
import android.widget.TextView
import app.calendar.PopupDialogFragment
import app.device.DeviceChannelRegistry
import app.model.PushListItem.ChildPushItem
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.WMApplication
import com.belnelia.activity.play.PlayActivity
import com.priveria.wisenetmobile.android.R
import com.belnelia.settings.LegacyEventType
import device.dto.PushMessageDto
import event.ChannelEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The push history: stored messages listed by day, a row opening playback of its event. */
@RunWith(RobolectricTestRunner::class)
class PushListTest {
    /**
     * Read again on each use, so it always returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WMApplication
    /**
     * One day in milliseconds (86,400,000), used to date messages yesterday and three days back.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Stops the global Koin context that the application started, so the next test's application
     * can start it again.
     */
    @After
    fun stopDi() = stopKoin()

    /** A registered device with channels 0 and 2. */
    private fun device(name: String, uid: String, id: Long, hbirdId: String = "") {
        // The name doubles as the user id, the uid becomes the serial number that messages match
        // on, and hbirdId becomes the address that messages with an empty uid match on.
        val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId(name)
            .setDeviceTypeName("NVR").setSerialNumber(uid).setAddress(hbirdId).setSessionId(id).build()
        // Channel ids are id + number + 1, so the device with id 51_000 gets channels 51_001
        // (number 0) and 51_003 (number 2); the push list test relies on these ids.
        for (number in listOf(0, 2)) {
            session.addChannel(
                PlaybackSession.Builder().setName("$name $number").setChannelId(id + number + 1)
                    .setStreamType(number).setPlaybackTime(id).build()
            )
        }
        // The list screen looks devices up here, so registration must come before open().
        DeviceChannelRegistry.addDevice(session)
    }

    /**
     * The mask lists channel numbers, and start is used as both the event's start time and its end
     * time; runBlocking makes sure the message is stored before the screen loads.
     */
    private fun save(uid: String, receivedAt: Long, start: Long, mask: List<Int>, dst: Int = 0, overlap: Int = 0, msg: String = "msg",
                     deviceId: String = "", type: String = "1") = runBlocking {
        val event = ChannelEvent(dst, overlap, null, 0.0, ArrayList(mask), false, type, start, "", start)
        app.component.pushMessageRepository.saveMessage(
            PushMessageDto(uid, deviceId, receivedAt, arrayListOf(event), msg, "Motion", "", start, 1)
        )
    }

    /**
     * setup() takes the activity through create, start and resume, which starts its background
     * load of the stored messages.
     */
    private fun open(): PushListActivity = Robolectric.buildActivity(PushListActivity::class.java).setup().get()

    /** Waits for the list to hold a row starting with this device name. */
    private fun row(screen: PushListActivity, name: String): ChildPushItem {
        // Up to 50 polls, 100 ms apart (about five seconds), each running pending main-looper work
        // first so that LiveData updates arrive.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            // Flattens every day group into one list of rows, treating a null group as empty, and
            // returns the first row whose text begins with the name.
            screen.viewModel.listState.value?.values?.flatMap { it ?: emptyList() }
                ?.firstOrNull { it.content.startsWith(name) }?.let { return it }
            Thread.sleep(100)
        }
        // The list never showed the row within the polling window.
        throw AssertionError("no row for $name")
    }

    @Test
    fun messagesAreListedByDayWithDeviceAndChannels() {
        // Channels 0 and 2 are shown as "ch 01" and "ch 03", one above their numbers and two
        // digits wide.
        device("Garage", "UID-51", 51_000L)
        val now = System.currentTimeMillis()
        save("UID-51", now, now - 60_000, listOf(0, 2))
        save("UID-51", now - day, now - day, listOf(0))
        // Three days back falls outside today and yesterday, so its header is expected to be a
        // plain date.
        save("UID-51", now - 3 * day, now - 3 * day, listOf(2))

        val screen = open()
        // The newest message masks both channels, so its row lists both of them.
        assertEquals("Garage / ch 01, 03", row(screen, "Garage").content)
        // Header dates in the map's own key order, which this test expects to run from newest to
        // oldest.
        val headers = screen.viewModel.listState.value!!.keys.map { it.date }
        // Formats the date in GMT, because that is how the older day's header is expected to read.
        val older = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(now - 3 * day))
        val today = headers.indexOf(app.getString(R.string.lang_today))
        val yesterday = headers.indexOf(app.getString(R.string.lang_yesterday))
        // Today's header must exist and come first, then yesterday's, then the dated one; the
        // header list is printed if the order fails.
        assertTrue(headers.toString(), today >= 0 && yesterday > today && headers.indexOf(older) > yesterday)
    }

    @Test
    fun aMessageWithoutUidNamesItsDeviceByCloudIdAndItsTypeByCode() {
        // The cloud id HB-53 is stored as the device address, and a message with an empty uid is
        // matched on it.
        device("Porch", "UID-53", 53_000L, hbirdId = "HB-53")
        val now = System.currentTimeMillis()
        // "object" is part of ObjectDetection's code only; later codes must not turn it into a rule event.
        save("", now, now, listOf(0), deviceId = "HB-53", type = "object")

        // The row still carries the device name even though the message has no uid.
        val item = row(open(), "Porch")
        assertEquals("Porch / ch 01", item.content)
        assertEquals(LegacyEventType.ObjectDetection, item.eventType)
    }

    @Test
    fun aRowSelectsItsChannelsAndOpensPlaybackAtTheEvent() {
        device("Shed", "UID-52", 52_000L)
        val now = System.currentTimeMillis()
        // Received ten minutes ago: playback starts at the event.
        save("UID-52", now - 600_000, now - 660_000, listOf(0, 2), dst = 1, overlap = 3)

        val screen = open()
        // The click may start playback only after background work, so the started intent is polled
        // for below.
        screen.onPushItemClick(row(screen, "Shed"))
        var next = shadowOf(screen).nextStartedActivity
        // Up to 50 more tries, 100 ms apart, idling the main looper between them.
        for (i in 0 until 50) {
            if (next != null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(screen).nextStartedActivity
        }
        assertNotNull(next)
        assertEquals(PlayActivity::class.java.name, next.component!!.className)
        // The start extra is the event's start (660,000 ms ago), not the time the message was
        // received (600,000 ms ago).
        assertEquals(now - 660_000, next.getLongExtra("PUSH_START_TIME", 0))
        assertEquals(1, next.getIntExtra("PUSH_DST", 0))
        assertEquals(3, next.getIntExtra("PUSH_OVERLAP_ID", 0))
        assertEquals(PlayActivity.EntryPoint.PUSH_LIST.point, next.getStringExtra("PLAY_ENTRY_POINT"))
        // Only the two channels of the device with id 52_000 (numbers 0 and 2, so ids 52_001 and
        // 52_003) are selected before playback opens.
        assertEquals(setOf(52_001L, 52_003L), DeviceChannelRegistry.getChannelMap().keys)
    }

    @Test
    fun aMessageOfARemovedDeviceShowsTheUnregisteredDialog() {
        // No device is registered with UID-GONE, so the row is found by its message text "Gone".
        val now = System.currentTimeMillis()
        save("UID-GONE", now, now, listOf(0), msg = "Gone")
        val screen = open()
        screen.onPushItemClick(row(screen, "Gone"))
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog is looked up by the tag the screen uses for it, and is null until the
            // click's work has run.
            val dialog = screen.supportFragmentManager.findFragmentByTag(screen.notExistChannelTag) as PopupDialogFragment?
            if (dialog != null) {
                val message = dialog.getContentView()!!.findViewById<TextView>(R.id.tvMessage)
                // Returning ends the test as soon as the dialog's message has been checked.
                return assertEquals(app.getString(R.string.lang_unregistDevice_no_play), message.text.toString())
            }
            Thread.sleep(100)
        }
        throw AssertionError("no unregistered-device dialog")
    }
}
