package app.device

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

/** A device saved the way registration saves it comes back into the registry when the app loads its database. */
@RunWith(RobolectricTestRunner::class)
class DeviceStoreTest {
    @Test
    fun storedDeviceIsLoadedBackAtStart() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as WMApplication
        val session = DeviceSession.Builder("admin", "secret")
            .setContext(app)
            .setUserId("Front door")
            .setModelName("CAM-1000")
            .setDeviceTypeName("NWC")
            .setProxy("127.0.0.1", 8080)
            .setProtocol("IP")
            .build()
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
    }
}
