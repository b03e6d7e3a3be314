package app.device

import android.os.Looper
import app.dtls.viewmodel.DtlsConfigViewModel
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import com.belnelia.WMApplication
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A device saved the way registration saves it comes back into the registry when the app loads its database,
 * with its connection flags; a DTLS switch made in the settings survives the next load.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceStoreTest {
    @Test
    fun storedDeviceIsLoadedBackAtStart() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as WMApplication
        // The application's own start-up load runs on a background coroutine: let it end before storing.
        Thread.sleep(1000)
        val session = DeviceSession.Builder("admin", "secret")
            .setContext(app)
            .setUserId("Front door")
            .setModelName("CAM-1000")
            .setDeviceTypeName("NWC")
            .setProxy("127.0.0.1", 8080)
            .setProtocol("IP")
            .setPortOverride(554)
            .setPlaybackEnabled(1)
            .build()
        session.autoReconnect = false // the TUTK secure connection is off
        (session.deviceModel as GarbevanCamera).deviceInfo =
            GarbevanSystemDeviceInfo().apply { Model = "CAM-1000"; FirmwareVersion = "1.00" }
        app.component.deviceRepository.addDeviceWithAllChannel(session, arrayListOf(), {}, {})
        val id = session.deviceId

        DeviceChannelRegistry.removeDeviceAndChannels(id) {}
        assertNull(DeviceChannelRegistry.getDevice(id))
        app.dbLoad()

        val loaded = DeviceChannelRegistry.getDevice(id)
        assertNotNull(loaded)
        assertEquals("Front door", loaded.name)
        assertEquals("CAM-1000", loaded.model)
        assertEquals("127.0.0.1", loaded.host)
        assertEquals(8080, loaded.httpPort)
        assertEquals("admin", loaded.username)
        assertEquals("secret", loaded.password)
        assertEquals(554, loaded.portOverride)
        assertEquals(false, loaded.autoReconnect)
        assertEquals(true, loaded.verifySsl)

        // The DTLS switch of the settings screen turns DTLS off; that survives a restart, the other flags stay.
        val dtls = DtlsConfigViewModel()
        val row = dtls.getDevices().indexOfFirst { it.getDevice().value === loaded }
        var posts = 0
        dtls.getDevices()[row].getDevice().observeForever { posts++ }
        dtls.switchDtlsOnOff(row)
        // The switch saves on a background coroutine, then posts the row again.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (posts > 1) break
            Thread.sleep(100)
        }
        DeviceChannelRegistry.removeDeviceAndChannels(id) {}
        app.dbLoad()
        val reloaded = DeviceChannelRegistry.getDevice(id)
        assertEquals(false, reloaded.verifySsl)
        assertEquals(false, reloaded.autoReconnect)
        assertEquals(554, reloaded.portOverride)
    }
}
