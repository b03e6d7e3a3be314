package com.belnelia.push

import com.belnelia.WMApplication
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A push message delivered to the messaging service is parsed and stored for the push list. */
@RunWith(RobolectricTestRunner::class)
class PushReceiveTest {
    @Test
    fun receivedMessageIsStored() {
        val app = RuntimeEnvironment.getApplication() as WMApplication
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm")
                .addData("alert", "Motion")
                .addData("deviceId", "7")
                .addData("event_type", "1")
                .build()
        )
        // The service stores the message on a background coroutine.
        var stored = runBlocking { app.component.pushMessageRepository.loadPushMessages() }
        for (i in 0 until 50) {
            if (stored.isNotEmpty()) break
            Thread.sleep(100)
            stored = runBlocking { app.component.pushMessageRepository.loadPushMessages() }
        }
        assertEquals(1, stored.size)
        assertEquals("7", stored[0].deviceId)
    }
}
