package com.belnelia.activity.setup

import android.content.Context
import com.belnelia.activity.main.MainScreenTest
import app.device.DeviceChannelRegistry
import app.proxy.DeviceSession
import com.belnelia.WMApplication
import com.belnelia.settings.AppPreferences
import com.belnelia.viewmodel.setup.DevicePushSetupViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.cloud.CloudStandIn
import stubs.cloud.PushServerStandIn

/** Push per device: a camera known to the cloud is set in the cloud, a UID camera on its push server. */
@RunWith(RobolectricTestRunner::class)
class DevicePushSetupTest {
    private val app get() = RuntimeEnvironment.getApplication() as WMApplication
    private lateinit var cloud: CloudStandIn
    private val pushServer = PushServerStandIn().start()

    @Before
    fun startCloud() {
        cloud = CloudStandIn.start(0)
        AppConfig.cloudBaseUrl = cloud.baseUrl()
        AppConfig.pushServerUrl = pushServer.baseUrl()
    }

    @After
    fun stopCloud() {
        cloud.stop()
        pushServer.stop()
        AppConfig.cloudBaseUrl = null
        AppConfig.pushServerUrl = null
        stopKoin()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        if (!MainScreenTest.idleUntil(5, done)) throw AssertionError(what)
    }

    @Test
    fun pushStatusIsReadFromTheCloudAndTurnedOffThere() {
        cloud.addUser(AppPreferences.wid, AppPreferences.password)
        // A P2P camera registered with the cloud as registration does, its push on there.
        val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Gate")
            .setDeviceTypeName("NWC").setProtocol("UID").setSerialNumber("HBIRD_X1").setSessionId(71_000L).build()
        runBlocking {
            app.component.cloudPushApi.registerDevice(session)
            app.component.cloudPushApi.updatePushTopics(
                hashMapOf("deviceMobilePushStatusTrue" to listOf(session.deviceName), "deviceMobilePushStatusFalse" to listOf())
            )
        }
        val cloudId = session.deviceName
        assertTrue(cloud.isPushOn(cloudId))

        // Settings, "alert devices": the state comes from the cloud, then the per-device screen opens.
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        setup.binding.clAlertDeviceSetup.performClick()
        var next = shadowOf(setup).nextStartedActivity
        waitFor("no push setup screen") { next = next ?: shadowOf(setup).nextStartedActivity; next != null }
        assertEquals(DevicePushSetupActivity::class.java.name, next!!.component!!.className)
        assertEquals(listOf(cloudId), AppPreferences.pushUids())
        // The loading popup of the request closes with its answer.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(setup.supportFragmentManager.fragments.any { it.tag == "loading" })

        // The per-device screen lists the camera as on; switching it off reaches the cloud.
        DeviceChannelRegistry.addDevice(session)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val screen = Robolectric.buildActivity(DevicePushSetupActivity::class.java).setup().get()
        val model: DevicePushSetupViewModel = screen.viewModel
        waitFor("camera not listed") { model.getDeviceList().value!!.any { it.device.timestamp == 71_000L } }
        val position = model.getDeviceList().value!!.indexOfFirst { it.device.timestamp == 71_000L }
        assertTrue(model.getDeviceList().value!![position].isPushOn)
        screen.onPushSettingClicked(position)
        waitFor("push still on in the cloud") { !cloud.isPushOn(cloudId) }
        assertFalse(AppPreferences.pushUids().contains(cloudId))
    }

    /**
     * Firebase as it starts with the app: Android installs the provider the manifest declares (Robolectric does not);
     * the messaging token this phone already holds is where the library keeps the last one it got (fresh, for this
     * app version). Firebase keeps its app and token store in statics: one test a JVM may start it.
     */
    private fun startFirebaseHolding(token: String) {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        @Suppress("DEPRECATION") val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        val entry = JSONObject().put("token", token).put("appVersion", "$version").put("timestamp", System.currentTimeMillis())
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|${FirebaseApp.getInstance().options.gcmSenderId}|*", entry.toString()).commit()
    }

    @Test
    fun pushOnMapsAUidCameraOnThePushServerAndTurnsACloudCameraOnInTheCloud() {
        cloud.addUser(AppPreferences.wid, AppPreferences.password)
        startFirebaseHolding("phone-token-1")
        val tutk = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Door").setDeviceTypeName("NWC")
            .setProtocol("UID").setAuthToken("TUTKUID0000000000001").setSessionId(72_000L).build()
        val p2p = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Gate").setDeviceTypeName("NWC")
            .setProtocol("UID").setSerialNumber("HBIRD_X1").setSessionId(71_000L).build()
        runBlocking { app.component.cloudPushApi.registerDevice(p2p) }
        DeviceChannelRegistry.addDevice(tutk)
        DeviceChannelRegistry.addDevice(p2p)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)

        val screen = Robolectric.buildActivity(DevicePushSetupActivity::class.java).setup().get()
        val list = { screen.viewModel.getDeviceList().value!! }
        waitFor("cameras not listed as off") { list().size == 2 && list().none { it.isPushOn } }
        screen.onPushSettingClicked(list().indexOfFirst { it.device.timestamp == 72_000L })
        screen.onPushSettingClicked(list().indexOfFirst { it.device.timestamp == 71_000L })
        waitFor("push not on") { AppPreferences.pushDeviceIds() == listOf(72_000L) && AppPreferences.pushUids() == listOf(p2p.deviceName) }
        assertEquals("phone-token-1", pushServer.tokenFor("TUTKUID0000000000001"))
        assertEquals("phone-token-1", cloud.pushToken(AppPreferences.wid))
        assertTrue(cloud.isPushOn(p2p.deviceName))

        // Kept: the screen opened again lists both as on.
        val again = Robolectric.buildActivity(DevicePushSetupActivity::class.java).setup().get().viewModel
        waitFor("push not kept") { again.getDeviceList().value!!.count { it.isPushOn } == 2 }
    }
}
