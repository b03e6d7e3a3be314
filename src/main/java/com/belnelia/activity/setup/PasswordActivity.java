/*
 * Routes each keypad tap, by the mode field, into one of three four-digit lists and acts when a
 * list fills: it compares the entry with another list or with the PIN in AppPreferences, then
 * saves a new PIN, advances the mode, or turns the PIN off and finishes. A mismatch shakes the
 * dots, blocks the keypad and posts a delayed reset. The fail count goes to AppPreferences on each
 * failure and in onStop, and LockoutTimer drives the lockout through setLockoutState and
 * showError. In verify mode onResume also offers a biometric prompt, and its success turns the PIN
 * off.
 */
package com.belnelia.activity.setup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import app.base.BaseActivity;
import app.databinding.PasswordLoginBinding;
import app.ui.AppExtensionsKt;
import com.priveria.wisenetmobile.android.R;
import com.belnelia.common.log.LOG;
import com.belnelia.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;
import viewmodel.BaseViewModel;

/**
 * Four-digit PIN screen with three flows picked in initUi: set a new PIN when none is enabled,
 * change it (old PIN first), or verify the PIN to turn it off. Three wrong PINs start a 30 second
 * lockout, which is restored from AppPreferences when the screen reopens.
 */
public final class PasswordActivity extends BaseActivity<PasswordLoginBinding, BaseViewModel> implements View.OnClickListener {
    /**
     * Digits of the current PIN typed in the ENTER_OLD step of the change flow, checked against
     * the stored PIN.
     */
    private ArrayList<String> newPassword = new ArrayList<>();
    /**
     * Digits of the PIN being set (IDLE and CONFIRM_NEW modes) or verified (VERIFY mode); also
     * what the confirm entry is compared with.
     */
    private ArrayList<String> password = new ArrayList<>();
    /**
     * Second entry of a new PIN, filled in ENTER_NEW mode and compared with password once it has
     * four digits.
     */
    private ArrayList<String> confirmPassword = new ArrayList<>();

    /**
     * Index i of both dot lists shows the i-th digit; updateDots reads four entries from each, so
     * both must be filled in initUi first.
     */
    private ArrayList<View> dotViews = new ArrayList<>();
    private ArrayList<View> dotBackgrounds = new ArrayList<>();

    /**
     * The ten digit buttons, used only by setKeypadEnabled to block input during the shake after a
     * mismatch.
     */
    private ArrayList<Button> keypadButtons = new ArrayList<>();

    /**
     * Wrong PINs since the last reset; three starts a lockout, and onClick skips PIN checks while
     * it is 3 or more. Saved to AppPreferences on each failure and in onStop.
     */
    private int failCount;
    /**
     * Used both as the lockout length and as the time after onStop within which a lockout is
     * restored.
     */
    private final long timeoutMillis = 30000L;

    /**
     * Read from the CHANGE_PASSWORD extra; it only takes effect when a PIN is already enabled.
     */
    private boolean changePassword;
    /**
     * initUi overwrites this in each of its three branches.
     */
    private int mode = PasswordMode.INSTANCE.getModeVerify();

    public Animation shakeAnimation;
    public BiometricPrompt.PromptInfo promptInfo;
    /**
     * Created on the first biometric prompt and reused for later ones; shut down in onDestroy.
     */
    private ExecutorService biometricExecutor;

    public PasswordActivity() {
        super(R.layout.activity_password);
    }


    /**
     * Digit buttons share onClick, which takes the digit from the button text; back and delete get
     * their own handlers.
     */
    private void setupClickListeners() {
        getBinding().includedHeader.btnBack.setOnClickListener(view -> closeActivity(PasswordActivity.this, view));
        getBinding().btn0.setOnClickListener(this);
        getBinding().btn1.setOnClickListener(this);
        getBinding().btn2.setOnClickListener(this);
        getBinding().btn3.setOnClickListener(this);
        getBinding().btn4.setOnClickListener(this);
        getBinding().btn5.setOnClickListener(this);
        getBinding().btn6.setOnClickListener(this);
        getBinding().btn7.setOnClickListener(this);
        getBinding().btn8.setOnClickListener(this);
        getBinding().btn9.setOnClickListener(this);
        getBinding().btnDelete.setOnClickListener(view -> deleteLastDigit(PasswordActivity.this, view));
    }

