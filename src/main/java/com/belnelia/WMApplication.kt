/*
 * Starts the app and rebuilds its device state. onCreate sets up Koin and registers the class for
 * activity lifecycle callbacks. Once WebDbMigrater calls back, it runs dbLoad on an IO coroutine.
 * dbLoad reads stored devices and bookmarks from RoomDb, drops devices with no connection info,
 * and builds DeviceSession and PlaybackSession objects for DeviceChannelRegistry. It then
 * reconciles the device ids kept in AppPreferences. The lifecycle callbacks count started
 * activities to track foreground and background state, and a failed load wipes all data through
 * ExceptionHandler and loads again.
 */
package com.belnelia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import config.AppConfig
import base.BaseApplication
import com.bumptech.glide.Glide
import com.belnelia.common.log.CrashHandler
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import com.belnelia.settings.AppPreferences
import app.analytics.AnalyticsLogger
import app.device.DbManager
import app.device.DeviceChannelRegistry
import app.device.WebDbMigrater
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import device.ConnectionType
import device.DeviceType
import device.dto.Channel
import device.dto.DeviceDto
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class WMApplication : BaseApplication(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Assigned in initKoin; reading it before onCreate has run throws, because it is lateinit.
         */
        lateinit var appContext: Context
        var sessionFlag = false
        /**
         * Counts activities created minus activities destroyed. It is separate from
         * activityStartCount, which counts activities started but not yet stopped.
         */
        var activityCount  = 0
            private set
        /**
         * statOne to statThree are reported when the app goes to the background and are zeroed
         * when it returns to the foreground.
         */
        private var statOne = 0
        private var statTwo = 0
        private var statThree = 0
        var debugFlag = false
        /**
         * Stays true until a dbLoad run reaches its last line, so it remains true while a failed
         * load is being retried.
         */
        var dbLoading = true
            private set
        init {
            // Runs when the companion object is first initialized, so the native library is loaded
            // before any companion member is used.
            System.loadLibrary("wcrypto-lib")
        }
    }

    private lateinit var mAppStatus: AppStatus
    private var activityStartCount: Int = 0

    suspend fun dbLoad(){
        val db : RoomDb
        val deviceEntityList : MutableList<DeviceDto>
        val bookmarkEntityList : List<Channel>
        db = RoomDb.getInstance()
        deviceEntityList = db.deviceDao().getAll()
        bookmarkEntityList = db.bookmarkRepository().getAllBookmarks()
        // Iterates over a copy because the branch below removes entries from deviceEntityList;
        // removing from the list being iterated would throw ConcurrentModificationException.
        deviceEntityList.toList().forEach { deviceEntity ->
            val tmp = DbManager.connectionInfoGetWithId(deviceEntity.timestamp)
            if (tmp == null) {
                // No connection info left: remove everything stored for this device
                db.bookmarkRepository().deleteByDevice(deviceEntity.timestamp)
                db.profileDao().deleteByDeviceId(deviceEntity.timestamp)
                db.deviceFeatureDao().deleteByDeviceId(deviceEntity.timestamp)
                db.macAddressDao().deleteByDeviceId(deviceEntity.timestamp)
                db.deviceDao().deleteById(deviceEntity.timestamp)
                db.bookmarkDao().deleteById(deviceEntity.timestamp)

                // Once no NWC-type device is left in the database, the whole saved id list is
                // cleared.
                val list =  db.deviceDao().getByType(DeviceType.NWC.name)
                if(list.isEmpty()) AppPreferences.clearDeviceIds()
                AppPreferences.setLastRemovedDeviceId(deviceEntity.timestamp)
                AppPreferences.removeDeviceId(deviceEntity.timestamp.toString())
                // Takes the device out of the working list so that the id reconciliation at the
                // end neither registers it nor keeps its id.
                deviceEntityList.removeAll { it.timestamp == deviceEntity.timestamp }
            } else {
                val macAddresses = db.macAddressDao().getMacAddresses(deviceEntity.timestamp)

                // Each missing connection field falls back to a default: a null rtspTunnelingPort
                // gives proxy port 80, most missing ports give -1, and a null selected gives the
                // DDNS name.
                val device = DeviceSession.Builder(tmp.rtspId, tmp.rtspPwd)
                    .setContext(applicationContext)
                    .setSessionId(deviceEntity.timestamp)
                    .setUserId(deviceEntity.deviceName ?: "")
                    .setModelName(deviceEntity.model)
                    .setEnabled(AppPreferences.isCloudEnabled())
                    .setProtocolType(tmp.rtspProtocol ?: "3")
                    .setProxy(tmp.ip, tmp.rtspTunnelingPort ?: 80)
                    .setServerUrl(tmp.ddns ?: "")
                    .setServerPort(tmp.ddnsPort ?: 80)
                    .setPortOverride(tmp.rtspPort ?: -1)
                    .setRtspPort(tmp.ddnsRtspPort ?: -1)
                    .setSecondaryPort(tmp.httpQuickPort ?: -1)
                    .setSecurePort(tmp.httpsQuickPort ?: -1)
                    .setChannelCount(tmp.rtspQuickPort ?: -1)
                    .setAuthToken(tmp.uid ?: "")
                    .setSerialNumber(tmp.p2pId ?: "")
                    .setAddress(tmp.hbirdDeviceId ?: "")
                    .setProtocol(tmp.selected ?: ConnectionType.DDNS.name)
                    .setSessionId(deviceEntity.timestamp)
                    .setAddresses(macAddresses)
                    .setDeviceTypeName(deviceEntity.deviceType)
                    .setAutoReconnect(tmp.isSecureTutkConnection ?: 1)
                    .setPlaybackEnabled(tmp.isSupportDtlsOnoff ?: 1)
                    .setShowPreview(tmp.isSupportQuickPlay ?: 0)
                    .setTlsEnabled(tmp.isOverlapped ?: -1)
                    .setEncrypted(tmp.isDualTrackRecording ?: -1)
                    .setAlternateAddresses(tmp.playbackSpeed)
                    .build()
                // The DTLS toggle (is_enable_dtls) is the session's verifySsl, as the writers store it.
                device.verifySsl = (tmp.isEnableDtls ?: 1) == 1

                // Only devices that still have connection info reach the registry.
                DeviceChannelRegistry.addDevice(device)
            }
        }
        bookmarkEntityList.forEach { bookMark ->
            var playbackSession = PlaybackSession.Builder()
                .setChannelId(bookMark.channelId)
                .setPlaybackTime(bookMark.deviceId)
                .setStreamType(bookMark.channelNo!!)
                .setSessionKey(bookMark.profileNo)
            // The builder is reassigned because setName returns the builder to continue with, and
            // the name is applied only when it is present.
            if (bookMark.name != null) {
                playbackSession = playbackSession.setName(bookMark.name)
            }
            val preview = playbackSession
                .setUid(bookMark.thumbnailPath)
                .setMuted(AppPreferences.isMuted())
                .setAudioEnabled(AppPreferences.isAudioEnabled())
                .build()

            // A bookmark with no thumbnail path takes the one the built session derives and is
            // saved back, so later loads reuse it.
            if (bookMark.thumbnailPath.isNullOrEmpty()) {
                bookMark.thumbnailPath = preview.getThumbnailPath();  db.bookmarkRepository().updateBookmark(bookMark)
            }
            DeviceChannelRegistry.updateDeviceChannel(bookMark.deviceId, preview)
        }
        val savedDeviceIds =  AppPreferences.getDeviceIds()
        // With no saved ids, the list is built from scratch. For example, devices with ts 5
        // (another type), 7 (NWC) and 9 (NWC) give ["5", "NWC"].
        if (savedDeviceIds.isEmpty()) {
            val all = mutableListOf<String>()
            deviceEntityList.forEach { device ->
                if(device.deviceType !=  DeviceType.NWC.name) all.add(device.timestamp.toString())
            }

            // All NWC devices share a single entry
            for (device in deviceEntityList) {
                if(device.deviceType ==  DeviceType.NWC.name) {
                    all.add(DeviceType.NWC.name)
                    break
                }
            }
            AppPreferences.saveDeviceIds(all)

        } else {
            deviceEntityList.forEach { device ->
                if (device.deviceType == DeviceType.NWC.name) {
                    // An NWC device is registered only if no saved id contains the NWC name.
                    val sz = savedDeviceIds.any { it.contains(DeviceType.NWC.name) }
                    if (!sz) DbManager.registerDeviceType(device)
                } else if (!savedDeviceIds.contains(device.timestamp.toString())) {
                    DbManager.registerDeviceType(device)
                }
            }
            // Drops saved ids that match no remaining device. Entries containing the NWC name are
            // never pruned here.
            savedDeviceIds.forEach { id ->
                if (!id.contains(DeviceType.NWC.name)) {
                    val sz = deviceEntityList.none { device ->
                        device.timestamp.toString() == id
                    }
                    if (sz) AppPreferences.removeDeviceId(id)
                }
            }
        }
        dbLoading = false
    }

    fun initKoin() {
        appContext = this
        // appContext is set first because the AppConfig start and later code read it.
        AppConfig.Builder().start(appContext, isReleaseMode = false)
        startKoin {
            androidContext(this@WMApplication.applicationContext)
        }
    }

    /**
     * Reads mAppStatus without an initialization check, so it throws until onActivityStarted has
     * run at least once.
     */
    val isReturnedToForeground: Boolean
        get() = mAppStatus == AppStatus.RETURNED_TO_FOREGROUND

    /**
     * Treats the time before any activity has started as being in the background.
     */
    val isInBackground: Boolean
        get() = if (!this::mAppStatus.isInitialized) true else mAppStatus == AppStatus.BACKGROUND

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activityCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Example: starting A takes the count to 1 and sets RETURNED_TO_FOREGROUND; starting B over A
     * takes it to 2 and sets FOREGROUND.
     */
    override fun onActivityStarted(activity: Activity) {
        activityStartCount += 1
        if (activityStartCount == 1) {
            mAppStatus = AppStatus.RETURNED_TO_FOREGROUND
            statOne = 0
            statTwo = 0
            statThree = 0
        } else if (activityStartCount > 1) {
            mAppStatus = AppStatus.FOREGROUND
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Dropping from 2 to 1 leaves the status unchanged; only reaching 0 marks the background.
        activityStartCount -= 1
        if (activityStartCount == 0) {
            mAppStatus = AppStatus.BACKGROUND
            val reporter = AnalyticsLogger.reporter
            // The counters are zeroed here only when they are reported; otherwise the next return
            // to the foreground zeroes them.
            if (reporter.isEnabled()) {
                reporter.reportMonitoringCount(statOne, statTwo, statThree)
                statOne = 0
                statTwo = 0
                statThree = 0
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        LOG.e("application Start")
        initKoin()
        // Registration comes after initKoin, so appContext is already set when the first callback
        // arrives.
        registerActivityLifecycleCallbacks(this)
        WebDbMigrater(this).setMigrate {
            // The CoroutineExceptionHandler companion object is the context key. Passing the
            // handler to launch routes dbLoad's uncaught exceptions to handleException.
            val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler, this)
            LOG.e("WebDbMigrater setMigrate")
            CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                LOG.d("DB LOAD SUCCESS")
                dbLoad()}
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
        // TRIM_MEMORY_UI_HIDDEN means the app's UI is no longer visible, and at that point the
        // crash log is written to file.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            CrashHandler.writeLogToFile(false, null, null)
        }
    }

    /**
     * BACKGROUND means no activity is started, RETURNED_TO_FOREGROUND marks the first start after
     * that, and FOREGROUND is any later start.
     */
    enum class AppStatus {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND
    }

    // On a failed load, clears all stored data and loads again
    class ExceptionHandler(key:CoroutineExceptionHandler.Key,  val WMApp : WMApplication) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The handler starts a new IO coroutine and calls dbLoad again only from
            // deleteAllData's callback, after the wipe has run.
            CoroutineScope(Dispatchers.IO).launch {
                LOG.d("DB LOAD FAIL",exception)
                DbManager.deleteAllData {
                    CoroutineScope(Dispatchers.IO).launch {
                        WMApp.dbLoad()
                    }
                }
            }
        }
    }
}
