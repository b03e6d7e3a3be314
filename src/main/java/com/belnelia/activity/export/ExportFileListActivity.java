/*
 * Lists exported video files and opens one for playback. Below API 30, initUi requests both
 * storage permissions. The permission callback shows the rootLayout notice while either is denied
 * and hides it otherwise. openAppSettings opens this app's system settings page and checks both
 * permissions again when the user returns. Files reload through the view model on every resume,
 * and tapping a child item starts FilePlayActivity with that file's path.
 */
package com.belnelia.activity.export;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.viewmodel.export.ExportFileListViewModel;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.databinding.ExportListBindingBase;

import app.export.ExportFileListAdapter;

import app.model.ExportListItem;

public final class ExportFileListActivity extends ExportBaseActivity<ExportListBindingBase, ExportFileListViewModel> implements ExportFileListAdapter.ExportListEventListener {
    private final int permissionRequestCode = 10001;
    /**
     * Both storage permissions are requested together in one launch.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    // The permission notice stays visible while any requested permission is denied.
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new RequestMultiplePermissions(), result -> {
        // The result maps each permission to whether it was granted. One false keeps the notice
        // visible. An empty map leaves anyDenied false, so the notice is hidden.
        boolean anyDenied = false;
        for (Boolean granted : result.values()) {
            if (!granted) {
                anyDenied = true;
                break;
            }
        }
        if (anyDenied) {
            getBinding().rootLayout.setVisibility(View.VISIBLE);
        } else {
            getBinding().rootLayout.setVisibility(View.GONE);
        }
    });
    public ExportFileListActivity() {
        super(R.layout.activity_export_file_list);
    }

    /**
     * Both launchers are registered as field initializers because registerForActivityResult must
     * be called before the activity is started.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new StartActivityForResult(), result -> {
        // The settings screen's result code is ignored, and both permissions are queried directly,
        // because the user may have changed them there.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getBinding().rootLayout.setVisibility(View.GONE);
        } else {
            getBinding().rootLayout.setVisibility(View.VISIBLE);
        }
    });

    @Override
    public void initUi() {
        getBinding().setActivity(this);
        getBinding().setViewModel(getViewModel());
        // The shared header is trimmed for this screen: search views and the second button are
        // hidden, the title is set, and back closes the activity.
        getBinding().headerBinding.headerSearch.getRoot().setVisibility(View.GONE);
        getBinding().headerBinding.btnSearch.setVisibility(View.GONE);
        getBinding().headerBinding.btnTwo.setVisibility(View.GONE);
        getBinding().headerBinding.tvEditTitle.setText(getContext().getString(R.string.lang_video_file));
        getBinding().headerBinding.btnBack.setOnClickListener(this::onCancelClick);
        getBinding().dateText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);


        // On API 30 and above no request is made here, and initUi leaves rootLayout's visibility
        // unchanged.
        if (Build.VERSION.SDK_INT < 30) {
            permissionLauncher.launch(permissions);
        }
    }

    /**
     * Returns the one activity-scoped view model, created through the factory from
     * ExportBaseActivity.
     */
    public ExportFileListViewModel getViewModel() {
        return new ViewModelProvider(this).get(ExportFileListViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers returning from the settings screen or from
        // playback.
        getViewModel().loadFiles();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void onCancelClick(View v) {
        finish();
    }

    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" Uri for this app, so the settings intent opens its own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        settingsLauncher.launch(intent);
    }

    @Override
    public void onChildItemClicked(ExportListItem.ChildExportFileItem item) {
        Intent intent = new Intent(this, FilePlayActivity.class);
        // The player receives only the file path, under "EXPORT_FILE_PATH".
        intent.putExtra("EXPORT_FILE_PATH", item.getFilePath());
        startActivity(intent);
    }
}
