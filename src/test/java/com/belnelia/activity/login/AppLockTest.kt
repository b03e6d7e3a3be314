/*
 * Drives the PIN screens by clicking keypad buttons: setting a PIN twice, changing it, turning it
 * off, and entering it at login. It also covers the lockout after three wrong entries, which
 * outlives a recreated login screen. Other tests check that the intro screen, and a screen coming
 * back to the foreground, start the login screen once a PIN is set. Preferences outlive a test, so
 * off runs before and after each test. It disables and clears the PIN, resets the counters and
 * timers, and writes back the two dialog flags read at the start.
 */
package com.belnelia.activity.login

import android.app.Activity
import android.os.Looper
import android.view.View
import com.belnelia.activity.main.MainActivity
import com.belnelia.activity.setup.AboutActivity
import com.belnelia.activity.setup.PasswordActivity
import com.belnelia.settings.AppPreferences
import com.priveria.wisenetmobile.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** App lock: the PIN set in the settings, asked for at start and on return to the foreground, the lockout. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    /**
     * Indexed by digit value, so keys[3] is btn3; type uses this to map each character of a PIN to
     * its button.
     */
    private val keys = listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)
    private var firebaseDialog = true
    private var decodeDialog = true

    @Before
    fun clean() {
        // These are saved before off first runs, so the same call in the teardown puts back the
        // values these flags had before the test, undoing the launcher test's changes.
        firebaseDialog = AppPreferences.isFirebaseDialogRequired()
        decodeDialog = AppPreferences.isDecodeSettingRequired()
        off()
    }

    @After
    fun stopDi() {
        off()
        stopKoin()
    }

    fun off() {
        AppPreferences.setPasswordEnabled(false)
        AppPreferences.setPassword("")
        AppPreferences.setFailCount(0)
        AppPreferences.setCloseTime(0)
        AppPreferences.setLockRemainSeconds(0)
        AppPreferences.setFirebaseDialogDone(firebaseDialog)
        AppPreferences.setDecodeSettingPending(decodeDialog)
    }

    private fun type(screen: Activity, pin: String) {
        for (digit in pin) {
            // A Char minus '0' gives the digit as an Int. Any character other than 0 to 9 would
            // index outside the list and throw.
            screen.findViewById<View>(keys[digit - '0']).performClick()
            // Advances the main looper's clock by 600 ms after each key, so tasks the screen posts
            // with a delay of up to that long run before the next key.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
    }

    private fun setPin(pin: String) {
        val controller = Robolectric.buildActivity(PasswordActivity::class.java).setup()
        // The PIN is entered twice, as entry and confirmation; the screen is expected to finish
        // after the second entry.
        type(controller.get(), pin)
        type(controller.get(), pin)
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    private fun login() = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup()

    @Test
    fun pinIsSetChangedAndTurnedOffInSettings() {
        setPin("1234")
        assertTrue(AppPreferences.isPasswordEnabled())

        // Change: the old PIN, then the new one twice.
        val change = Robolectric.buildActivity(PasswordActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), PasswordActivity::class.java).putExtra("CHANGE_PASSWORD", true)).setup().get()
        type(change, "1234")
        type(change, "5678")
        type(change, "5678")
        assertTrue(change.isFinishing)

        // Off: the current PIN confirms it; the old one no longer does.
        val off = Robolectric.buildActivity(PasswordActivity::class.java).setup().get()
        type(off, "1234")
        assertFalse(off.isFinishing)
        type(off, "5678")
        assertTrue(off.isFinishing)
        assertFalse(AppPreferences.isPasswordEnabled())
    }

    @Test
    fun launcherAsksForThePinWhenOneIsSet() {
        setPin("2580")
        // With both dialog flags false and the notification permission granted, two seconds of
        // looper time are enough for the intro screen to start the login screen.
        AppPreferences.setFirebaseDialogDone(false)
        AppPreferences.setDecodeSettingPending(false)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(PasswordLoginActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test
    fun rightPinOpensMainWrongPinIsRefused() {
        setPin("2580")
        val screen = login().get()
        type(screen, "1111")
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
        type(screen, "2580")
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun threeWrongPinsLockOutAlsoAfterARestart() {
        setPin("2580")
        val first = login()
        // Three wrong entries, with 600 ms of idling after each key, must hide the keypad footer.
        repeat(3) { type(first.get(), "1111") }
        assertEquals(View.GONE, first.get().binding.layoutFooter.visibility)
        // Five seconds pass and the screen is destroyed, so the lockout has to be picked up again
        // by a new instance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        first.pause().stop().destroy()

        // Reopened within the lockout: the keypad stays hidden.
        val again = login()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, again.get().binding.layoutFooter.visibility)

        // After the lockout the keypad is back and the right PIN opens the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // As measured here, the keypad is still hidden about six seconds after the third wrong
        // entry and shown again after 30 more seconds, so the lockout ends between those two
        // points.
        assertEquals(View.VISIBLE, again.get().binding.layoutFooter.visibility)
        type(again.get(), "2580")
        assertEquals(MainActivity::class.java.name, shadowOf(again.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun returningToTheForegroundAsksForThePin() {
        setPin("2580")
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup()
        // Drains every activity started during setup, so the next one read is the one started by
        // the return to the foreground.
        while (shadowOf(screen.get()).nextStartedActivity != null) { }
        screen.pause().stop()
        // Stopping the screen and starting it again stands for leaving the app and coming back to
        // it.
        screen.start().resume()
        val lock = shadowOf(screen.get()).nextStartedActivity
        assertEquals(PasswordLoginActivity::class.java.name, lock.component!!.className)
        assertTrue(lock.getBooleanExtra("ACTIVITY_START_MODE", false))
    }
}
