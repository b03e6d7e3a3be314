/*
 * Runs the per-device push notification settings screen. On Android 13 and later it asks for the
 * notification permission, and while that permission is denied it keeps offering a dialog that
 * leads to the app's system settings page. Both result launchers are registered in the
 * constructor. initUi fires the permission request; a denial opens the dialog, OK launches
 * settings, and coming back from settings checks the permission again. The view model's push state
 * and messages are shown as loading indicators and toasts, channel toggles from the list adapter
 * go to setPushOnOff, and every resume refreshes the list.
 */
package com.belnelia.activity.setup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.setup.adapter.DevicePushListAdapter;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.viewmodel.setup.DevicePushSetupViewModel;

import androidx.activity.result.contract.ActivityResultContracts;

import app.databinding.DevicePushSetupBinding;

import app.calendar.PopupDialogFragment;

public final class DevicePushSetupActivity extends DevicePushSetupBaseActivity<DevicePushSetupBinding, DevicePushSetupViewModel> implements DevicePushListAdapter.AdapterCallback {

    /**
     * Launchers must be registered before the activity reaches STARTED; assigning them in the
     * constructor meets that rule.
     */
    private final ActivityResultLauncher<String> requestNotificationLauncher;
    private final ActivityResultLauncher<Intent> settingsLauncher;

    public DevicePushSetupActivity() {
        super(R.layout.activity_device_push_setup);
        // Captured by both result lambdas, which pass it to the static handlers.
        DevicePushSetupActivity activity = this;
        this.requestNotificationLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onNotificationResult(activity, isGranted));
        this.settingsLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSettingsResult(activity, result));
    }


    private static final void onBackClicked(DevicePushSetupActivity activity, View it) {
        activity.finish();
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    private final void observeViewModel() {
        LiveData stateData = this.getViewModel().getPushState();
        stateData.observe(this, status -> {
            DevicePushSetupViewModel.PushState state = (DevicePushSetupViewModel.PushState)status;
            // A null state is ignored, and any state without a case below falls through the switch
            // without effect.
            if(state == null) return;

            switch(state) {
                case START_PUSH_SET:
                    DevicePushSetupActivity.this.showLoading(true);
                    break;
                case END_PUSH_SET:
                    DevicePushSetupActivity.this.dismissLoadingDialog();
                    break;
                case REFRESH_COMPLETE:
                    DevicePushSetupActivity.this.hideLoading();
                    break;

            }

        });
        LiveData messageData = this.getViewModel().getMessage();
        messageData.observe(this, msg -> DevicePushSetupActivity.this.showToast((String)msg));
    }

    /**
     * A grant needs no action; a denial explains the need and offers the settings page.
     */
    private static final void onNotificationResult(DevicePushSetupActivity activity, Boolean isGranted) {
        if(!isGranted) {
            activity.showPermissionDialog();
        }
    }

    private static final void onSettingsResult(DevicePushSetupActivity activity, ActivityResult result) {
        // The returned ActivityResult is ignored; only the current permission matters, and any
        // value other than 0 (PERMISSION_GRANTED) shows the dialog again.
        if(activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            activity.showPermissionDialog();
        }
    }

    /**
     * Builds a dimmed dialog at the bottom of the screen. Cancel only closes it through
     * CancelListener. OK closes it and opens this app's details page through settingsLauncher, so
     * returning from that page runs onSettingsResult.
     */
    private final void showPermissionDialog() {
        PopupDialogFragment.PositiveListener positiveListener = new PopupDialogFragment.PositiveListener() {
            @Override
            public void onPositive(PopupDialogFragment dialog) {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Produces a "package:" URI with this app's package name and no fragment, which
                // the details settings action needs.
                Uri uri = Uri.fromParts("package", DevicePushSetupActivity.this.getPackageName(), (String)null);
                intent.setData(uri);
                settingsLauncher.launch(intent);
            }
        };
        PopupDialogFragment.Builder builder = PopupDialogFragment.Companion.createMessage(this);
        builder.setMessageRes(R.string.lang_permission_alarm_request);
        builder.setBottomPosition(true, 0);
        builder.setNegativeButtonResId(R.string.lang_cancel, new CancelListener());
        builder.setPositiveButtonResId(R.string.lang_ok, positiveListener);
        builder.setBackgroundDim(true);
        builder.build();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        builder.show(fragmentManager, "Permission");
    }


    @Override
    public void initUi() {
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        this.getBinding().setLifecycleOwner(this);
        this.getBinding().setViewModel(this.getViewModel());
        this.getBinding().viewAddHeader.btnBack.setOnClickListener((v) -> {  //back
            this.onBackClicked(this,v);
        });
        this.getBinding().viewAddHeader.tvTitle.setText(this.getString(R.string.lang_alert_device_setting));
        this.getBinding().viewAddHeader.tvMethod1.setVisibility(View.GONE);
        this.getBinding().viewAddHeader.tvMethod2.setVisibility(View.GONE);
        this.getBinding().viewAddHeader.btnMethod1.setVisibility(View.GONE);
        this.getBinding().viewAddHeader.viewLine2.setVisibility(View.GONE);
        this.getBinding().viewAddHeader.viewLine.setVisibility(View.GONE);
        // Runtime notification permission exists only from API 33 (TIRAMISU); below that, no
        // request is made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requestNotificationLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        // Observers are attached after the permission request is launched; the request's result
        // arrives through the launcher callback, not through these observers.
        this.observeViewModel();
    }

    @Override
    public void onPushSettingClicked(int channelIndex) {
        this.getViewModel().setPushOnOff(channelIndex);
    }

    /**
     * Each call builds a new provider, but it returns the same ViewModel instance for the life of
     * this activity.
     */
    public DevicePushSetupViewModel getViewModel() {
        return new ViewModelProvider(this).get(DevicePushSetupViewModel.class);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }


    /**
     * Runs on first show and after returning from settings, so the list reflects any change made
     * outside the app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.getViewModel().refreshList();
    }

}
