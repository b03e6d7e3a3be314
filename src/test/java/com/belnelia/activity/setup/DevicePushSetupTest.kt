package com.belnelia.activity.setup

import com.belnelia.activity.main.MainScreenTest
import app.device.DeviceChannelRegistry
import app.proxy.DeviceSession
import com.belnelia.WMApplication
import com.belnelia.settings.AppPreferences
import com.belnelia.viewmodel.setup.DevicePushSetupViewModel
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.cloud.CloudStandIn

/** Push per device for a device known to the cloud: its state read from and set in the cloud. */
@RunWith(RobolectricTestRunner::class)
class DevicePushSetupTest {
    private val app get() = RuntimeEnvironment.getApplication() as WMApplication
    private lateinit var cloud: CloudStandIn

    @Before
    fun startCloud() {
        cloud = CloudStandIn.start(0)
        AppConfig.cloudBaseUrl = cloud.baseUrl()
    }

    @After
    fun stopCloud() {
        cloud.stop()
        AppConfig.cloudBaseUrl = null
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
        setup.binding.layRow4.performClick()
        var next = shadowOf(setup).nextStartedActivity
        waitFor("no push setup screen") { next = next ?: shadowOf(setup).nextStartedActivity; next != null }
        assertEquals(DevicePushSetupActivity::class.java.name, next!!.component!!.className)
        assertEquals(listOf(cloudId), AppPreferences.pushUids())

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
}
