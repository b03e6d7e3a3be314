/*
 * Drives the settings screen under Robolectric by clicking its bound views, then checks the
 * effects in AppPreferences, in sessions registered in DeviceChannelRegistry, in the intents the
 * screen starts and, for the DTLS switch, in the Room database. Each test builds a fresh
 * SetupActivity, or the screen a row leads to, through open() or Robolectric.buildActivity.
 * Dialogs are reached by idling the main looper and looking their fragments up by tag. restore()
 * puts back the preferences the tests change and stops Koin after every test.
 */
package com.belnelia.activity.setup

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.calendar.PopupDialogFragment
import app.device.DeviceChannelRegistry
import app.dtls.viewmodel.DtlsConfigViewModel
import app.garbevan.profile.GarbevanCamera
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.WMApplication
import com.belnelia.activity.main.MainActivity
import com.belnelia.db.RoomDb
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import com.belnelia.settings.AppPreferences
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** The settings screen: toggles stored and applied to open sessions, the rows' screens, the DTLS switch. */
@RunWith(RobolectricTestRunner::class)
class SetupScreenTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WMApplication

    @After
    fun restore() {
        // Puts back every preference the tests here change, so their values do not carry into
        // later tests in the same JVM.
        AppPreferences.setDarkTheme(false)
        AppPreferences.setRtspOverHttp(true)
        AppPreferences.setPasswordEnabled(false)
        AppPreferences.setPassword("")
        stopKoin()
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its binding and
     * listeners are ready. The controller is returned so a test can follow a recreated instance.
     */
    private fun open(): ActivityController<SetupActivity> = Robolectric.buildActivity(SetupActivity::class.java).setup()

    @Test
    fun togglesAreStoredAndAppliedToOpenSessions() {
        // A session with one channel is registered, so the toggles below have an open session
        // whose fields can be checked.
        val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Lobby")
            .setDeviceTypeName("NWC").setProxy("127.0.0.1", 9).setSessionId(61_000L).build()
        val channel = PlaybackSession.Builder().setName("Lobby 1").setChannelId(61_001L).setStreamType(0).setPlaybackTime(61_000L).build()
        session.addChannel(channel)
        DeviceChannelRegistry.addDevice(session)
        AppPreferences.setOptionH(true)
        AppPreferences.setOptionI(false)
        AppPreferences.setRtspOverHttp(true)
        val screen = open().get()

        screen.binding.btnHardwareDecode.performClick()
        assertFalse(AppPreferences.isOptionH())
        assertFalse(channel.mainInfo.autoReconnect)
        screen.binding.btnKeyFrame.performClick()
        assertTrue(AppPreferences.isOptionI())
        assertTrue(channel.mainInfo.enabled)

        // Max resolution goes off only once its dialog is confirmed.
        AppPreferences.setMaxResolution(true)
        screen.binding.btnMaxResolution.performClick()
        // The click only shows the confirm dialog. Idling lets the fragment transaction finish,
        // and the preference must stay on until onPositive is called with that fragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppPreferences.isMaxResolution())
        screen.onPositive(screen.supportFragmentManager.findFragmentByTag("max_resolution_confirm") as PopupDialogFragment)
        assertFalse(AppPreferences.isMaxResolution())

        // RTSP over TCP, chosen in its dialog, is stored and gives the open session 2 retries without DDNS.
        screen.binding.clRtspOverHttp.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("rtsp_over_http") as DialogFragment
        // The second radio button is the TCP choice. The preference goes false, and the registered
        // session is expected to get maxRetries 2 and ddnsEnabled false at once.
        dialog.dialog!!.findViewById<View>(R.id.rbSecond).performClick()
        assertFalse(AppPreferences.isRtspOverHttp())
        assertEquals(2, session.maxRetries)
        assertFalse(session.ddnsEnabled)
    }

    @Test
    fun darkThemeRecreatesTheScreenDark() {
        val controller = open()
        val first = controller.get()
        first.binding.btnDarkTheme.performClick()
        // Idling runs the recreate the switch posts. controller.get() then returns a new instance,
        // which is why first and controller.get() must differ.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppPreferences.isDarkTheme())
        assertNotSame(first, controller.get())
        // getThemeResId is not public on the activity, so it is called by reflection to read the
        // theme the new instance was built with.
        assertEquals(R.style.DarkTheme, ReflectionHelpers.callInstanceMethod<Int>(controller.get(), "getThemeResId"))
        // Back from the recreated screen restarts the main screen in a new task, in the new theme.
        controller.get().onBackPressed()
        val main = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the back stack built in the old theme is
        // dropped.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun rowsOpenTheirScreens() {
        // With a password stored and enabled, the lock row and the change-password row both lead
        // to PasswordActivity, told apart by their boolean extras.
        AppPreferences.setPassword("[1, 2, 3, 4]")
        AppPreferences.setPasswordEnabled(true)
        val screen = open().get()
        val b = screen.binding
        // Clicks a row, lets posted work run and takes the next started intent. Each call consumes
        // one intent, so every row must start exactly one activity for the checks to line up.
        fun next(row: View): Intent {
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(screen).nextStartedActivity
        }
        // The FAQ row opens an implicit ACTION_VIEW intent rather than a screen of this app, so
        // only its action is checked.
        assertEquals(Intent.ACTION_VIEW, next(b.clFaQ).action)
        assertEquals(AboutActivity::class.java.name, next(b.clAbout).component!!.className)
        assertEquals(PdfActivity::class.java.name, next(b.clQuickGuide).component!!.className)
        assertEquals(DtlsConfigActivity::class.java.name, next(b.clDTLSContainer).component!!.className)
        next(b.clLockOn).let {
            assertEquals(PasswordActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("FROM_SETUP", false))
        }
        next(b.clPasswordChange).let {
            assertEquals(PasswordActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("CHANGE_PASSWORD", false))
        }
    }

    /** (The platform's PDF renderer is native: under Robolectric the viewer stand-in shows no page.) */
    @Test
    fun manualAboutAndLicenceOpenFromTheSettings() {
        val setup = open().get()
        setup.binding.clQuickGuide.performClick()
        // Each following screen is built from the very intent the previous one started, so
        // whatever that intent carries reaches the new activity.
        val manual = Robolectric.buildActivity(PdfActivity::class.java, shadowOf(setup).nextStartedActivity).setup().get()
        setup.binding.clAbout.performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(setup).nextStartedActivity).setup().get()
        assertTrue(about.binding.versionText.text.contains("v2.06.01_20230601"))
        about.binding.openSourceButton.performClick()
        val licence = Robolectric.buildActivity(OpenSourceActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        assertTrue(manual.binding.pdfView.isShown && licence.binding.pdfView.isShown)
    }

    @Test
    fun dtlsSwitchFlipsTheCertificateCheckAndStoresTheDevice() {
        val session = DeviceSession.Builder("admin", "secret").setContext(app).setUserId("Vault")
            .setModelName("CAM-2000").setDeviceTypeName("NWC").setProxy("127.0.0.1", 9).setProtocol("IP")
            .setPlaybackEnabled(1).build()
        (session.deviceModel as GarbevanCamera).deviceInfo =
            GarbevanSystemDeviceInfo().apply { Model = "CAM-2000"; FirmwareVersion = "1.00" }
        // The device is first stored through the repository, so the DTLS screen has a row for it
        // and CONNECTION_INFO has a record to update.
        runBlocking { app.component.deviceRepository.addDeviceWithAllChannel(session, arrayListOf(), {}, {}) }
        val id = session.deviceId
        // The starting certificate-check flag is read rather than set, and every expectation below
        // is its inverse.
        val checked = session.verifySsl

        val screen = Robolectric.buildActivity(DtlsConfigActivity::class.java).setup().get()
        val model: DtlsConfigViewModel = screen.viewModel
        // The row is found by identity with this session, not by name, so the click acts on this
        // device.
        val position = model.getDevices().indexOfFirst { it.getDevice().value === session }
        screen.channelListener.onSetClicked(position)

        // The column is expected to be 1 when the check is off after the click and 0 when it is
        // on. For example, verifySsl true before the click gives an expected 0.
        val expected = if (checked) 0 else 1
        var stored = -1
        // The write finishes off the test thread, so the query is retried up to 50 times at 100
        // ms, about five seconds. stored stays -1 if no row is found.
        for (i in 0 until 50) {
            RoomDb.getDatabase().openHelper.readableDatabase
                .query("SELECT is_enable_dtls FROM CONNECTION_INFO WHERE device_id = ?", arrayOf<Any>(id)).use {
                    if (it.moveToFirst()) stored = it.getInt(0)
                }
            if (stored == expected) break
            Thread.sleep(100)
        }
        assertEquals(expected, stored)
        assertEquals(!checked, session.verifySsl)
        assertNotNull(DeviceChannelRegistry.getDevice(id))
        // The registry's entry for the id must carry the flipped flag too, not only the session
        // object held here.
        assertEquals(!checked, DeviceChannelRegistry.getDevice(id).verifySsl)
    }
}
