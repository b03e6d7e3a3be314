/*
 * Checks, end to end, how the app reaches the cloud: user creation and login, TURN settings,
 * registering P2P cameras from QR codes, and opening the P2P proxy. Each test drives real
 * activities and view models against a cloud server that CloudStandIn starts, and some also use
 * cameras from DeviceStandIn. The app reads the server's address from AppConfig. The tests share
 * global state: AppConfig fields, the p2p.relay system properties, the proxies of
 * ProxyServerManager, Koin and the stored devices. startCloud and stopCloud reset all of it around
 * each test.
 */
package app.cloud

import android.os.Looper
import app.device.DeviceChannelRegistry
import app.model.QrDeviceItem
import app.proxy.DeviceSession
import app.proxy.ProxyServerManager
import com.belnelia.WMApplication
import com.belnelia.activity.edit.device.EditActivity
import com.belnelia.activity.main.MainActivity
import com.belnelia.activity.main.MainScreenTest
import com.belnelia.activity.register.qr.QrCodeActivity
import com.belnelia.common.WiseError
import com.belnelia.db.RoomDb
import com.belnelia.media_v2.SipProxyService
import com.belnelia.settings.AppPreferences
import com.belnelia.viewmodel.register.QRViewModel
import com.priveria.wisenetmobile.android.R
import config.AppConfig
import device.ConnectionType
import device.DeviceConnection
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.CloudStandIn
import stubs.cloud.DeviceStandIn

