/*
 * Counts down a lockout on PasswordActivity in one-second ticks, writing the remaining seconds to
 * the screen and AppPreferences, then on finish shows the keypad again and clears the error, fail
 * count and stored seconds.
 */
package com.belnelia.activity.setup;

import android.os.CountDownTimer;

import com.belnelia.settings.AppPreferences;

public final class LockoutTimer extends CountDownTimer {
    final PasswordActivity activity;
    LockoutTimer(long j, PasswordActivity passwordActivity) {
        super(j, 1000L);
        this.activity = passwordActivity;
    }

    @Override
    public void onFinish() {
        this.activity.setLockoutState(false, 0L);
        activity.showError("");
        this.activity.setFailCount(0);
        AppPreferences.INSTANCE.setLockRemainSeconds(0L);
    }

    @Override
    public void onTick(long j) {
        // Show the remaining seconds, rounded up.
        PasswordActivity.bindingOf(this.activity).tvCount.setText(String.valueOf((j / 1000) + 1));
        // Stored so PasswordActivity.initUi can resume the countdown when the screen is reopened
        // during a lockout.
        AppPreferences.INSTANCE.setLockRemainSeconds((j / 1000) + 1);
    }
}
