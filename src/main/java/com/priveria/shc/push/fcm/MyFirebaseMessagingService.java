/*
 * Handles incoming FCM messages. A data payload is turned into JSON and handed to FcmPushFactory.
 * If the user has notifications enabled, it is also shown as a system notification that opens
 * MainActivity with the payload attached. A message with no data entries shows no notification,
 * and the notification-enabled flag is stored on the shared factory instance.
 */
package com.priveria.shc.push.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priveria.shc.util.PushUtils;
import com.priveria.shcmobile.MainActivity;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

  @Override
  public final void onMessageReceived(RemoteMessage remoteMessage) {
    new StringBuilder("From: ").append(remoteMessage.getFrom());

    if (remoteMessage.getData().size() > 0) {
      // Each data key becomes a string field of the JSON object.
      JSONObject payload = new JSONObject(remoteMessage.getData());
      new StringBuilder("Message data payload: ").append(payload);

      FcmPushFactory.getInstance().handlePushData(payload);

      com.priveria.shc.push.PushPayloadHolder requestValue = FcmPushFactory.getInstance();
      // optString does not throw on a missing key, so the notification is still built without that
      // text.
      String title = payload.optString("device_name");
      String message = payload.optString("alert");
      boolean isNotiYn = PushUtils.isNotificationEnabled(this);
      requestValue.notificationEnabled = isNotiYn;
      if (isNotiYn) {
        // From Lollipop onwards the ic_stat_ic_stat_w drawable is used. Earlier releases use the
        // drawable named icon.
        boolean whiteIcon = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        String iconName = "icon";
        if (whiteIcon)
          iconName = "ic_stat_ic_stat_w";

        // getIdentifier returns 0 when no drawable with that name exists in this package.
        int iconId = getResources().getIdentifier(iconName, "drawable", getPackageName());
        // The current time cast to int serves as both the request code and the notification id.
        // Separate messages therefore get separate notifications and pending intents instead of
        // replacing each other, unless two arrive in the same millisecond.
        int requestCode = (int) System.currentTimeMillis();

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP brings it forward and finishes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("payload", payload.toString());

        // FLAG_UPDATE_CURRENT puts this payload into the extras of any matching pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder;

        // Android O and later need a channel to post a notification. Creating a channel whose id
        // already exists does not add a second one, so doing it on every message is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
          NotificationChannel mChannel = new NotificationChannel("event_noti", "Event Alarm", NotificationManager.IMPORTANCE_HIGH);
          notificationManager.createNotificationChannel(mChannel);
          notificationBuilder = new NotificationCompat.Builder(this, mChannel.getId());
        } else {
          notificationBuilder = new NotificationCompat.Builder(this);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setSmallIcon(iconId);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationManager.notify(requestCode, notificationBuilder.build());
      }
    }

    if (remoteMessage.getNotification() != null) {
      new StringBuilder("Message Notification Body: ").append(remoteMessage.getNotification().getBody());
    }
  }

}