    private static final void closeActivity(PasswordActivity passwordActivity, View view) {
        Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
        passwordActivity.finish();
    }

    /**
     * Uses the same mode-to-list mapping as onClick: ENTER_NEW trims the confirm entry, ENTER_OLD
     * the old-PIN entry, every other mode the password list. An empty list is left alone and the
     * dots are not redrawn.
     */
    private static final void deleteLastDigit(final PasswordActivity passwordActivity, View view) {
        Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
        ArrayList<String> digits;
        if (passwordActivity.mode == PasswordMode.INSTANCE.getModeEnterNew()) {
            if (passwordActivity.confirmPassword.size() <= 0) {
                return;
            }
            passwordActivity.confirmPassword.remove(passwordActivity.confirmPassword.size() - 1);
            digits = passwordActivity.confirmPassword;
        } else if (passwordActivity.mode == PasswordMode.INSTANCE.getModeEnterOld()) {
            if (passwordActivity.newPassword.size() <= 0) {
                return;
            }
            passwordActivity.newPassword.remove(passwordActivity.newPassword.size() - 1);
            digits = passwordActivity.newPassword;
        } else {
            if (passwordActivity.password.size() <= 0) {
                return;
            }
            passwordActivity.password.remove(passwordActivity.password.size() - 1);
            digits = passwordActivity.password;
        }
        passwordActivity.updateDots(digits, false);
    }

    /**
     * Lets LockoutTimer reach the countdown text view.
     */
    public static final PasswordLoginBinding bindingOf(PasswordActivity activity) {
        return activity.getBinding();
    }

    /**
     * Runs 300 ms after the first new-PIN entry is complete. The confirm list is normally empty
     * here, so the dots are cleared for the second entry.
     */
    private static final void showConfirmNewPrompt(final PasswordActivity passwordActivity) {
        Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
        passwordActivity.updateDots(passwordActivity.confirmPassword, false);
        passwordActivity.getBinding().tvHint.setText(passwordActivity.getString(R.string.lang_confirm_new_password));
        passwordActivity.getBinding().tvStatus.setText("");
        passwordActivity.getBinding().tvHeading.setVisibility(View.GONE);
    }

    /**
     * Posted 500 ms after a confirm mismatch. It redraws the now empty dots, and passing false
     * enables the keypad again.
     */
    private static final void resetConfirmEntry(final PasswordActivity passwordActivity) {
        Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
        passwordActivity.updateDots(passwordActivity.confirmPassword, false);
        passwordActivity.setKeypadEnabled(false);
    }

    /**
     * Runs 300 ms after the old PIN is accepted. It redraws the dots from password, which is
     * normally empty in the change flow, and asks for the new PIN.
     */
    private static final void showNewPasswordPrompt(final PasswordActivity passwordActivity) {
        Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
        passwordActivity.updateDots(passwordActivity.password, false);
        passwordActivity.getBinding().tvHint.setText(passwordActivity.getString(R.string.lang_new_password));
        passwordActivity.getBinding().tvStatus.setText("");
        passwordActivity.getBinding().tvHeading.setVisibility(View.GONE);
    }

    /**
     * Same delayed reset as resetConfirmEntry, for the old-PIN entry.
     */
    private static final void resetNewEntry(PasswordActivity passwordActivity) {
        Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
        passwordActivity.updateDots(passwordActivity.newPassword, false);
        passwordActivity.setKeypadEnabled(false);
    }

    /**
     * Same delayed reset, for the verify entry.
     */
    private static final void resetPasswordEntry(final PasswordActivity passwordActivity) {
        Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
        passwordActivity.updateDots(passwordActivity.password, false);
        passwordActivity.setKeypadEnabled(false);
    }

