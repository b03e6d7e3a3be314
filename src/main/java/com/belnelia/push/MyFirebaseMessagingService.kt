/*
 * Handles incoming cloud push messages when pushes are enabled. It sanitizes and parses the
 * message data, then saves the parsed message on an IO coroutine. While the app is in the
 * background it posts a system notification through PushNotifier; otherwise it broadcasts the raw
 * data to this app's package. Token refreshes are only logged.
 */
package com.belnelia.push

import app.analytics.AnalyticsLogger
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.belnelia.WMApplication
import com.belnelia.common.log.LOG
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repository.local.NotificationHelper
import com.belnelia.settings.AppPreferences
import app.ui.ViewUtils.sanitizeJson

@AndroidEntryPoint
class MyFirebaseMessagingService : HiltFirebaseMessagingService() {
    @Inject
    lateinit var pushMessageRepository: NotificationHelper

    override fun onMessageReceived(messages: RemoteMessage) {
        super.onMessageReceived(messages)

        // Returning here, before the logging, counting and parsing steps, drops the message
        // entirely.
        if(!AppPreferences.isPushEnabled) return

        LOG.d("MY MSG", messages.data)

        // statCount grows only while the analytics reporter is enabled.
        if(AnalyticsLogger.reporter.isEnabled) AppPreferences.statCount++
        try {
            val sanitized = sanitizeJson(messages.data.toString())
            val push = PushMessageParser().parse(sanitized)

            // A null parse result is dropped without saving or notifying.
            if (push != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    pushMessageRepository.saveMessage(push)

                    // The background check runs after the save has finished, inside the coroutine.
                    if ((application as WMApplication).isInBackground) {
                        PushNotifier().showNotification(sanitized, push)
                    }
                    else {
                        val intent = Intent("Belnelia_mobile.push_message")
                        intent.setPackage(packageName)
                        intent.putExtra("RECEIVE_MSG", messages.data.toString())
                        // The broadcast carries the unsanitized data string, not the sanitized
                        // one.
                        sendBroadcast(intent)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures in sanitizing or parsing drop the message; exceptions inside the launched
            // coroutine are not caught here.
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LOG.e("NEW PUSH TOKEN", "received")
    }
}