/** The cloud account, its cloud (P2P) devices and the TURN settings of the P2P proxy, as the app reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CloudApiTest {
    /**
     * A getter, so each access returns the application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WMApplication
    private lateinit var cloud: CloudStandIn

    @Before
    fun startCloud() {
        MainScreenTest.forgetStoredDevices()
        // The server is started with port 0, and its actual base URL is handed to AppConfig before
        // any activity is built, so every cloud call of the app goes to it.
        cloud = CloudStandIn.start(0)
        AppConfig.cloudBaseUrl = cloud.baseUrl()
    }

    @After
    fun stopCloud() {
        cloud.stop()
        AppConfig.cloudBaseUrl = null
        // The redirect host and both relay properties are set only inside some tests; clearing
        // them here keeps them from reaching the next test.
        AppConfig.redirectServerHost = null
        System.clearProperty("p2p.relay.HBIRD_P2P0002")
        System.clearProperty("p2p.relay.HBIRD_P2P0003")
        ProxyServerManager.stopAllProxies()
        // Koin's global context is stopped, because the next test's application starts it again.
        stopKoin()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // The wait is bounded by the limit passed to MainScreenTest.idleUntil; running out fails
        // the test with the given message.
        if (!MainScreenTest.idleUntil(30, done)) throw AssertionError(what)
    }

    @Test
    fun mainScreenMakesTheCloudUserLogsInAndLogsInAgainWhenTheTokenExpires() {
        // The credential is read before the main screen starts, so the wait below can tell when
        // new TURN settings have arrived.
        val credential = ProxyServerManager.credential
        // The main screen's start: the cloud user is made, the TURN request's 401 brings a password grant and is sent again.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("no TURN settings") { ProxyServerManager.credential != credential }
        assertTrue(cloud.hasUser(AppPreferences.wid))
        // Exactly one password grant: the TURN request's 401 led to one login, and the repeated
        // request succeeded.
        assertEquals(1, cloud.passwordGrants())
        assertEquals("turn:127.0.0.1:3478", ProxyServerManager.turnUrl)
        assertEquals("stun:127.0.0.1:3478", ProxyServerManager.stunUrl)
        assertEquals(AppPreferences.userId, ProxyServerManager.username)
        assertEquals(AppPreferences.accessTokenIothub, ProxyServerManager.iotHubToken)

        // The token expires: the next request logs in again and still succeeds.
        cloud.expireTokens()
        // The token is read after expireTokens, so the assertion below shows that a new token
        // replaced it.
        val expired = AppPreferences.accessToken
        runBlocking { app.component.cloudPushApi.unregisterPush() }
        // A count of two shows that the single unregisterPush call logged in once more after its
        // token was refused.
        assertEquals(2, cloud.passwordGrants())
        assertNotEquals(expired, AppPreferences.accessToken)
    }

    private fun scan(model: QRViewModel, code: String): QrDeviceItem {
        // The code is scanned as DDNS; the camera's redirection decides whether it ends up as a
        // P2P device.
        val item = QrDeviceItem(code, ConnectionType.DDNS, QrDeviceItem.Status.GENERAL, "")
        model.clearFailedDevices()
        // Draining the main looper after clearing the failed devices keeps work left from an
        // earlier scan from running after the new device is added.
        shadowOf(Looper.getMainLooper()).idle()
        model.addDevice(item)
        model.registerAllDevice("admin", "4dm1n!")
        waitFor("registration did not end") {
            // Both COMPLETE and INCOMPLETE end a registration, so the item's own status tells the
            // outcome.
            model.registerState.value == QRViewModel.RegisterState.COMPLETE || model.registerState.value == QRViewModel.RegisterState.INCOMPLETE
        }
        return item
    }

    @Test
    fun qrCodeOfP2pCameraRegistersItInTheCloudOnceAndDeleteRemovesIt() {
        cloud.addUser(AppPreferences.wid, AppPreferences.password)
        val camera = DeviceStandIn("CAM-3000", "00:16:6C:44:55:66", 1, "admin", "4dm1n!").start().startRedirect("P2PCAM01", "HBIRD_P2P0001")
        try {
            AppConfig.redirectServerHost = "127.0.0.1"
            // A DDNS code whose redirection names a P2P id: the camera is registered in the cloud, then stored.
            val model = Robolectric.buildActivity(QrCodeActivity::class.java).setup().get().viewModel
            assertEquals(QrDeviceItem.Status.SUCCESS, scan(model, "P2PCAM01").status)
            // The cloud record is found by the serial without its HBIRD_ prefix.
            val cloudId = cloud.deviceIdForRId(AppPreferences.wid, "P2P0001")
            assertNotNull(cloudId)
            val stored = DeviceChannelRegistry.getDevices().single { it.model == "CAM-3000" }
            assertEquals("HBIRD_P2P0001", stored.uid)
            // The stored device's name is the cloud's device id, not the model or the serial.
            assertEquals(cloudId, stored.deviceName)

            // Scanned again: the cloud's 409 names the same cloud device, and the camera is reported as already registered.
            val again = scan(model, "P2PCAM01")
            assertEquals(QrDeviceItem.Status.ALREADY, again.status)
            assertEquals(app.getString(R.string.lang_already_regist_device), again.errorMsg)
            // The cloud still holds exactly one device, the one from the first scan.
            assertEquals(listOf(cloudId), cloud.deviceIds(AppPreferences.wid))

            // The cloud's device list gives the stored camera its DTLS flag (DTLS and plain text both offered).
            runBlocking { app.component.cloudPushApi.refreshPushToken() }
            // isSupportDtlsOnoff is stored as 1, the value for a device that offers both DTLS and
            // plain text.
            assertEquals(1, runBlocking { RoomDb.getInstance().profileDao().findById(stored.deviceId) }!!.isSupportDtlsOnoff)

            // Deleting the camera, as loaded at the next start, removes it from the cloud too.
            val edit = Robolectric.buildActivity(EditActivity::class.java).setup().get()
            // The registry is emptied and reloaded from the database, so the delete works on the
            // device as a fresh start would load it.
            DeviceChannelRegistry.getDeviceMap().clear()
            runBlocking { app.dbLoad() }
            runBlocking { edit.viewModel.deleteDevice(stored.deviceId, false) }
            assertEquals(listOf<String>(), cloud.deviceIds(AppPreferences.wid))
            // Removing the device from the registry finishes after deleteDevice returns, hence the
            // wait.
            waitFor("camera still stored") { DeviceChannelRegistry.getDevice(stored.deviceId) == null }
        } finally {
            camera.stop()
        }
    }

    @Test
    fun qrCodeOfCameraBehindNatRegistersItThroughTheP2pProxyAndTheMainScreenListsIt() {
        cloud.addUser(AppPreferences.wid, AppPreferences.password)
        val camera = DeviceStandIn("CAM-4000", "00:16:6C:77:88:99", 1, "admin", "4dm1n!").start().startRedirect("NATCAM01", "HBIRD_P2P0003")
        try {
            AppConfig.redirectServerHost = "127.0.0.1"
            // The redirection's address does not answer; the P2P relay reaches the camera.
            camera.behindNat = true
            // The relay route for this serial points at the camera's real port, while behindNat
            // keeps the redirection's address from answering.
            System.setProperty("p2p.relay.HBIRD_P2P0003", "127.0.0.1:" + camera.port())
            val model = Robolectric.buildActivity(QrCodeActivity::class.java).setup().get().viewModel
            assertEquals(QrDeviceItem.Status.SUCCESS, scan(model, "NATCAM01").status)
            assertNotNull(cloud.deviceIdForRId(AppPreferences.wid, "P2P0003"))
            val stored = DeviceChannelRegistry.getDevices().single { it.model == "CAM-4000" }
            // Registration through the relay stores the camera as a P2P device, even though it was
            // scanned as DDNS.
            assertEquals(ConnectionType.P2P, stored.connectionType)

            val list = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding.recyclerView
            // Listed: the camera's header and its one channel.
            waitFor("camera not listed") { list.adapter?.itemCount == 2 }
        } finally {
            camera.stop()
        }
    }

    /**
     * Collects every result the proxy start reports. The future completes on the first one, and
     * the extra 500 ms lets any later result arrive, so the caller can assert that there was
     * exactly one.
     */
    private fun start(device: DeviceSession): List<WiseError?> {
        val results = CopyOnWriteArrayList<WiseError?>()
        val first = CompletableFuture<Unit>()
        ProxyServerManager.startProxyServer(device, true) { results.add(it); first.complete(Unit) }
        first.get(10, TimeUnit.SECONDS)
        Thread.sleep(500)
        return results
    }

    @Test
    fun turnSettingsOpenTheP2pProxyWhichGivesTheDeviceALocalAddress() {
        val device = DeviceSession.Builder("admin", "4dm1n!").setContext(app).setSerialNumber("HBIRD_P2P0002")
            .setAddress("D00000042").setProtocol("P2P").build()
        // Without TURN settings from the cloud the proxy is not opened.
        ProxyServerManager.stopAllProxies()
        // All seven settings are emptied, so the start below finds no TURN information.
        ProxyServerManager.setServerConfig("", "", "", "", "", "", "")
        assertEquals(listOf(WiseError.CLOUD_EMPTY_TURN_INFO), start(device))
        assertFalse(SipProxyService.sipProxyIsAlive("HBIRD_P2P0002"))

        // With the cloud's TURN settings (and a relay route) it opens, and the device is reached at localhost.
        System.setProperty("p2p.relay.HBIRD_P2P0002", "127.0.0.1:80")
        cloud.addUser(AppPreferences.wid, AppPreferences.password)
        // A cloud request made after the user exists. The null result of the next start shows that
        // TURN settings were in place by then.
        runBlocking { app.component.cloudPushApi.unregisterPush() }
        assertEquals(listOf<WiseError?>(null), start(device))
        assertTrue(SipProxyService.sipProxyIsAlive("HBIRD_P2P0002"))
        val url = CompletableFuture<String>()
        device.resolveUrl(false, object : DeviceConnection.ConnectionCallback {
            override fun onUrl(address: String) { url.complete(address) }
            // An error also completes the future, with the error's name, so the assertion below
            // shows it instead of waiting forever.
            override fun onError(error: WiseError) { url.complete(error.name) }
        })
        // The device resolves to localhost on the proxy's local port registered for this serial
        // under http.
        assertEquals("http://localhost:" + ProxyServerManager.proxyPorts["HBIRD_P2P0002"]!!["http"], url.get())
        ProxyServerManager.stopAllProxies()
    }
}
