/*
 * Runs a four-digit keypad login screen with an optional biometric prompt. Digit taps fill
 * enteredPassword and updateDots repaints the four dot pairs. When the fourth digit arrives, the
 * entry is compared with the stored password: a match calls navigateToMain, while a miss raises
 * failCount, shakes the dots and locks the keypad for 500 ms, and resetAfterDelay starts a
 * LockoutTimer at the third miss. onPause writes failCount and a time stamp to AppPreferences, and
 * initUi and onResume read them back, so a lockout or a forgiven count can carry across leaving
 * and reopening the screen.
 */
package com.belnelia.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricPrompt.PromptInfo;

import app.base.BaseActivity;
import app.databinding.PasswordLoginBinding;
import app.ui.AppExtensionsKt;
import viewmodel.BaseViewModel;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.main.MainActivity;
import com.belnelia.common.log.LOG;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

import com.belnelia.settings.AppPreferences;

public final class PasswordLoginActivity extends BaseActivity<PasswordLoginBinding, BaseViewModel> implements View.OnClickListener {
    /**
     * Wrong four-digit entries since the last reset; at 3 or more, entries are no longer checked
     * and a lockout is started.
     */
    private int failCount;
    /**
     * Length of a lockout started by a third miss, fixed at 30,000 ms in the constructor.
     */
    private final long lockoutDurationMs;
    /**
     * Taken from the ACTIVITY_START_MODE extra; when true, navigateToMain closes this screen
     * without opening MainActivity.
     */
    private boolean startModeFlag;
    public Animation shakeAnimation;
    /**
     * Digits typed so far as strings, at most four; its toString form is what gets compared with
     * the stored password.
     */
    private ArrayList<String> enteredPassword;
    /**
     * Outer dot views by digit position; updateDots indexes 0 to 3, so initUi must add all four
     * before any repaint.
     */
    private ArrayList<View> dotViews;
    /**
     * Inner dot views, paired by index with dotViews.
     */
    private ArrayList<View> dotIndicators;
    /**
     * Digit buttons only; delete is not in this list, so it stays enabled while the keypad is
     * locked.
     */
    private ArrayList<Button> keypadButtons;
    public PromptInfo promptInfo;
    /**
     * Optional EVENT_LIST extra, forwarded once to MainActivity.
     */
    private String eventList;
    /**
     * Created on the first biometric start, reused afterwards, and shut down in onDestroy.
     */
    private ExecutorService biometricExecutor;

    public PasswordLoginActivity() {
        super(R.layout.activity_password);
        this.enteredPassword = new ArrayList<>();
        this.dotViews = new ArrayList<>();
        this.dotIndicators = new ArrayList<>();
        this.keypadButtons = new ArrayList<>();
        this.lockoutDurationMs = 30000L;
    }

    /**
     * Static accessor that lets LockoutTimer reach the countdown text view.
     */
    public static final PasswordLoginBinding bindingOf(PasswordLoginActivity activity) {
        return activity.getBinding();
    }

