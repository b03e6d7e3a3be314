/*
 * Builds the settings screen: each toggle button shows an AppPreferences flag and flips it on
 * click, rows open other activities or a web page, and two popup dialogs are routed through the
 * inherited createView, onPositive and onNegative callbacks by their fragment tags. initUi wires
 * the controls and subscribes to the view model's push status, while onResume refreshes the lock
 * and fingerprint rows and asks each registered device session for its info. The RTSP transport
 * choice lives in the rtspOverHttp field; the radio dialog changes it and applyRtspMode saves it
 * and pushes it to the sessions in DeviceChannelRegistry. Click listeners call static helpers that
 * take the activity as their first argument.
 */
package com.belnelia.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.calendar.DismissOnceDialogFragment;
import app.calendar.PopupDialogFragment;
import app.databinding.AbstractSetupBinding;
import app.databinding.RadioOptionsBinding;
import app.device.DeviceChannelRegistry;
import app.proxy.DeviceSession;
import app.ui.AppExtensionsKt;
import app.ui.ViewUtils;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.WMApplication;
import com.belnelia.activity.main.MainActivity;
import com.belnelia.common.log.LOG;
import com.belnelia.settings.AppPreferences;
import com.belnelia.viewmodel.setup.SetupViewModel;

import device.ConnectionType;
import device.DeviceType;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import ui.binding.BindingFrame;

import viewmodel.BaseViewModel;

/**
 * 설정 Activity
 */
public final class SetupActivity extends SetupBaseActivity<AbstractSetupBinding, BaseViewModel> {
    /**
     * Fragment tag of the transport dialog; createView compares the dialog's tag with it to decide
     * whether to inflate the radio-option layout, so the tag passed to show must match.
     */
    private final String rtspOverHttpDialogTag = "rtsp_over_http";
    /**
     * Fragment tag of the confirmation dialog; onPositive applies the change only for a dialog
     * that carries this tag.
     */
    private final String maxResolutionDialogTag = "max_resolution_confirm";
    private int passwordRequestCode;
    private boolean initialDarkTheme;
    /**
     * Read from AppPreferences when the activity is constructed. Afterwards only the dialog
     * handlers set it, and applyRtspMode writes it back, so it is the screen's working copy of the
     * stored preference.
     */
    private boolean rtspOverHttp = AppPreferences.INSTANCE.isRtspOverHttp();

    public SetupActivity() {
        super(com.priveria.wisenetmobile.android.R.layout.activity_setup);
    }


