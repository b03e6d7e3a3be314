/*
 * Shows a dialog explaining that a permission is needed and offering to open this app's system
 * settings page. OK dismisses the dialog and starts the application details settings screen with
 * the given request code, so the result returns to the activity's onActivityResult. Cancel, or a
 * tap outside the dialog, only dismisses it.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.priveria.wisenetmobile.android.R;

import app.calendar.PopupDialogFragment;
import app.ui.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {
    public static final void showSettingsDialog(final Activity activity, FragmentManager fragmentManager, final int requestCode, int messageResId) {
        // Fails at once when the activity or fragment manager is null.
        Intrinsics.checkNotNullParameter(activity, "mActivity");
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        final PopupDialogFragment.PositiveListener positiveListener = new PopupDialogFragment.PositiveListener() {
            @Override // app.calendar.PopupDialogFragment.PositiveListener
            public void onPositive(PopupDialogFragment popupDialogFragment) {
                Intrinsics.checkNotNullParameter(popupDialogFragment, "dialog");
                popupDialogFragment.dismiss();
                // Settings' application-details action with a "package:" URI opens the settings
                // page of this app rather than a list of apps.
                final Intent data = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + activity.getPackageName()));
                Intrinsics.checkNotNullExpressionValue(data, "Intent(Settings.ACTION_A\u2026+ mActivity.packageName))");
                // Only on API level 23 is the settings screen launched in a new task; on other
                // levels it starts in the current task.
                if (Build.VERSION.SDK_INT == 23) {
                    data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // With a null options bundle, the request code is what identifies the returned
                // result.
                ActivityCompat.startActivityForResult(activity, data, requestCode, null);
            }
        };
        final PopupDialogFragment.NegativeListener negativeListener = new PopupDialogFragment.NegativeListener() {
            @Override // app.calendar.PopupDialogFragment.NegativeListener
            public void onNegative(PopupDialogFragment popupDialogFragment) {
                Intrinsics.checkNotNullParameter(popupDialogFragment, "dialog");
                popupDialogFragment.dismiss();
            }
        };
        // The message comes from a string resource, the buttons are wired to the listeners above,
        // and build runs before show attaches the dialog with the tag "Premission".
        PopupDialogFragment.Builder builder = PopupDialogFragment.Companion.createMessage(activity);
        builder.setMessage(AppExtensionsKt.getStringFromRes(messageResId));
        builder.setNegativeButtonResId(R.string.lang_cancel, negativeListener);
        builder.setPositiveButtonResId(R.string.lang_ok, positiveListener);
        builder.setBottomPosition(true, 0);
        builder.setOutsideCancelable(true);
        builder.setBackgroundDim(true);
        builder.build();
        builder.show(fragmentManager, "Premission");
    }
}
