/*
 * Probes a camera from DeviceStandIn over its HTTP API with right and wrong passwords, and checks
 * what the probe fills in. probe turns the callback into a blocking result of either a
 * DeviceDetail or a WiseError.
 */
package app.proxy

import app.net.ResponseHandler
import com.belnelia.common.WiseError
import device.DeviceType
import info.DeviceDetail
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.cloud.DeviceStandIn

/** Registration's probe of a camera over its HTTP API, through the request chain, HTTP client and digest authentication. */
@RunWith(RobolectricTestRunner::class)
class DeviceProbeTest {
    /**
     * Started when the test instance is built; JUnit builds one instance per test, and stop ends
     * the camera after it.
     */
    private val camera = DeviceStandIn("CAM-1000", "00:16:6C:AA:BB:CC", 1, "admin", "4dm1n!").start()

    @After
    fun stop() = camera.stop()

    private fun probe(session: DeviceSession): Any {
        val result = CompletableFuture<Any>()
        session.probeConnectionInfo(false, object : ResponseHandler<DeviceDetail>() {
            override fun onItem(response: DeviceDetail) { result.complete(response) }
            override fun onError(error: WiseError) { result.complete(error) }
        })
        // Both callbacks complete the same future, so a result of either kind ends the wait, which
        // is bounded at 30 seconds.
        return result.get(30, TimeUnit.SECONDS)
    }

    private fun session(password: String) = DeviceSession.Builder("admin", password)
        .setContext(RuntimeEnvironment.getApplication()).setProxy("127.0.0.1", camera.port()).setProtocol("IP").build()

    @Test
    fun probeFillsModelFromDeviceAndRefusesWrongPassword() {
        val session = session("4dm1n!")
        val detail = probe(session) as DeviceDetail
        assertEquals("CAM-1000", detail.model)
        assertEquals(listOf("00:16:6C:AA:BB:CC"), detail.macAddresses)
        assertEquals(1, detail.channelCount)
        // Besides returning the detail, the probe sets the session's device type.
        assertEquals(DeviceType.NWC, session.deviceType)

        // The wrong password is refused with NETWORK_UNAUTHORIZED rather than a detail.
        assertEquals(WiseError.NETWORK_UNAUTHORIZED, probe(session("wrong")))
    }
}
