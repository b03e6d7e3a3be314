/*
 * Builds and posts one system notification for a parsed push message. It tallies event types and
 * distinct channel numbers from the channel events, and turns them into a title and a short text
 * with a GMT time. The notification goes on the "event_noti" channel with an id hashed from the
 * uid or device id, so a message with the same id replaces the earlier notification. Tapping it
 * opens PushListActivity.
 */
package com.belnelia.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.priveria.wisenetmobile.android.R
import com.belnelia.WMApplication
import com.belnelia.activity.push.PushListActivity
import device.dto.PushMessageDto
import com.belnelia.settings.AppPreferences
import app.ui.AppExtensionsKt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal class PushNotifier {
    fun showNotification(originData: String, pushData: PushMessageDto) {
        // Repeats the service's check, so nothing is posted while pushes are disabled.
        if(!AppPreferences.isPushEnabled) return

        // Counts events per event type; only its size is used below.
        val eventMap: LinkedHashMap<String, Int> = linkedMapOf()
        // Distinct channel numbers in first-seen order; contains() removes duplicates while
        // keeping that order.
        val channelList: ArrayList<Int> = arrayListOf()
        for(i in 0..<pushData.channelsEvent.size) {
            val eventType = pushData.channelsEvent[i].eventType
            eventMap[eventType] = (eventMap[eventType] ?: 0) + 1

            for(j in 0..<pushData.channelsEvent[i].channelsName.size) {
                if(!channelList.contains(pushData.channelsEvent[i].channelsName[j])
                ) {
                    channelList.add(pushData.channelsEvent[i].channelsName[j])
                }
            }
        }

        //텍스트 준비
        //title
        val title = if(channelList.size == 0) {
            pushData.msg
        } else if(channelList.size == 1) {
            "${pushData.msg}_Ch ${channelList[0] + 1}"
        }
        else {
            "${pushData.msg}_${channelList.size}Chs"
        }

        //text
        val dateFormat = SimpleDateFormat("HH:mm:ss")
        // Uses GMT rather than the device's zone, so an eventTime of 3600000 milliseconds shows as
        // "01:00:00".
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        val date = Date(pushData.eventTime)
        val time = dateFormat.format(date)
        // Only the first channel event is named: a rule event shows its raw eventType, and any
        // other event shows its parsed label. One event type gives "label   time". Several give
        // "label (+ n)", where n counts every distinct type, including the first. No events give
        // empty text.
        val text = if(eventMap.size == 1) {
            val eventStr = if (pushData.channelsEvent[0].isRuleEvent) {
                "${pushData.channelsEvent[0].eventType}"
            } else {
                "${AppExtensionsKt.parseEventType(pushData.channelsEvent[0].eventType).label}"
            }
            "$eventStr   $time"
        } else if(eventMap.size > 1) {
            val eventStr = if (pushData.channelsEvent[0].isRuleEvent) {
                "${pushData.channelsEvent[0].eventType}"
            } else {
                "${AppExtensionsKt.parseEventType(pushData.channelsEvent[0].eventType).label}"
            }
            "$eventStr (+ ${eventMap.size})"
        }
        else {
            ""
        }

        // getIdentifier returns 0 if no such mipmap exists.
        val id = WMApplication.appContext.resources.getIdentifier("ic_launcher", "mipmap", WMApplication.appContext.packageName)

        val uid = pushData.uid
        val deviceId = pushData.deviceId

        // Notification id: from the uid, or from the device id when the uid is empty
        val notifySeq = (if (uid.isEmpty()) {
            deviceId
        } else {
            uid
        }).hashCode()

        val notificationBuilder: NotificationCompat.Builder
        val intent = Intent(WMApplication.appContext, PushListActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code equals the notification id, so FLAG_UPDATE_CURRENT updates the pending
        // intent for a repeated id.
        val pendingIntent = PendingIntent.getActivity(WMApplication.appContext, notifySeq, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationManager = WMApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O; creating an existing channel id again
        // keeps that single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("event_noti", WMApplication.appContext.getString(R.string.lang_event_alarm), NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
            notificationBuilder = NotificationCompat.Builder(WMApplication.appContext, channel.id)
        } else {
            notificationBuilder = NotificationCompat.Builder(WMApplication.appContext)
        }

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        with(notificationBuilder) {
            setSmallIcon(id)
            setContentTitle(title)
            setContentText(text)
            setAutoCancel(true)
            setSound(soundUri)
            setContentIntent(pendingIntent)
        }

        // Notifying with an id already shown replaces that notification.
        notificationManager.notify(notifySeq, notificationBuilder.build())
    }
}
