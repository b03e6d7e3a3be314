/*
 * Sends FCM data payloads straight into MyFirebaseMessagingService.onMessageReceived and checks
 * where they end up: in the push message repository, as a system notification, or as the push_msg
 * popup on an open activity. The service stores on a background coroutine, so stored() and the
 * notification and popup loops poll up to 50 times at 100 ms instead of asserting at once. Whether
 * a notification or a popup appears depends on whether a screen is open, and popupOnOpenScreen()
 * opens one first.
 */
package com.belnelia.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.device.DeviceChannelRegistry
import app.proxy.DeviceSession
import com.belnelia.WMApplication
import com.belnelia.activity.push.PushListActivity
import com.belnelia.activity.setup.AboutActivity
import com.belnelia.settings.AppPreferences
import com.google.firebase.messaging.RemoteMessage
import com.priveria.wisenetmobile.android.R
import device.dto.PushMessageDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message delivered to the messaging service is parsed and stored for the push list, then shown:
 * as a system notification in the background, as the in-app popup in the foreground.
 */
@RunWith(RobolectricTestRunner::class)
class PushReceiveTest {
    /**
     * A getter, so each access returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WMApplication

    @After
    fun stopDi() = stopKoin()

    private fun receive(vararg data: Pair<String, String>) {
        // A new service is created for each message, and its receive method is called directly,
        // with no Firebase connection involved.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(mapOf(*data)).build())
    }

    /**
     * Blocks the test thread until the repository returns every stored message.
     */
    private fun all(): List<PushMessageDto> = runBlocking { app.component.pushMessageRepository.loadPushMessages() }

