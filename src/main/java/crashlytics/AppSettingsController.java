/*
 * Reads package details for the running app, then registers or updates the app with a remote
 * settings service and triggers settings loads. loadAppInfo fills the installation id, version,
 * name and SDK fields. createAppRequest and createSettingsController read those fields, so
 * loadAppInfo must succeed before they run, or they see nulls. autoConfigure chains two
 * asynchronous settings fetches on the given executor, then passes the result to
 * configureAppSettings. That method picks between creating the app, loading settings, or a forced
 * update. Failures are passed to Logger.
 */
package crashlytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.Executor;

import app.sync.AppRequest;
import app.sync.AppRequestData;

import http.HttpRequestFactory;

import settings.SettingsCacheBehavior;
import settings.SettingsController;

import requests.CreateAppRequest;
import requests.UpdateAppRequest;

import config.AnalyticsConfig;

import tasks.Continuation;
import tasks.SuccessContinuation;
import tasks.Task;

import common.CommonUtils;
import common.IdManager;
import common.InstallationHelper;
import common.IoUtils;
import common.SettingsProvider;

public class AppSettingsController {
    private final AnalyticsConfig kit;
    private final Context context;
    /**
     * One HttpRequestFactory is shared by create and update requests and by the SettingsController
     * built here.
     */
    private final HttpRequestFactory cacheStore = new HttpRequestFactory();
    private PackageManager packageManager;
    private PackageInfo packageInfo;
    private SettingsProvider settingsProvider;
    private String packageName;
    private IdManager idManager;
    private String appName;
    private String installationId;
    private String targetSdkVersion;
    private String versionCode;
    private String versionName;

    public AppSettingsController(final AnalyticsConfig kit, final Context context, final IdManager idManager, final SettingsProvider settingsProvider) {
        this.kit = kit;
        this.context = context;
        this.idManager = idManager;
        this.settingsProvider = settingsProvider;
    }

    /**
     * The first argument is the server-side app id from the response, and the second is the kit's
     * app id. The identifier combines the icon hash, the kit id, the version name and the version
     * code. The icon id comes from the installation record for installationId.
     */
    private AppRequest createAppRequest(final String s, final String s2) {
        final String createAppIdentifier = IoUtils.createAppIdentifier(IoUtils.getIconHash(this.getContext()), s2, this.versionName, this.versionCode);
        final int iconId = InstallationHelper.getInstallation(this.installationId).getIconId();
        return new AppRequest(s, s2, this.getIdManager().getDeviceId(), this.versionName, this.versionCode, createAppIdentifier, this.appName, iconId, this.targetSdkVersion, "0");
    }

    private IdManager getIdManager() {
        return this.idManager;
    }

    private static String getBuildId() {
        return CommonUtils.readBuildId();
    }

    /**
     * The status decides the action. "new" registers the app, then loads settings bypassing the
     * cache. "configured" only loads settings. Any other status triggers an update, but only when
     * updateRequired is set.
     */
    private void configureAppSettings(final AppRequestData appRequestData, final String s, final SettingsController settingsController, final Executor executor, final boolean b) {
        if ("new".equals(appRequestData.status)) {
            // Settings are reloaded only if creation succeeded; otherwise the failure is logged
            // and nothing is loaded.
            if (this.createApp(appRequestData, s, b)) {
                settingsController.loadSettings(SettingsCacheBehavior.SKIP_CACHE_LOOKUP, executor);
            } else {
                Logger.getInstance().error("Failed to create app with Crashlytics service.", null);
            }
        } else {
            // Any status other than "new" or "configured", including null, falls through to the
            // updateRequired check below.
            if ("configured".equals(appRequestData.status)) {
                settingsController.loadSettings(SettingsCacheBehavior.SKIP_CACHE_LOOKUP, executor);
                return;
            }
            if (appRequestData.updateRequired) {
                Logger.getInstance().debug("Server says an update is required - forcing a full App update.");
                this.updateApp(appRequestData, s, b);
            }
        }
    }