    /**
     * Shows the lock state from isBiometricAvailable. When it is true the label reads on and the
     * change-password row is shown. When it is false the label reads off and both the
     * change-password and fingerprint rows are hidden. This method never makes the fingerprint row
     * visible; initBiometricToggle does that. It runs from both initUi and onResume, so the rows
     * follow changes made in PasswordActivity.
     */
    public final void updateSecurityStatus() {
        if (AppPreferences.INSTANCE.isBiometricAvailable()) {
            TextView statusLabel = getBinding() != null ? getBinding().tvIsLock : null;
            if (statusLabel != null) {
                statusLabel.setText(this.getString(R.string.lang_on));
            }

            ViewGroup changePasswordRow = getBinding() != null ? getBinding().clPasswordChange : null;
            if (changePasswordRow != null) {
                changePasswordRow.setVisibility(View.VISIBLE);
            }
        } else {
            TextView statusLabel = getBinding() != null ? getBinding().tvIsLock : null;
            if (statusLabel != null) {
                statusLabel.setText(this.getString(R.string.lang_off));
            }

            ViewGroup changePasswordRow = getBinding() != null ? getBinding().clPasswordChange : null;
            if (changePasswordRow != null) {
                changePasswordRow.setVisibility(View.GONE);
            }

            ViewGroup biometricRow = getBinding() != null ? getBinding().clFingerPrint : null;
            if (biometricRow != null) {
                biometricRow.setVisibility(View.GONE);
            }
        }

        // setOnClickListener replaces any earlier listener, so calling this method repeatedly
        // leaves one listener per row rather than stacking them.
        if (getBinding() != null && getBinding().clLockOn != null) {
            getBinding().clLockOn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openPasswordSetup(SetupActivity.this, view);
                }
            });
        }

        if (getBinding() != null && getBinding().clPasswordChange != null) {
            getBinding().clPasswordChange.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openPasswordChange(SetupActivity.this, view);
                }
            });
        }

    }

    /**
     * Paints btnSection1 from the stored auto-setup flag, then binds onAutoSetupToggle.
     * checkNotNull throws when the binding or the button is absent, so setup stops there rather
     * than leaving an unpainted toggle.
     */
    private final void initAutoSetupToggle() {
        Button button = getBinding() != null ? getBinding().btnSection1 : null;
        Intrinsics.checkNotNull(button);
        // The helper gets both drawables and the current flag, so the button's look is recomputed
        // from the preference rather than remembered in the view.
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isAutoSetup());
        if (getBinding() != null && getBinding().btnSection1 != null) {
            getBinding().btnSection1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onAutoSetupToggle(SetupActivity.this, view);
                }
            });
        }

    }

    /**
     * Same pattern for btnHardwareDecode and isOptionH; a click goes through onOptionHToggle,
     * which also updates the channel registry.
     */
    public final void initOptionHToggle() {
        Button button = getBinding() != null ? getBinding().btnHardwareDecode : null;
        Intrinsics.checkNotNull(button);
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isOptionH());
        if (getBinding() != null && getBinding().btnHardwareDecode != null) {
            getBinding().btnHardwareDecode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onOptionHToggle(SetupActivity.this, view);
                }
            });
        }

    }

    /**
     * Reads the binding without a null guard, unlike the other toggles; the button is painted from
     * isDarkTheme and a click goes through onDarkThemeToggle, which recreates the activity.
     */
    public final void initDarkThemeToggle() {
        Button button = this.getBinding().btnDarkTheme;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnDarkTheme");
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isDarkTheme());
        this.getBinding().btnDarkTheme.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onDarkThemeToggle(SetupActivity.this, view);
            }
        });
    }

    /**
     * Decides whether the fingerprint row is visible, then paints and binds btnFingerPrint from
     * isBiometric. The row is hidden for each failure code listed, and on success it is shown only
     * while isBiometricAvailable is true, the same flag that makes updateSecurityStatus show the
     * lock as on.
     */
    public final void initBiometricToggle() {
        BiometricManager biometricManager = BiometricManager.from(getContext());
        Intrinsics.checkNotNullExpressionValue(biometricManager, "context.let { BiometricManager.from(it) }");
        // The switch has no default, so a code not listed here leaves the row's visibility as
        // earlier code set it.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                LOG.e("No biometric features available on this device.");
                this.getBinding().clFingerPrint.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                LOG.e("Biometric features are currently unavailable.");
                this.getBinding().clFingerPrint.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                LOG.e("The user hasn't associated any biometric credentials with their account.");
                this.getBinding().clFingerPrint.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                LOG.d("App can authenticate using biometrics.");
                // Hardware and enrolment being ready is not enough: with the lock off the row
                // stays hidden, matching what updateSecurityStatus does.
                if (AppPreferences.INSTANCE.isBiometricAvailable()) {
                    this.getBinding().clFingerPrint.setVisibility(View.VISIBLE);
                } else {
                    this.getBinding().clFingerPrint.setVisibility(View.GONE);
                }
        }

        Button button = getBinding() != null ? this.getBinding().btnFingerPrint : null;
        Intrinsics.checkNotNull(button);
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isBiometric());
        if (getBinding() != null && this.getBinding().btnFingerPrint != null) {
            this.getBinding().btnFingerPrint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SetupActivity.onBiometricToggle(SetupActivity.this, view);
                }
            });
        }

    }

    /**
     * Painted from isMaxResolution; a click goes through onMaxResolutionClick, which asks for
     * confirmation only when switching the option off.
     */
    public final void initMaxResolutionToggle() {
        Button button = this.getBinding() != null ? this.getBinding().btnMaxResolution : null;
        Intrinsics.checkNotNull(button);
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isMaxResolution());
        if (this.getBinding() != null && this.getBinding().btnMaxResolution != null) {
            this.getBinding().btnMaxResolution.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onMaxResolutionClick(SetupActivity.this, view);
                }
            });
        }

    }

    /**
     * Same pattern for btnKeyFrame and isOptionI; onOptionIToggle also updates the channel
     * registry.
     */
    public final void initOptionIToggle() {
        Button button = getBinding() != null ? getBinding().btnKeyFrame : null;
        Intrinsics.checkNotNull(button);
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isOptionI());
        if (getBinding() != null && getBinding().btnKeyFrame != null) {
            getBinding().btnKeyFrame.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onOptionIToggle(SetupActivity.this, view);
                }
            });
        }

    }

    /**
     * ViewModelProvider scoped to this activity returns the same SetupViewModel on every call
     * while the activity lives, so each createViewModel() call in this class reaches one shared
     * view model and its push status LiveData.
     */
    public SetupViewModel createViewModel() {
        return new ViewModelProvider(this).get(SetupViewModel.class);
    }

    /**
     * Runs each time the screen comes to the foreground, for example after returning from
     * PasswordActivity, so the lock and fingerprint rows are refreshed before device info is
     * requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.updateSecurityStatus();
        this.initBiometricToggle();
        // Each session gets its own FirmwareUpdateCallback; the callbacks only log, so nothing on
        // this screen changes from the replies.
        Map<Long, DeviceSession> deviceMap = DeviceChannelRegistry.INSTANCE.getDeviceMap();
        Iterator<Map.Entry<Long, DeviceSession>> iterator = deviceMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Long, DeviceSession> entry = iterator.next();
            DeviceSession session = entry.getValue();
            session.deviceModel.fetchDeviceInfo(session, new FirmwareUpdateCallback());
        }

    }

    /**
     * Subscribes with this activity as the lifecycle owner, so LiveData delivers updates only
     * while the activity is started and drops the observer when it is destroyed. A null status is
     * ignored.
     */
    private final void observeViewModel() {
        LiveData pushStatus = createViewModel().getPushStatus();
        // Function1 wrapper that lets the LiveData lambda forward the raw value through
        // invokeObserver, which casts nothing itself; the cast to PushStatusResult happens in
        // invoke.
        final class ViewModelStateObserver extends Lambda implements Function1 {
            ViewModelStateObserver() {
                super(1);
            }

            public final void onPushStatus(SetupViewModel.PushStatusResult status) {
                if (status == null) return;
                Intent intent;
                switch (status) {
                    case PUSH_STATUS_SUCCESS:
                        hideLoading();
                        intent = new Intent(getContext(), DevicePushSetupActivity.class);
                        // CLEAR_TOP: if DevicePushSetupActivity is already in the task, the
                        // activities above it are closed instead of a second copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                    case PUSH_STATUS_FAILED:
                        // This pairs with showLoading in the alert-device click. Both result
                        // paths hide the indicator here.
                        hideLoading();
                        String message = getContext().getString(R.string.lang_network_check);
                        Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.lang_network_check)");
                        showToast(message);
                        break;
                }
            }

            public Object invoke(Object p1) {
                this.onPushStatus((SetupViewModel.PushStatusResult) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 observer = new ViewModelStateObserver();
        // Every value LiveData emits, including null, passes to the Function1; onPushStatus
        // filters out null.
        pushStatus.observe(this, value -> invokeObserver(observer, value));
    }

    /**
     * The system back key and the toolbar back button both end here. When the stored dark theme
     * flag differs from the view model's isDarkMode, MainActivity is started in a cleared new
     * task; finish() then closes this screen in either case.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppPreferences.INSTANCE.isDarkTheme() != this.createViewModel().isDarkMode()) {
            Intent intent = new Intent(this.getContext(), MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity of the existing task, so
            // MainActivity becomes the only one in it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        finish();
    }

    /**
     * Order matters only at the end: toggles are painted and bound first, the transport label is
     * set from the field, and the push status observer is attached after every row listener is in
     * place.
     */
    @Override
    public void initUi() {
        this.initialDarkTheme = this.createViewModel().isDarkMode();
        this.initOptionIToggle();
        this.initMaxResolutionToggle();
        this.initOptionHToggle();
        this.initDarkThemeToggle();
        this.initAutoSetupToggle();
        this.updateSecurityStatus();
        // Runs after updateSecurityStatus, so for a device whose biometrics are ready the row's
        // final visibility comes from here.
        this.initBiometricToggle();
        AbstractSetupBinding binding = this.getBinding();
        binding.toolbarBinding.titleText.setText(this.getString(R.string.lang_setup));
        binding.toolbarBinding.backButton.setOnClickListener(it -> onBackClick(SetupActivity.this, it));
        binding.clQuickGuide.setOnClickListener(it -> openPdfManual(SetupActivity.this, it));
        ConstraintLayout faqLayout = binding.clFaQ;
        Intrinsics.checkNotNullExpressionValue(faqLayout, "clFaQ");
        final class FaqClickListener extends Lambda implements Function1 {
            FaqClickListener() {
                super(1);
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // getLocales() exists from API 24; older versions fall back to the single locale
                // field. Index 0 is the user's first preferred locale.
                Locale locale = Build.VERSION.SDK_INT >= 24 ? getResources().getConfiguration().getLocales().get(0) : getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                // The comparisons ignore case. Korean maps to ko; both jp and the ISO code ja map
                // to jp; any other language maps to en. For example, a ja_JP device opens the jp
                // page and a de_DE device the en page.
                String faqLanguage = StringsKt.equals(language, "ko", true) ? "ko" : (StringsKt.equals(language, "jp", true) ? "jp" : (StringsKt.equals(language, "ja", true) ? "jp" : "en"));
                // ACTION_VIEW with an http URI lets the system pick a browser to open the page.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.camera-vendor.example/" + faqLanguage + "/support/faq/mobile/")));
            }

            public Object invoke(Object p1) {
                this.onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        AppExtensionsKt.setOnSingleClickAction(faqLayout, new FaqClickListener());

        ConstraintLayout aboutLayout = binding.clAbout;
        Intrinsics.checkNotNullExpressionValue(aboutLayout, "clAbout");
        final class AboutClickListener extends Lambda implements Function1 {
            AboutClickListener() {
                super(1);
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Intent intent = new Intent(getContext(), AboutActivity.class);
                startActivity(intent);
            }

            public Object invoke(Object p1) {
                this.onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        AppExtensionsKt.setOnSingleClickAction(aboutLayout, new AboutClickListener());

        ConstraintLayout alertDeviceLayout = binding.clAlertDeviceSetup;
        Intrinsics.checkNotNullExpressionValue(alertDeviceLayout, "clAlertDeviceSetup");
        final class AlertDeviceClickListener extends Lambda implements Function1 {
            AlertDeviceClickListener() {
                super(1);
            }

            /**
             * The loading indicator stays up until the push status observer from observeViewModel
             * receives a success or failure value.
             */
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                showLoading(true);
                createViewModel().requestPushStatus();
            }

            public Object invoke(Object p1) {
                this.onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        AppExtensionsKt.setOnSingleClickAction(alertDeviceLayout, new AlertDeviceClickListener());

        ConstraintLayout rtspOverHttpLayout = binding.clRtspOverHttp;
        Intrinsics.checkNotNullExpressionValue(rtspOverHttpLayout, "clRtspOverHttp");
        final class RtspOverHttpClickListener extends Lambda implements Function1 {
            RtspOverHttpClickListener() {
                super(1);
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Goes through showRtspDialogFor, which shows the transport dialog under
                // rtspOverHttpDialogTag.
                SetupActivity.showRtspDialogFor(SetupActivity.this);
            }

            public Object invoke(Object p1) {
                this.onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        AppExtensionsKt.setOnSingleClickAction(rtspOverHttpLayout, new RtspOverHttpClickListener());

        ConstraintLayout dtlsLayout = binding.clDTLSContainer;
        Intrinsics.checkNotNullExpressionValue(dtlsLayout, "clDTLSContainer");
        final class DtlsClickListener extends Lambda implements Function1 {
            DtlsClickListener() {
                super(1);
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Intent intent = new Intent(getContext(), DtlsConfigActivity.class);
                startActivity(intent);
            }

            public Object invoke(Object p1) {
                this.onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        AppExtensionsKt.setOnSingleClickAction(dtlsLayout, new DtlsClickListener());

        // Same label and visibility rules as applyRtspMode, but it only updates the views; neither
        // the preference nor the device sessions are touched here.
        if (rtspOverHttp) {
            binding.tvRtspOVerHttp.setText("RTSP Over HTTP");
            binding.tvRtspOverHttpGuide.setVisibility(View.VISIBLE);
            binding.vRtspOverHttpBorder.setVisibility(View.VISIBLE);
        } else {
            binding.tvRtspOVerHttp.setText("RTSP Over TCP");
            binding.tvRtspOverHttpGuide.setVisibility(View.GONE);
            binding.vRtspOverHttpBorder.setVisibility(View.GONE);
        }

        this.observeViewModel();
    }

    /**
     * Forwards one LiveData value to the Function1 observer; the Unit it returns is discarded.
     */
    private static final void invokeObserver(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }


    /**
     * Sends the toolbar back button through onBackPressed, so the dark theme check applies to it
     * as well.
     */
    private static final void onBackClick(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        activity.onBackPressed();
    }

    private static final void openPdfManual(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Intent intent = new Intent(activity.getContext(), PdfActivity.class);
        activity.startActivity(intent);
    }

    /**
     * recreate() only schedules the rebuild, so the preference flip, button repaint and scroll
     * below still run on this instance. The RESTART start mode is written into the current intent,
     * which the recreated activity receives. onBackPressed later compares the flipped preference
     * with the view model's isDarkMode to decide whether to restart MainActivity.
     */
    private static final void onDarkThemeToggle(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = activity.getIntent();
        if (intent != null) {
            intent.putExtra("ACTIVITY_START_MODE", BaseActivity.StartMode.RESTART.getCode());
        }
        activity.createViewModel().reset();
        activity.recreate();
        WMApplication.Companion.setSessionFlag(true);
        AppPreferences.INSTANCE.setDarkTheme(!AppPreferences.INSTANCE.isDarkTheme());
        Button button = activity.getBinding().btnDarkTheme;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnDarkTheme");
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isDarkTheme());
        // 130 = View.FOCUS_DOWN
        activity.getBinding().svSetup.fullScroll(View.FOCUS_DOWN);
    }

    private static final void onBiometricToggle(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only the isBiometric flag and its button change; the fingerprint row's visibility is
        // left as it is.
        AppPreferences.INSTANCE.setBiometric(!AppPreferences.INSTANCE.isBiometric());
        Button button = activity.getBinding() != null ? activity.getBinding().btnFingerPrint : null;
        Intrinsics.checkNotNull(button);
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isBiometric());
    }

    private static final void onOptionHToggle(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The flip is read back twice: once to paint the button and once to pass the new value to
        // DeviceChannelRegistry.setChannelsSelected.
        AppPreferences.INSTANCE.setOptionH(!AppPreferences.INSTANCE.isOptionH());
        Button button = activity.getBinding() != null ? activity.getBinding().btnHardwareDecode : null;
        Intrinsics.checkNotNull(button);
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isOptionH());
        DeviceChannelRegistry.INSTANCE.setChannelsSelected(AppPreferences.INSTANCE.isOptionH());
    }

    private static final void onOptionIToggle(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Flips isOptionI, repaints btnKeyFrame, then passes the new value to
        // DeviceChannelRegistry.setChannelsChecked.
        AppPreferences.INSTANCE.setOptionI(!AppPreferences.INSTANCE.isOptionI());
        Button button = activity.getBinding() != null ? activity.getBinding().btnKeyFrame : null;
        Intrinsics.checkNotNull(button);
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isOptionI());
        DeviceChannelRegistry.INSTANCE.setChannelsChecked(AppPreferences.INSTANCE.isOptionI());
    }

    private static final void openPasswordSetup(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Intent intent = new Intent(activity.getContext(), PasswordActivity.class);
        // FROM_SETUP marks a first-time lock setup; openPasswordChange sends CHANGE_PASSWORD
        // instead. Both use the same request code, and onResume re-reads the lock state on return.
        intent.putExtra("FROM_SETUP", true);
        activity.startActivityForResult(intent, activity.passwordRequestCode);
    }

    private static final void openPasswordChange(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Intent intent = new Intent(activity.getContext(), PasswordActivity.class);
        intent.putExtra("CHANGE_PASSWORD", true);
        activity.startActivityForResult(intent, activity.passwordRequestCode);
    }

    private static final void onMaxResolutionClick(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Turning max resolution off needs confirmation, which onPositive applies. Turning it on
        // takes effect at once.
        if (AppPreferences.INSTANCE.isMaxResolution()) {
            activity.showMaxResolutionDialog();
        } else {
            // The flag is false on this branch, so the flip always turns it on, for example off to
            // on with a single tap.
            AppPreferences.INSTANCE.setMaxResolution(!AppPreferences.INSTANCE.isMaxResolution());
            Button button = activity.getBinding() != null ? activity.getBinding().btnMaxResolution : null;
            Intrinsics.checkNotNull(button);
            ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isMaxResolution());
        }
    }

    /**
     * Bound to btnSection1: flips the auto-setup preference.
     */
    private static final void onAutoSetupToggle(SetupActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Flips the stored flag and then repaints from the stored value, so the button always
        // shows what was saved.
        AppPreferences.INSTANCE.setAutoSetup(!AppPreferences.INSTANCE.isAutoSetup());
        Button button = activity.getBinding() != null ? activity.getBinding().btnSection1 : null;
        Intrinsics.checkNotNull(button);
        ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isAutoSetup());
    }

    /**
     * Saves rtspOverHttp, updates the label, guide text and border, then rewrites transport
     * settings on device sessions. SSM devices are always rewritten. Any other device is rewritten
     * only when its deviceName is empty, it is not a UID connection and it is not a DVR.
     */
    private final void applyRtspMode() {
        AppPreferences.INSTANCE.setRtspOverHttp(rtspOverHttp);
        AbstractSetupBinding binding = getBinding();
        if (rtspOverHttp) {
            binding.tvRtspOVerHttp.setText("RTSP Over HTTP");
            binding.tvRtspOverHttpGuide.setVisibility(View.VISIBLE);
            binding.vRtspOverHttpBorder.setVisibility(View.VISIBLE);
        } else {
            binding.tvRtspOVerHttp.setText("RTSP Over TCP");
            binding.tvRtspOverHttpGuide.setVisibility(View.GONE);
            binding.vRtspOverHttpBorder.setVisibility(View.GONE);
        }

        Map<Long, DeviceSession> deviceMap = DeviceChannelRegistry.INSTANCE.getDeviceMap();
        Iterator<Map.Entry<Long, DeviceSession>> iterator = deviceMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<Long, DeviceSession> entry = iterator.next();
            // Devices reached through P2P ids, UID connections and DVRs keep their transport unless they are SSM
            if (entry.getValue().deviceType != DeviceType.SSM) {
                CharSequence hbirdDeviceId = entry.getValue().deviceName;
                Intrinsics.checkNotNullExpressionValue(hbirdDeviceId, "device.value.hbirdDeviceId");
                // Example: a non-SSM session with an empty deviceName and another connection type
                // falls through and is rewritten; the same session with a non-empty deviceName is
                // skipped and keeps its old settings.
                if ((hbirdDeviceId.length() > 0) || entry.getValue().connectionType == ConnectionType.UID || entry.getValue().deviceType == DeviceType.DVR) {
                    continue;
                }
            }

            // HTTP sets maxRetries to 3 and enables ddnsEnabled; TCP sets maxRetries to 2 and
            // disables it.
            if (rtspOverHttp) {
                entry.getValue().maxRetries = 3;
                entry.getValue().ddnsEnabled = true;
            } else {
                entry.getValue().maxRetries = 2;
                entry.getValue().ddnsEnabled = false;
            }
        }
    }

    private final void showRtspOverHttpDialog() {
        Context context = this.getContext();
        // A bottom-anchored, dimmed custom popup whose content comes from this activity's
        // createView; touching outside cancels it, and outside events are not passed through.
        DismissOnceDialogFragment dialog = PopupDialogFragment.Companion.createCustom(context).setCustomView(this).setBottomPosition(true, 0).setBackgroundDim(true).setOutsideEvent(false).setOutsideCancelable(true).build();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        dialog.show(fragmentManager, this.rtspOverHttpDialogTag);
    }

    private final void showMaxResolutionDialog() {
        PopupDialogFragment.Builder builder = PopupDialogFragment.Companion.createMessage(getContext());
        String message = getString(R.string.lang_max_resolution_off_msg);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.lang_max_resolution_off_msg)");
        // Both buttons report to this activity. onPositive matches maxResolutionDialogTag and only
        // then flips the setting.
        DismissOnceDialogFragment dialog = builder.setMessage(message).setBottomPosition(true, 0).setNegativeButtonResId(R.string.lang_cancel, this).setPositiveButtonResId(R.string.lang_ok, this).setOutsideCancelable(true).setBackgroundDim(true).build();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // Shown under maxResolutionDialogTag, the tag that onPositive checks before applying the
        // change.
        dialog.show(fragmentManager, maxResolutionDialogTag);
    }

    /**
     * Static entry point used by the transport row's click listener.
     */
    public static final void showRtspDialogFor(SetupActivity activity) {

        activity.showRtspOverHttpDialog();
    }

    /**
     * Cancel on either dialog only dismisses it; for the confirmation dialog this leaves max
     * resolution on.
     */
    @Override
    public void onNegative(PopupDialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    /**
     * For the transport dialog it inflates the two-option layout, checks the first radio for HTTP
     * or the second for TCP from the stored preference, and wires four click targets. Any other
     * tag gets the superclass view.
     */
    @Override
    public View createView(PopupDialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        View view = null;
        if (Intrinsics.areEqual(dialog.getTag(), rtspOverHttpDialogTag)) {
            RadioOptionsBinding binding = (RadioOptionsBinding) new BindingFrame<>(getContext(), R.layout.popup_rtsp_over_http).getBinding();
            view = binding.getRoot();

            if (AppPreferences.INSTANCE.isRtspOverHttp()) {
                binding.rbFirst.setChecked(true);
                binding.rbSecond.setChecked(false);
            } else {
                binding.rbFirst.setChecked(false);
                binding.rbSecond.setChecked(true);
            }

            // Row and radio of the same option act alike: the first option selects HTTP and the
            // second selects TCP.
            binding.layoutFirst.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    SetupActivity.onRtspHttpButtonClick(binding, SetupActivity.this, dialog, clicked);
                }
            });
            binding.rbFirst.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    SetupActivity.onRtspHttpLabelClick(binding, SetupActivity.this, dialog, clicked);
                }
            });
            binding.layoutSecond.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    SetupActivity.onRtspTcpLabelClick(binding, SetupActivity.this, dialog, clicked);
                }
            });
            binding.rbSecond.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    SetupActivity.onRtspTcpButtonClick(binding, SetupActivity.this, dialog, clicked);
                }
            });
        }

        // A null view means the tag was not the transport dialog's, so the superclass builds the
        // content.
        return view == null ? super.createView(dialog) : view;
    }

    @Override
    public void onPositive(PopupDialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Positive clicks from dialogs with any other tag do nothing, not even dismiss.
        if (Intrinsics.areEqual(dialog.getTag(), maxResolutionDialogTag)) {
            // Reached from the dialog that onMaxResolutionClick opens only while the flag is true,
            // so this flip turns the option from on to off.
            AppPreferences.INSTANCE.setMaxResolution(!AppPreferences.INSTANCE.isMaxResolution());
            Button button = this.getBinding().btnMaxResolution;
            Intrinsics.checkNotNullExpressionValue(button, "binding.btnMaxResolution");
            ViewUtils.setBackgroundByState(button, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off, AppPreferences.INSTANCE.isMaxResolution());
            dialog.dismiss();
        }

    }

    /**
     * Bound to layoutFirst. It mirrors the choice on the radios, sets the field and applies it
     * before dismissing, so the preference and device sessions change as soon as an option is
     * tapped, with no confirm step.
     */
    private static final void onRtspHttpButtonClick(RadioOptionsBinding binding, SetupActivity activity, PopupDialogFragment dialog, View it) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        binding.rbFirst.setChecked(true);
        binding.rbSecond.setChecked(false);
        activity.rtspOverHttp = true;
        activity.applyRtspMode();
        dialog.dismiss();
    }

    /**
     * Bound to rbFirst; same steps as onRtspHttpButtonClick, selecting HTTP.
     */
    private static final void onRtspHttpLabelClick(RadioOptionsBinding binding, SetupActivity activity, PopupDialogFragment dialog, View it) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        binding.rbFirst.setChecked(true);
        binding.rbSecond.setChecked(false);
        activity.rtspOverHttp = true;
        activity.applyRtspMode();
        dialog.dismiss();
    }

    /**
     * Bound to layoutSecond; selects TCP, so applyRtspMode sets maxRetries to 2 and disables
     * ddnsEnabled on affected sessions.
     */
    private static final void onRtspTcpLabelClick(RadioOptionsBinding binding, SetupActivity activity, PopupDialogFragment dialog, View it) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        binding.rbFirst.setChecked(false);
        binding.rbSecond.setChecked(true);
        activity.rtspOverHttp = false;
        activity.applyRtspMode();
        dialog.dismiss();
    }

    /**
     * Bound to rbSecond; same steps as onRtspTcpLabelClick.
     */
    private static final void onRtspTcpButtonClick(RadioOptionsBinding binding, SetupActivity activity, PopupDialogFragment dialog, View it) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        binding.rbFirst.setChecked(false);
        binding.rbSecond.setChecked(true);
        activity.rtspOverHttp = false;
        activity.applyRtspMode();
        dialog.dismiss();
    }
}
