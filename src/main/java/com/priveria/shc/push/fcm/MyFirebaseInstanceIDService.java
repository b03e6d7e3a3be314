package com.priveria.shc.push.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

  private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

  @Override
  public final void onTokenRefresh() {
    // Each refreshed token is forwarded to the push factory for registration.
    String deviceRegistrationToken = FirebaseInstanceId.getInstance().getToken();
    FcmPushFactory.getInstance().registerToken(deviceRegistrationToken);
  }

}
