/*
 * Returns the default FirebaseApp from FirebaseApp.getInstance(); the Firebase receiver is only
 * handed to Intrinsics.g and plays no part in the result.
 */
package app.firebase;

import app.firebase.FirebaseApp;

import internal.Intrinsics;

public final class FirebaseAppKt {
    public static final FirebaseApp getApp(Firebase receiver) {
        Intrinsics.g(receiver, "receiver$0");
        FirebaseApp app = FirebaseApp.getInstance();
        Intrinsics.b(app, "FirebaseApp.getInstance()");
        return app;
    }
}
