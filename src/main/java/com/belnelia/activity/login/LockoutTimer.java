/*
 * Counts down a login lockout in one-second ticks, showing and saving the seconds left; on finish
 * it restores the keypad layout, clears the status text and fail count, and zeroes the saved
 * remainder.
 */
package com.belnelia.activity.login;

import android.os.CountDownTimer;

import com.belnelia.settings.AppPreferences;

public final class LockoutTimer extends CountDownTimer {
    final PasswordLoginActivity activity;

    LockoutTimer(long millisInFuture, PasswordLoginActivity activity) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.setLockoutActive(false, 0L);
        this.activity.showError("");
        this.activity.setFailCount(0);
        AppPreferences.INSTANCE.setLockoutRemaining(0L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so adding one shows 30 at 29,400 ms left and 1 during the
        // last second, never 0.
        PasswordLoginActivity.bindingOf(this.activity).tvCount.setText(String.valueOf((millisUntilFinished / (long)1000) + (long)1));
        AppPreferences.INSTANCE.setLockoutRemaining((millisUntilFinished / (long)1000) + (long)1);
    }
}
