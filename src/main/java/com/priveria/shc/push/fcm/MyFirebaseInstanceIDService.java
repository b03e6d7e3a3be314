/*
 * Forwards each new FCM registration token to the shared FcmPushFactory instance. Despite its
 * name, the class extends FirebaseMessagingService.
 */
package com.priveria.shc.push.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

  private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

  @Override
  public final void onNewToken(String deviceRegistrationToken) {
    FcmPushFactory.getInstance().registerToken(deviceRegistrationToken);
  }

}