    /**
     * Always reached through showError, so it runs on the UI thread; an empty message clears the
     * status line.
     */
    private static final void showMessageOnUi(PasswordActivity passwordActivity, String message) {
        Intrinsics.checkNotNullParameter(passwordActivity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$res");
        passwordActivity.getBinding().tvStatus.setText(message);
    }

    public final void setFailCount(int i) {
        this.failCount = i;
    }

    public final void setShakeAnimation(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "<set-?>");
        this.shakeAnimation = animation;
    }

    public final void setPromptInfo(BiometricPrompt.PromptInfo promptInfo) {
        Intrinsics.checkNotNullParameter(promptInfo, "<set-?>");
        this.promptInfo = promptInfo;
    }

    @Override
    public void initUi() {
        // Defaults to false when the extra is absent.
        this.changePassword = getIntent().getBooleanExtra("CHANGE_PASSWORD", false);

        BiometricPrompt.PromptInfo build = new BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.lang_login)).setSubtitle(getString(R.string.lang_login_title)).setDescription(getString(R.string.lang_login_decript)).setNegativeButtonText("CANCEL").build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .s…EL\")\n            .build()");
        setPromptInfo(build);
        getBinding().includedHeader.tvMethod1.setVisibility(View.GONE);
        getBinding().includedHeader.tvMethod2.setVisibility(View.GONE);
        getBinding().includedHeader.viewLine2.setVisibility(View.GONE);
        getBinding().includedHeader.btnMethod1.setVisibility(View.GONE);
        getBinding().includedHeader.viewLine.setVisibility(View.GONE);
        // The change flow needs both the extra and an enabled PIN. The non-short-circuit &
        // evaluates both sides.
        if (this.changePassword & AppPreferences.INSTANCE.isPasswordEnabled()) {
            getBinding().includedHeader.tvTitle.setText(getString(R.string.lang_change_password));
            this.mode = PasswordMode.INSTANCE.getModeEnterOld();
            getBinding().tvHint.setVisibility(View.VISIBLE);
            getBinding().tvHint.setText(getString(R.string.lang_old_password));
            getBinding().ivLogo.setVisibility(View.GONE);
            getBinding().includedHeader.btnBack.setVisibility(View.VISIBLE);
            getBinding().includedHeader.tvTitle.setVisibility(View.VISIBLE);
            getBinding().tvHeading.setVisibility(View.VISIBLE);
        } else if (!AppPreferences.INSTANCE.isPasswordEnabled()) {
            TextView textView = getBinding().includedHeader.tvTitle;
            String format = String.format("%s %s", Arrays.copyOf(new Object[]{getString(R.string.lang_password), getString(R.string.lang_on)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
            this.mode = PasswordMode.INSTANCE.getModeIdle();
            getBinding().tvHint.setVisibility(View.VISIBLE);
            getBinding().ivLogo.setVisibility(View.GONE);
            getBinding().includedHeader.btnBack.setVisibility(View.VISIBLE);
            getBinding().includedHeader.tvTitle.setVisibility(View.VISIBLE);
            getBinding().tvHeading.setVisibility(View.GONE);
        } else {
            this.mode = PasswordMode.INSTANCE.getModeVerify();
            getBinding().tvHeading.setVisibility(View.GONE);
            TextView textView2 = getBinding().includedHeader.tvTitle;
            String format2 = String.format("%s %s", Arrays.copyOf(new Object[]{getString(R.string.lang_password), getString(R.string.lang_off)}, 2));
            Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
            textView2.setText(format2);
            getBinding().tvHint.setVisibility(View.VISIBLE);
            getBinding().tvHint.setText(getString(R.string.lang_password));
            getBinding().ivLogo.setVisibility(View.GONE);
            getBinding().includedHeader.btnBack.setVisibility(View.VISIBLE);
            getBinding().includedHeader.tvTitle.setVisibility(View.VISIBLE);
            getBinding().tvHeading.setVisibility(View.VISIBLE);
        }

        // The order must match the digit order, since updateDots fills dot i for the i-th digit.
        this.dotViews.add(getBinding().clPw1);
        this.dotViews.add(getBinding().clPw2);
        this.dotViews.add(getBinding().clPw3);
        this.dotViews.add(getBinding().clPw4);

        this.dotBackgrounds.add(getBinding().vPw1);
        this.dotBackgrounds.add(getBinding().vPw2);
        this.dotBackgrounds.add(getBinding().vPw3);
        this.dotBackgrounds.add(getBinding().vPw4);

        this.keypadButtons.add(getBinding().btn0);
        this.keypadButtons.add(getBinding().btn1);
        this.keypadButtons.add(getBinding().btn2);
        this.keypadButtons.add(getBinding().btn3);
        this.keypadButtons.add(getBinding().btn4);
        this.keypadButtons.add(getBinding().btn5);
        this.keypadButtons.add(getBinding().btn6);
        this.keypadButtons.add(getBinding().btn7);
        this.keypadButtons.add(getBinding().btn8);
        this.keypadButtons.add(getBinding().btn9);
        setupClickListeners();
        // Starts with the footer shown and the countdown hidden; the restore below may switch to
        // the lockout.
        setLockoutState(false, 0L);
        // Must be loaded before any updateDots call that shakes, because getShakeAnimation throws
        // while it is unset.
        Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_shake);
        Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(getApplica…ext(), R.anim.anim_shake)");
        setShakeAnimation(loadAnimation);
        // Restore a lockout that was still running when the screen was last closed.
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // Milliseconds since the last onStop. Example: 20 seconds left were stored and the screen
        // reopens 5000 ms later, which gives a countdown of 20 * 1000 - 5000 = 15000 ms.
        long lB = System.currentTimeMillis() - appPreferences.getCloseTime();
        int iZ = appPreferences.getFailCount();
        this.failCount = iZ;
        // A lockout resumes only when fewer than 30000 ms have passed and at least three failures
        // were stored. After more than 30000 ms the count is reset. Exactly 30000 ms keeps the
        // stored count without starting a lockout.
        if (lB < this.timeoutMillis && iZ >= 3) {
            LOG.d("CLOSE TIME", Long.valueOf(lB), Long.valueOf(appPreferences.getCloseTime()), Long.valueOf(System.currentTimeMillis()));
            setLockoutState(true, (appPreferences.getLockRemainSeconds() * 1000) - lB);
        } else if (lB > this.timeoutMillis) {
            this.failCount = 0;
        }

    }

    /**
     * true hides the footer, shows the header and counts down durationMs. LockoutTimer calls back
     * with false when the countdown is done. Each true call starts a new timer.
     */
    public final void setLockoutState(boolean active, long durationMs) {
        if (active) {
            getBinding().layoutFooter.setVisibility(View.GONE);
            getBinding().clCountScreen.setVisibility(View.VISIBLE);
            new LockoutTimer(durationMs, this).start();
            return;
        }
        // This branch also runs from LockoutTimer.onFinish and at the start of initUi.
        getBinding().layoutFooter.setVisibility(View.VISIBLE);
        getBinding().clCountScreen.setVisibility(View.GONE);
    }

    public final void showBiometricPrompt() {
        // Callbacks run on this single background thread, so they report through showError, which
        // posts to the UI thread.
        if (this.biometricExecutor == null) {
            this.biometricExecutor = Executors.newSingleThreadExecutor();
        }
        ExecutorService executorServiceNewSingleThreadExecutor = this.biometricExecutor;
        Intrinsics.checkNotNullExpressionValue(executorServiceNewSingleThreadExecutor, "newSingleThreadExecutor()");
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executorServiceNewSingleThreadExecutor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                String message;
                Intrinsics.checkNotNullParameter(errString, "errString");
                super.onAuthenticationError(errorCode, errString);
                // ERROR_CANCELED and ERROR_NEGATIVE_BUTTON share the message at the end, and
                // ERROR_LOCKOUT gets a retry-later message. For these three nothing is shown while
                // a PIN is enabled. Any other code shows the system error text.
                if (errorCode != BiometricPrompt.ERROR_CANCELED) {
                    if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                        if (AppPreferences.INSTANCE.isPasswordEnabled()) {
                            return;
                        }
                        message = PasswordActivity.this.getString(R.string.lang_disable_bio_auth_retry_later);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lang_…ble_bio_auth_retry_later)");
                        PasswordActivity.this.showError(message);
                        return;
                    }
                    if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        PasswordActivity.this.showError(errString.toString());
                        return;
                    }
                }
                if (AppPreferences.INSTANCE.isPasswordEnabled()) {
                    return;
                }
                message = PasswordActivity.this.getString(R.string.lang_disable_bio_auth);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lang_disable_bio_auth)");
                PasswordActivity.this.showError(message);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                String message = PasswordActivity.this.getString(R.string.lang_bio_auth_fail);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lang_bio_auth_fail)");
                // A rejected biometric attempt only shows a message and does not add to the PIN
                // fail count.
                PasswordActivity.this.showError(message);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
                Intrinsics.checkNotNullParameter(authenticationResult, "result");
                super.onAuthenticationSucceeded(authenticationResult);
                // Has the same effect as typing the right PIN in verify mode.
                PasswordActivity.this.resetLockAndFinish();
            }
        });
        BiometricManager biometricManagerFrom = BiometricManager.from(this);
        Intrinsics.checkNotNullExpressionValue(biometricManagerFrom, "from(this)");
        // 0 is BiometricManager.BIOMETRIC_SUCCESS; when it is not returned, no prompt is shown and
        // only the keypad is offered.
        if (biometricManagerFrom.canAuthenticate() == 0) {
            biometricPrompt.authenticate(getPromptInfo());
        }
    }

    /**
     * Set in initUi; reading it before then throws.
     */
    public final Animation getShakeAnimation() {
        Animation animation = this.shakeAnimation;
        if (animation != null) {
            return animation;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mShakeAni");
        return null;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen the same way as the header back button, and any partial entry is
        // dropped.
        finish();
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        switch (view.getId()) {
            case R.id.btn0:
            case R.id.btn1:
            case R.id.btn2:
            case R.id.btn3:
            case R.id.btn4:
            case R.id.btn5:
            case R.id.btn6:
            case R.id.btn7:
            case R.id.btn8:
            case R.id.btn9:
                // IDLE and CONFIRM_NEW both collect a new PIN into password: IDLE in the set flow,
                // CONFIRM_NEW after the old PIN was accepted in the change flow.
                if ((this.mode == PasswordMode.INSTANCE.getModeIdle()) | (this.mode == PasswordMode.INSTANCE.getModeConfirmNew())) {
                    if (this.password.size() >= 4) {
                        return;
                    }
                    this.password.add(((Button) view).getText().toString());
                    updateDots(this.password, false);
                    if (this.password.size() == 4) {
                        // The mode switches at once, before the delayed prompt, so taps made
                        // during the 300 ms go to confirmPassword.
                        this.mode = PasswordMode.INSTANCE.getModeEnterNew();
                        new Handler(Looper.getMainLooper()).postDelayed(()->showConfirmNewPrompt(PasswordActivity.this), 300L);
                        return;
                    }
                    return;
                }
                if (this.mode == PasswordMode.INSTANCE.getModeEnterNew()) {
                    if (this.confirmPassword.size() >= 4) {
                        return;
                    }
                    this.confirmPassword.add(((Button) view).getText().toString());
                    updateDots(this.confirmPassword, false);
                    if (this.confirmPassword.size() == 4) {
                        // Compares the list string forms. Digits 1, 2, 3, 4 give "[1, 2, 3, 4]",
                        // which is also the form saved as the PIN below.
                        if (Intrinsics.areEqual((Object) this.password.toString(), (Object) this.confirmPassword.toString())) {
                            AppPreferences appPreferences = AppPreferences.INSTANCE;
                            String pin = this.password.toString();
                            Intrinsics.checkNotNullExpressionValue(pin, "mPassword.toString()");
                            appPreferences.setPassword(pin);
                            appPreferences.setPasswordEnabled(true);
                            finish();
                            return;
                        }
                        // On a mismatch the four filled dots shake, the keypad is blocked and the
                        // entry is cleared. The reset posted 500 ms later redraws empty dots and
                        // unblocks the keys. The first entry is kept, so only the confirmation has
                        // to be retyped.
                        updateDots(this.confirmPassword, true);
                        setKeypadEnabled(true);
                        this.confirmPassword.clear();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> resetConfirmEntry(PasswordActivity.this), 500L);
                        String message = getString(R.string.lang_password_not_match);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lang_password_not_match)");
                        showError(message);
                        return;
                    }
                    return;
                }
                if (this.mode == PasswordMode.INSTANCE.getModeEnterOld()) {
                    if (this.newPassword.size() >= 4) {
                        return;
                    }
                    this.newPassword.add(((Button) view).getText().toString());
                    updateDots(this.newPassword, false);
                    // The check runs only while failCount is below 3, the lockout threshold.
                    if (this.newPassword.size() == 4 && this.failCount < 3) {
                        // Compared against the bracketed list form that was saved when the PIN was
                        // set.
                        if (this.newPassword.toString().equals(AppPreferences.INSTANCE.getPassword())) {
                            // The old PIN is accepted. CONFIRM_NEW sends the next taps to
                            // password, which starts the new-PIN entry.
                            this.mode = PasswordMode.INSTANCE.getModeConfirmNew();
                            new Handler(Looper.getMainLooper()).postDelayed(() ->  showNewPasswordPrompt(PasswordActivity.this), 300L);
                            return;
                        }
                        updateDots(this.newPassword, true);
                        setKeypadEnabled(true);
                        this.newPassword.clear();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> resetNewEntry(PasswordActivity.this), 500L);
                        getBinding().tvHeading.setVisibility(View.GONE);
                        String string3 = getString(R.string.lang_password_not_match);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.lang_password_not_match)");
                        showError(string3);
                        // The miss is counted after the UI reset is scheduled; the third miss
                        // starts the lockout.
                        registerFailedAttempt();
                        return;
                    }
                    return;
                }
                // VERIFY, and any mode value not handled above, ends up here.
                if (this.password.size() < 4) {
                    LOG.d("FailCount", Integer.valueOf(this.failCount));
                    this.password.add(((Button) view).getText().toString());
                    updateDots(this.password, false);
                    if (this.password.size() == 4 && this.failCount < 3) {
                        if (Intrinsics.areEqual(this.password.toString(), AppPreferences.INSTANCE.getPassword())) {
                            // The right PIN turns the PIN off and closes the screen.
                            resetLockAndFinish();
                            return;
                        } else {
                            // With no enabled PIN a mismatch leaves the four digits in place and
                            // shows no message.
                            if (!AppPreferences.INSTANCE.isPasswordEnabled()) {
                                return;
                            }
                            updateDots(this.password, true);
                            setKeypadEnabled(true);
                            this.password.clear();
                            new Handler(Looper.getMainLooper()).postDelayed(() -> resetPasswordEntry(PasswordActivity.this), 500L);
                            getBinding().tvHeading.setVisibility(View.GONE);
                            String string4 = getString(R.string.lang_password_not_match);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.lang_password_not_match)");
                            showError(string4);
                            registerFailedAttempt();
                            return;
                        }

                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no biometric prompt was shown.
        if (this.biometricExecutor != null) {
            this.biometricExecutor.shutdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // Biometrics are offered only in the verify flow, and again on each resume.
        if (appPreferences.isBiometricEnabled() & (this.mode == PasswordMode.INSTANCE.getModeVerify())) {
            showBiometricPrompt();
        }
        long lB = System.currentTimeMillis() - appPreferences.getCloseTime();
        LOG.e("CLOSE TIME", Long.valueOf(appPreferences.getCloseTime()), Long.valueOf(lB));
        // Same 30000 ms rule as in initUi. A long absence clears the count in memory and empties
        // the status text, and the next onStop saves the cleared count.
        if (lB > this.timeoutMillis) {
            this.failCount = 0;
            showError("");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // Stored here so initUi and onResume can measure the time away and restore the count.
        appPreferences.setFailCount(this.failCount);
        appPreferences.setCloseTime(System.currentTimeMillis());
        LOG.e("CLOSE TIME", Long.valueOf(appPreferences.getCloseTime()));

    }

    /**
     * Built in initUi; showBiometricPrompt reads it, so calling that method earlier throws.
     */
    public final BiometricPrompt.PromptInfo getPromptInfo() {
        BiometricPrompt.PromptInfo promptInfo = this.promptInfo;
        if (promptInfo != null) {
            return promptInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("promptInfo");
        return null;
    }

    /**
     * Saves the count right away so that it survives the process. Example: a count of 2 becomes 3
     * and starts a 30000 ms lockout.
     */
    private void registerFailedAttempt() {
        this.failCount++;
        AppPreferences.INSTANCE.setFailCount(this.failCount);
        if (this.failCount >= 3) {
            setLockoutState(true, this.timeoutMillis);
        }
    }

    /**
     * Reached from a correct PIN in verify mode or from biometric success. It turns the PIN off,
     * overwrites the stored PIN with an empty string and closes the screen.
     */
    public final void resetLockAndFinish() {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        appPreferences.setPasswordEnabled(false);
        appPreferences.setPassword("");
        finish();
    }

    /**
     * true disables each of the ten digit buttons and false enables them. With an empty list,
     * before initUi fills it, nothing happens.
     */
    public final void setKeypadEnabled(boolean z) {
        int size = this.keypadButtons.size() - 1;
        if (size < 0) {
            return;
        }
        int i = 0;
        while (true) {
            Button button = this.keypadButtons.get(i);
            if (z) {
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }
            if (i == size) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * First paints all four dots as empty, then fills the first arrayList.size() of them. Example:
     * two digits fill dots 0 and 1. A list with more than four entries would index past the four
     * dot views.
     */
    public final void updateDots(ArrayList<String> arrayList, boolean z) {
        Intrinsics.checkNotNullParameter(arrayList, "arr");
        int i = 0;
        for (int i2 = 0; i2 < 4; i2++) {
            this.dotViews.get(i2).setBackground(AppExtensionsKt.getDrawableCompat(R.drawable.shape_password, getContext()));
            this.dotBackgrounds.get(i2).setBackground(AppExtensionsKt.getDrawableCompat(R.drawable.shape_password, getContext()));
        }

        int size = arrayList.size() - 1;
        if (size < 0) {
            return;
        }
        while (true) {
            this.dotViews.get(i).setBackground(AppExtensionsKt.getDrawableCompat(R.drawable.shape_password_orange, getContext()));
            this.dotBackgrounds.get(i).setBackground(AppExtensionsKt.getDrawableCompat(R.drawable.shape_oval_bg, getContext()));
            // When true, each filled dot shakes, which is used after a mismatch while the list
            // still holds four digits.
            if (z) {
                this.dotViews.get(i).startAnimation(getShakeAnimation());
            }
            if (i == size) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Safe to call from the biometric thread and from LockoutTimer, because the text change is
     * posted to the UI thread.
     */
    public final void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "res");
        runOnUiThread(() -> showMessageOnUi(PasswordActivity.this, message));
    }

    /**
     * Holds the mode numbers as private constants read through getters on the single INSTANCE;
     * onClick, deleteLastDigit, initUi and onResume compare the mode field with these getters.
     */
    public static final class PasswordMode {
        private static final int MODE_IDLE = 0;
        public static final PasswordMode INSTANCE = new PasswordMode();
        private static final int MODE_ENTER_NEW = 1;
        private static final int MODE_VERIFY = 0x2;
        private static final int MODE_CONFIRM_NEW = 3;
        private static final int MODE_RESERVED = 4;
        private static final int MODE_ENTER_OLD = 5;

        private PasswordMode() {
        }

        public final int getModeConfirmNew() {
            return MODE_CONFIRM_NEW;
        }

        public final int getModeEnterNew() {
            return MODE_ENTER_NEW;
        }

        public final int getModeVerify() {
            return MODE_VERIFY;
        }

        public final int getModeIdle() {
            return MODE_IDLE;
        }

        public final int getModeEnterOld() {
            return MODE_ENTER_OLD;
        }
    }
}
