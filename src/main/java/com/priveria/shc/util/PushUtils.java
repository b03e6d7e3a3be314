package com.priveria.shc.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Push helpers of the web program. The UDID lives in the preferences file "" under "udid", where
 * the PushManager plug-in reads it.
 */
public class PushUtils {
    /**
     * Whether Google Play services can deliver push here; the answer is also kept under key in
     * the preferences file prefsName.
     */
    public static boolean isServiceAvailable(Activity activity, String prefsName, String key) {
        boolean available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
        activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, available).apply();
        return available;
    }

    public static void saveUdid(Context context, String udid) {
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("udid", udid).apply();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