    /** The service stores on a background coroutine: waits for the message of this device id. */
    private fun stored(deviceId: String): PushMessageDto? {
        // Returns null only after about five seconds without a match.
        for (i in 0 until 50) {
            all().firstOrNull { it.deviceId == deviceId }?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun receivedMessageIsStored() {
        receive("alert" to "Motion", "deviceId" to "7", "event_type" to "1")
        assertNotNull(stored("7"))
    }

    @Test
    fun threePayloadFormsGiveTheirChannels() {
        // Channel events: the channel is a bit mask (5 = channels 0 and 2), times in seconds.
        receive(
            "alert" to "Motion", "deviceId" to "11", "msg" to "Porch", "event_type" to "1",
            "channel_event" to """[{"event_type":1,"start_time":1700000000,"end_time":1700000060,"channel":5}]"""
        )
        // Rule events: channels from the sub-events' masks, the rule name URL-encoded.
        receive(
            "alert" to "Rule", "deviceId" to "12", "msg" to "Porch",
            "event" to """[{"rule_name":"Zone%201","time":1700000100,"sub_events":[{"event_type":"Loitering","channel":2}]}]"""
        )
        // SSM: the channel is an array of numbers.
        receive(
            "alert" to "Door", "deviceId" to "13", "msg" to "Hall", "push_type" to "SSM",
            "event" to """[{"rule_name":"Door","time":1700000200,"sub_events":[{"event_type":"Alarm","channel":[3,4]}]}]"""
        )

        // Mask 5 is binary 101, bits 0 and 2, hence channels 0 and 2. A start_time of 1700000000
        // seconds becomes 1700000000000 ms.
        val mask = stored("11")!!.channelsEvent.single()
        assertEquals(listOf(0, 2), mask.channelsName)
        assertEquals(1700000000000L, mask.startTime)
        assertFalse(mask.isRuleEvent)
        assertEquals("Porch", stored("11")!!.msg)

        val rule = stored("12")!!.channelsEvent.single()
        // The sub-event mask 2 is binary 10, bit 1 only, hence channel 1. Zone%201 is URL-decoded
        // to Zone 1 and used as the event type.
        assertEquals(listOf(1), rule.channelsName)
        assertEquals("Zone 1", rule.eventType)
        assertTrue(rule.isRuleEvent)
        assertEquals(1700000100000L, stored("12")!!.eventTime)

        val ssm = stored("13")!!.channelsEvent.single()
        // For SSM the channel array is kept as it is, not read as a mask.
        assertEquals(listOf(3, 4), ssm.channelsName)
        assertEquals(1700000200000L, ssm.startTime)
    }

    @Test
    fun pushOffInSettingsDropsTheMessage() {
        // The setting is restored in finally, so even a failing receive leaves push on for the
        // rest of this test and for later tests.
        AppPreferences.setB2bEventUse(false)
        try {
            receive("alert" to "Motion", "deviceId" to "21", "event_type" to "1")
        } finally {
            AppPreferences.setB2bEventUse(true)
        }
        // Message 22 is awaited before message 21 is checked as absent, giving the service's
        // background stores time to run.
        receive("alert" to "Motion", "deviceId" to "22", "event_type" to "1")
        assertNotNull(stored("22"))
        assertNull(all().firstOrNull { it.deviceId == "21" })
    }

    @Test
    fun inTheBackgroundANotificationOpensThePushList() {
        receive(
            "alert" to "Motion", "deviceId" to "31", "msg" to "Porch", "event_type" to "1",
            "channel_event" to """[{"event_type":1,"start_time":1700000000,"channel":4}]"""
        )
        // No activity is built in this test, which is the background case where a notification is
        // posted.
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        for (i in 0 until 50) {
            if (manager.allNotifications.isNotEmpty()) break
            Thread.sleep(100)
        }
        val notification = manager.allNotifications.single()
        // Mask 4 is binary 100, bit 2, channel 2, shown one-based as Ch 3 after the msg value
        // Porch.
        assertEquals("Porch_Ch 3", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The saved intent inside the pending intent tells which screen a tap opens.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PushListActivity::class.java.name, tap.component!!.className)
    }

    /** A screen is open: the popup names the device and its channels; a tap opens the push list. */
    private fun popupOnOpenScreen(): Pair<AboutActivity, DialogFragment> {
        // The session's serial number equals the payload's uid, which lets the popup name the
        // device.
        val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Porch")
            .setDeviceTypeName("NWC").setSerialNumber("UID-41").setSessionId(41_000L).build()
        DeviceChannelRegistry.addDevice(session)
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        receive(
            "alert" to "Motion", "uid" to "UID-41", "deviceId" to "41", "msg" to "Porch", "event_type" to "1",
            "channel_event" to """[{"event_type":1,"start_time":1700000000,"channel":6}]"""
        )
        // Each pass runs pending main-thread work, where the popup fragment gets added. A popup is
        // returned only once its dialog is showing.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            val popup = screen.supportFragmentManager.findFragmentByTag("push_msg") as DialogFragment?
            if (popup?.dialog?.isShowing == true) return screen to popup
            Thread.sleep(100)
        }
        throw AssertionError("no push popup")
    }

    @Test
    fun inTheForegroundThePopupShowsTheDeviceAndOpensThePushList() {
        val (screen, popup) = popupOnOpenScreen()
        val view = popup.dialog!!.window!!.decorView
        // Mask 6 is binary 110, bits 1 and 2, shown one-based with two digits as CH 02, 03. While
        // a screen is open, no notification is posted.
        assertEquals("Porch | CH 02, 03", view.findViewById<TextView>(R.id.tvPushTitle).text.toString())
        assertEquals(0, shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).size())

        (view.findViewById<TextView>(R.id.tvPushTitle).parent as android.view.View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PushListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMessageThatDoesNotParseShowsNoPopup() {
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The broadcast is sent directly with [1] as the message extra, which the receiver cannot
        // read as a message, so no popup fragment may be added.
        screen.sendBroadcast(android.content.Intent("Belnelia_mobile.push_message").putExtra("RECEIVE_MSG", "[1]"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("push_msg"))
    }

    @Test
    fun thePopupClosesItselfAfterFiveSeconds() {
        val (_, popup) = popupOnOpenScreen()
        // The wait is in real time, just past five seconds. Idling then runs the main-thread tasks
        // that are due, which closes the dialog.
        Thread.sleep(5300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.dialog?.isShowing == true)
    }
}
