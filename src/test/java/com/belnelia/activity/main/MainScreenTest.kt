package com.belnelia.activity.main

import android.os.Looper
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import com.belnelia.StartTest
import com.belnelia.WMApplication
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The main screen, opened with a device stored the way registration stores it, lists that device. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    @Test
    fun listsStoredDevice() {
        val app = RuntimeEnvironment.getApplication() as WMApplication
        runBlocking {
            val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Front door")
                .setModelName("CAM-1000").setDeviceTypeName("NWC").setProxy("127.0.0.1", 8080).setProtocol("IP").build()
            (session.deviceModel as GarbevanCamera).deviceInfo =
                GarbevanSystemDeviceInfo().apply { Model = "CAM-1000"; FirmwareVersion = "1.00" }
            app.component.deviceRepository.addDeviceWithAllChannel(session, arrayListOf(), {}, {})
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The list is built on a background coroutine and posted to the main thread.
        val list = activity.binding.recyclerView
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(100)
        }
        StartTest.shoot(activity, "main")
        // The stored camera's group header is listed.
        assertEquals(1, list.adapter?.itemCount)
    }
}
