/*
 * launch finds the launcher activity through the package manager's launch intent and brings it up
 * with Robolectric's setup, after granting the notification permission. shoot draws the window's
 * decor view into a PNG under target/screenshots. The test runs launch and closes the two
 * first-run popups, whose confirm buttons findInDialogs finds. It then checks that the main screen
 * was started and the intro is finishing.
 */
package com.belnelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.belnelia.activity.main.MainActivity;
import com.priveria.wisenetmobile.android.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as Android does: the Application and the launcher activity from the manifest,
 * then the main looper. Also the README's start command: it writes the window to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user answers the notification permission prompt with "allow".
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The launcher comes from the manifest's launch intent, so the test starts whichever
        // activity the app declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        return controller.get();
    }

    public static void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is as large as the laid-out decor view; a view with zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG ignores the quality value. A false result from compress fails the test instead
            // of leaving a broken file.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
    }

    @Test
    public void launcherShowsFirstRunPopupsThenOpensMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WMApplication);
        Activity intro = launch();
        // Advancing the main looper's clock by two seconds runs work the intro posts with a delay,
        // such as showing its first popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shoot(intro, "intro");

        // First run: the analytics popup, then the decode popup, each closed by its confirm button.
        for (int popup = 0; popup < 2; popup++) {
            // After each click, only the next popup still shows, so the same lookup finds a new
            // confirm button.
            View confirm = findInDialogs((FragmentActivity) intro, R.id.btnOk);
            assertNotNull("popup " + popup, confirm);
            confirm.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric records started activities instead of launching them, so the intro's handoff
        // is read back here.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    /**
     * Only dialog fragments whose dialog is currently showing are searched. The first matching
     * view wins, and null means no showing dialog has the id.
     */
    static View findInDialogs(FragmentActivity activity, int id) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    View view = dialog.findViewById(id);
                    if (view != null) return view;
                }
            }
        }
        return null;
    }
}