    private boolean createApp(final AppRequestData appRequestData, final String s, final boolean b) {
        return new CreateAppRequest(this.getApiEndpoint(), appRequestData.url, this.cacheStore, getBuildId()).execute(this.createAppRequest(appRequestData.appId, s), b);
    }

    private boolean updateApp(final AppRequestData appRequestData, final String s, final boolean b) {
        return new UpdateAppRequest(this.getApiEndpoint(), appRequestData.url, this.cacheStore, getBuildId()).execute(this.createAppRequest(appRequestData.appId, s), b);
    }

    /**
     * The second step starts only if the provider's fetch succeeds, and the third only if the
     * controller's fetch succeeds. Both continuations run on the given executor. The returned
     * chain is not handed back, so callers cannot await it.
     */
    public void autoConfigure(final Executor executor, final SettingsController settingsController) {
        final String appId = this.kit.getAppInfo().getAppId();
        this.settingsProvider.getSettingsAsync().onSuccessTask(executor, new SuccessContinuation<Void, AppRequestData>() {
            @Override
            public Task<AppRequestData> then(final Void unused) {
                return settingsController.getSettingsAsync();
            }
        }).onSuccessTask(executor, new SuccessContinuation<AppRequestData, Void>() {
            @Override
            public Task<Void> then(final AppRequestData appRequestData) {
                try {
                    // The final argument true is passed unchanged to the create or update
                    // request's execute call.
                    configureAppSettings(appRequestData, appId, settingsController, executor, true);
                } catch (Exception ex) {
                    Logger.getInstance().error("Error performing auto configuration.", ex);
                    // The exception is rethrown after logging, so the continuation's task
                    // completes as failed.
                    throw ex;
                }
                return null;
            }
        });
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Reads the endpoint from the app's manifest metadata under this key.
     */
    String getApiEndpoint() {
        return IoUtils.getMetadataString(this.context, "com.crashlytics.ApiEndpoint");
    }

    /**
     * Returns false, leaving earlier fields partly set, when the package manager cannot find this
     * package's info.
     */
    public boolean loadAppInfo() {
        try {
            this.installationId = this.idManager.getInstallationId();
            this.packageManager = this.context.getPackageManager();
            this.packageName = this.context.getPackageName();
            // The PackageInfo is fetched with flags 0, and its integer versionCode is stored as a
            // string, e.g. 42 becomes "42".
            this.versionCode = Integer.toString((this.packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)).versionCode);
            // A missing versionName falls back to "0.0".
            this.versionName = ((this.packageInfo.versionName == null) ? "0.0" : this.packageInfo.versionName);
            this.appName = this.packageManager.getApplicationLabel(this.context.getApplicationInfo()).toString();
            this.targetSdkVersion = Integer.toString(this.context.getApplicationInfo().targetSdkVersion);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.getInstance().error("Failed init", ex);
            return false;
        }
    }

    /**
     * Uses versionCode and versionName from loadAppInfo, so it must run after that call. Fetching
     * starts at once, and the controller is returned without waiting for it.
     */
    public SettingsController createSettingsController(final Context context, final AnalyticsConfig analyticsConfig, final Executor executor) {
        final SettingsController create = SettingsController.create(context, analyticsConfig.getAppInfo().getAppId(), this.idManager, this.cacheStore, this.versionCode, this.versionName, this.getApiEndpoint(), this.settingsProvider);
        create.fetchSettings(executor).continueWith(executor, new Continuation<Void, Object>() {
            @Override
            public Object then(final Task<Void> task) {
                // A failed fetch is only logged; the continuation returns null, so the error does
                // not travel further down the chain.
                if (!task.isSuccessful()) {
                    Logger.getInstance().error("Error fetching settings.", task.getException());
                }
                return null;
            }
        });
        return create;
    }
}