    /**
     * Builds a new prompt on each call, reusing one executor for its callbacks, and shows it only
     * when BiometricManager reports that authentication can run; otherwise the keypad is the only
     * way in.
     */
    private final void startBiometricAuth() {
        if (this.biometricExecutor == null) {
            this.biometricExecutor = Executors.newSingleThreadExecutor();
        }
        ExecutorService mExecutor = this.biometricExecutor;
        Intrinsics.checkNotNullExpressionValue(mExecutor, "newSingleThreadExecutor()");
        final BiometricPrompt mBiometricPrompt = new BiometricPrompt(this, mExecutor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                Intrinsics.checkNotNullParameter(errString, "errString");
                super.onAuthenticationError(errorCode, errString);

                // Lockout, cancel and negative-button errors show a fixed message unless
                // preferences flag biometrics as locked, in which case nothing is shown; any other
                // error shows the platform's own text.
                switch (errorCode) {
                    case BiometricPrompt.ERROR_LOCKOUT:{
                        if(!AppPreferences.INSTANCE.isBioLocked()) {
                            String msg = getString(R.string.lang_disable_bio_auth_retry_later);
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.lang_…ble_bio_auth_retry_later)");
                            PasswordLoginActivity.this.showError(msg);
                        }
                        return;
                    }
                    case BiometricPrompt.ERROR_CANCELED:
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON:{
                        if(!AppPreferences.INSTANCE.isBioLocked()) {
                            String msg = getString(R.string.lang_disable_bio_auth);
                            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.lang_disable_bio_auth)");
                            PasswordLoginActivity.this.showError(msg);
                        }
                        return;
                    }
                    default:{
                        PasswordLoginActivity activity = PasswordLoginActivity.this;
                        String message = errString.toString();
                        activity.showError(message);
                    }
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A biometric that was read but not matched only shows a message; it does not add
                // to failCount.
                String msg = getString(R.string.lang_bio_auth_fail);
                Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.lang_bio_auth_fail)");
                PasswordLoginActivity.this.showError(msg);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                Intrinsics.checkNotNullParameter(result, "result");
                super.onAuthenticationSucceeded(result);
                // Success bypasses the keypad entirely.
                PasswordLoginActivity.this.navigateToMain();
            }
        });

        BiometricManager biometricManager = BiometricManager.from(this);
        Intrinsics.checkNotNullExpressionValue(biometricManager, "from(this)");
        if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            mBiometricPrompt.authenticate(this.getPromptInfo());
        }

    }


    // Runs after the shake: clears the dots, unlocks the keypad and starts the lockout after three failures.
    private final void resetAfterDelay(PasswordLoginActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // onClick has already cleared the entry, so this paints all four dots empty.
        this.updateDots(this.enteredPassword, false);
        this.setKeypadLocked(false);
        // Uses the full 30,000 ms, unlike the shorter remainder that initUi computes on reopening.
        if (this.failCount >= 3) {
            this.setLockoutActive(true, this.lockoutDurationMs);
        }

    }

    /**
     * Applies only to the ten digit buttons.
     */
    private final void setKeypadLocked(boolean locked) {
        for (int i = 0; i < keypadButtons.size(); i++) {
            this.keypadButtons.get(i).setEnabled(!locked);
        }
    }

    /**
     * Resets all four pairs to the empty shape, then fills the first current.size() pairs; for
     * example, with two digits, indices 0 and 1 turn orange while 2 and 3 stay empty.
     */
    private final void updateDots(ArrayList<String> current, boolean shake) {
        int nCnt = 0;
        for (; nCnt < 4; ++nCnt) {
            this.dotViews.get(nCnt).setBackground(AppExtensionsKt.getDrawableCompat(R.drawable.shape_password, getContext()));
            this.dotIndicators.get(nCnt).setBackground(AppExtensionsKt.getDrawableCompat(R.drawable.shape_password, getContext()));
        }

        for (nCnt = 0; nCnt < current.size(); ++nCnt) {
            this.dotViews.get(nCnt).setBackground(AppExtensionsKt.getDrawableCompat(R.drawable.shape_password_orange, getContext()));
            this.dotIndicators.get(nCnt).setBackground(AppExtensionsKt.getDrawableCompat(R.drawable.shape_oval_bg, getContext()));
            // Only filled outer dots shake; on a miss, onClick calls this before clearing the
            // entry, so all four shake.
            if (shake) {
                this.dotViews.get(nCnt).startAnimation(this.getShakeAnimation());
            }
        }

    }

    /**
     * Sets tvStatus directly, so it must run on the UI thread; showError posts it there.
     */
    private static final void showMessageOnUi(final PasswordLoginActivity activity, final String res) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(res, "res");
        activity.getBinding().tvStatus.setText(res);
    }

    /**
     * Digits share onClick through this activity; delete gets its own lambda.
     */
    private final void setupKeypadListeners() {
        this.getBinding().btn0.setOnClickListener(this);
        this.getBinding().btn1.setOnClickListener(this);
        this.getBinding().btn2.setOnClickListener(this);
        this.getBinding().btn3.setOnClickListener(this);
        this.getBinding().btn4.setOnClickListener(this);
        this.getBinding().btn5.setOnClickListener(this);
        this.getBinding().btn6.setOnClickListener(this);
        this.getBinding().btn7.setOnClickListener(this);
        this.getBinding().btn8.setOnClickListener(this);
        this.getBinding().btn9.setOnClickListener(this);
        this.getBinding().btnDelete.setOnClickListener((View view) -> {
            PasswordLoginActivity.onDeleteClick(PasswordLoginActivity.this, view);
        });
    }

    private static final void onDeleteClick(PasswordLoginActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Does nothing on an empty entry; otherwise it drops the last digit and repaints.
        if (activity.enteredPassword.size() > 0) {
            activity.enteredPassword.remove(activity.enteredPassword.size() - 1);
            activity.updateDots(activity.enteredPassword, false);
        }
    }

    @Override
    public void initUi() {
        // Each extra is read only when present, so the field defaults hold otherwise.
        if(this.getIntent().hasExtra("ACTIVITY_START_MODE")){
            this.startModeFlag = this.getIntent().getBooleanExtra("ACTIVITY_START_MODE", false);
        }
        if(this.getIntent().hasExtra("EVENT_LIST")) {
            this.eventList = this.getIntent().getStringExtra("EVENT_LIST");
        }
        // Assigned once here; getPromptInfo throws if the prompt is requested before this
        // assignment.
        PromptInfo info = (new PromptInfo.Builder())
                .setTitle(this.getString(R.string.lang_login))
                .setSubtitle(this.getString(R.string.lang_login_title))
                .setDescription(this.getString(R.string.lang_login_decript))
                .setNegativeButtonText("CANCEL").build();
        Intrinsics.checkNotNullExpressionValue(info, "Builder()\n            .s…EL\")\n            .build()");

        this.setPromptInfo(info);
        this.getBinding().includedHeader.btnMethod1.setVisibility(View.GONE);
        this.getBinding().includedHeader.tvMethod1.setVisibility(View.GONE);
        this.getBinding().includedHeader.tvMethod2.setVisibility(View.GONE);
        this.getBinding().includedHeader.viewLine2.setVisibility(View.GONE);
        this.getBinding().includedHeader.tvTitle.setVisibility(View.GONE);
        this.getBinding().tvHeading.setVisibility(View.GONE);
        this.getBinding().tvHint.setVisibility(View.GONE);

        this.getBinding().includedHeader.btnBack.setVisibility(View.GONE);
        this.getBinding().includedHeader.viewLine.setVisibility(View.GONE);
        this.getBinding().tvHeading.setVisibility(View.GONE);
        this.getBinding().ivLogo.setVisibility(View.VISIBLE);

        // Insertion order matters, because index i in each list is the i-th digit position.
        this.dotViews.add(this.getBinding().clPw1);
        this.dotViews.add(this.getBinding().clPw2);
        this.dotViews.add(this.getBinding().clPw3);
        this.dotViews.add(this.getBinding().clPw4);
        this.dotIndicators.add(this.getBinding().vPw1);
        this.dotIndicators.add(this.getBinding().vPw2);
        this.dotIndicators.add(this.getBinding().vPw3);
        this.dotIndicators.add(this.getBinding().vPw4);
        this.keypadButtons.add(this.getBinding().btn0);
        this.keypadButtons.add(this.getBinding().btn1);
        this.keypadButtons.add(this.getBinding().btn2);
        this.keypadButtons.add(this.getBinding().btn3);
        this.keypadButtons.add(this.getBinding().btn4);
        this.keypadButtons.add(this.getBinding().btn5);
        this.keypadButtons.add(this.getBinding().btn6);
        this.keypadButtons.add(this.getBinding().btn7);
        this.keypadButtons.add(this.getBinding().btn8);
        this.keypadButtons.add(this.getBinding().btn9);
        this.setupKeypadListeners();
        // Starts in the unlocked layout; the check below may switch to lockout.
        this.setLockoutActive(false, 0L);
        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_shake);
        Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(applicatio…ntext, R.anim.anim_shake)");
        this.setShakeAnimation(animation);
        // Holds milliseconds elapsed since the start time that onPause last saved; for example,
        // reopening 12,000 ms after a pause gives 12,000.
        long remainingLockoutTime = System.currentTimeMillis() - AppPreferences.INSTANCE.getLockoutStartTime();
        failCount = AppPreferences.INSTANCE.getFailCount();
        // With three or more saved failures and under 30,000 ms elapsed, a lockout resumes for
        // getLockoutSeconds() times 1000 minus elapsed, so 30 and 12,000 give 18,000 ms.
        if (remainingLockoutTime < 30000 && failCount >= 3) {
            LOG.d("CLOSE TIME",remainingLockoutTime,AppPreferences.INSTANCE.getLockoutStartTime(),System.currentTimeMillis());
            setLockoutActive(true, AppPreferences.INSTANCE.getLockoutSeconds() * 1000 - remainingLockoutTime);
        } else if (remainingLockoutTime > 30000) {
            failCount = 0;
        }

    }

    /**
     * The true branch swaps the footer for the countdown screen and starts a new timer without
     * keeping a reference to it; the false branch only switches the layout back.
     */
    public final void setLockoutActive(boolean active, long durationMs) {
        if (active) {
            this.getBinding().layoutFooter.setVisibility(View.GONE);
            this.getBinding().clCountScreen.setVisibility(View.VISIBLE);
            new LockoutTimer(durationMs, this).start();
        } else {
            this.getBinding().layoutFooter.setVisibility(View.VISIBLE);
            this.getBinding().clCountScreen.setVisibility(View.GONE);
        }

    }

    /**
     * Throws an uninitialized-property exception when initUi has not set the animation, so the
     * null assignment after it is never reached.
     */
    public final Animation getShakeAnimation() {
        Animation animation = this.shakeAnimation;
        if (animation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mShakeAni");
            animation = null;
        }

        return animation;
    }

    /**
     * Same guard as getShakeAnimation, for the prompt built in initUi.
     */
    public final PromptInfo getPromptInfo() {
        PromptInfo info = this.promptInfo;
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("promptInfo");
            info = null;
        }

        return info;
    }

    /**
     * When startModeFlag is false, it opens MainActivity in the NEW start mode and forwards a
     * non-empty eventList once, nulling it afterwards; in every case it finishes this screen.
     */
    public final void navigateToMain() {
        if (!startModeFlag) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ACTIVITY_START_MODE", StartMode.NEW.getCode());
            if(eventList != null && eventList.length() > 0){
                intent.putExtra("EVENT_LIST", eventList);
                eventList = null;
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and those below it with the same affinity, instead of returning
        // to them.
        finishAffinity();
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // All ten digit ids share one branch, and the pressed button's label becomes the digit.
        switch (v.getId()) {
            case R.id.btn0:
            case R.id.btn1:
            case R.id.btn2:
            case  R.id.btn3:
            case R.id.btn4:
            case R.id.btn5:
            case R.id.btn6:
            case R.id.btn7:
            case R.id.btn8:
            case R.id.btn9:
                // Taps past the fourth digit are ignored.
                if (this.enteredPassword.size() < 4) {
                    LOG.d("FailCount",failCount);
                    this.enteredPassword.add(((Button) v).getText().toString());
                    this.updateDots(this.enteredPassword, false);

                    // While failCount is 3 or more, a full entry is neither checked nor cleared,
                    // so digit taps do nothing until the count resets.
                    if (this.enteredPassword.size() == 4 && failCount < 3) {
                        // ArrayList.toString gives the bracketed, comma-separated form, such as
                        // [1, 2, 3, 4], so the stored password must be in that form to match.
                        if (Intrinsics.areEqual(this.enteredPassword.toString(), AppPreferences.INSTANCE.getPassword())) {
                            this.navigateToMain();
                        } else {
                            // Order matters: the dots shake while all four are filled, then the
                            // list is cleared and the keypad stays locked until resetAfterDelay
                            // runs 500 ms later.
                            failCount++;
                            this.updateDots(this.enteredPassword, true);
                            this.setKeypadLocked(true);
                            this.enteredPassword.clear();
                            PasswordLoginActivity activity = this;
                            (new Handler(Looper.getMainLooper())).postDelayed(() -> resetAfterDelay(activity), 500L);
                            this.getBinding().tvHeading.setVisibility(View.GONE);
                            // The suffix shows the running count; for example, the second miss
                            // appends (2/3).
                            String res = this.getString(R.string.lang_password_not_match_retry)+"("+failCount+"/3)";
                            this.showError(res);
                        }
                    }
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.biometricExecutor != null) {
            // Stops the executor created on demand in startBiometricAuth.
            this.biometricExecutor.shutdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The prompt is shown again on every resume while preferences report biometrics as
        // available.
        if (AppPreferences.INSTANCE.isBioAuthAvailable()) {
            this.startBiometricAuth();
        }

        long closeTime = System.currentTimeMillis() - AppPreferences.INSTANCE.getLockoutStartTime();
        LOG.e("CLOSE TIME",AppPreferences.INSTANCE.getLockoutStartTime(),closeTime);
        // More than 30,000 ms after the last pause stamp, past failures are forgiven and the
        // status line is cleared.
        if(closeTime > 30000){
            failCount = 0;
            showError("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the count and stamps the current time as the lockout start on every pause, whether
        // or not a lockout is running; initUi and onResume measure elapsed time from this stamp.
        AppPreferences.INSTANCE.setFailCount(failCount);
        AppPreferences.INSTANCE.setLockoutStartTime(System.currentTimeMillis());
        LOG.e("CLOSE TIME",AppPreferences.INSTANCE.getLockoutStartTime());
    }

    public final void showError(final String res) {
        Intrinsics.checkNotNullParameter(res, "res");
        // Routes the text through runOnUiThread, so the biometric callbacks on the executor thread
        // can call this; an empty string clears the message.
        final PasswordLoginActivity activity = this; activity.runOnUiThread(
            () -> {
                PasswordLoginActivity.showMessageOnUi(activity, res);
            }
        );
    }

    public final void setFailCount(int failCount) {
        // Called by LockoutTimer.onFinish to zero the count; it is persisted only at the next
        // onPause.
        this.failCount = failCount;
    }

    public final void setShakeAnimation(Animation shakeAnimation) {
        Intrinsics.checkNotNullParameter(shakeAnimation, "<set-?>");
        this.shakeAnimation = shakeAnimation;
    }

    public final void setPromptInfo(PromptInfo promptInfo) {
        Intrinsics.checkNotNullParameter(promptInfo, "<set-?>");
        this.promptInfo = promptInfo;
    }
}
