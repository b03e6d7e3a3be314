/*
 * Drives the app's Cordova plug-ins in Robolectric without a web page: each test builds one
 * plug-in through plugin(), runs actions through call(), and reads answers with next() and
 * check(). Answers replaces the bridge's delivery with a queue that next() waits on while pumping
 * the main looper, so results sent later from listeners or other threads are caught too.
 * answerPrompt and setWifi fake the user and the network through shadows, and stop() puts the
 * shared statics and Koin back after each test.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import androidx.appcompat.app.AppCompatActivity;
import config.AppConfig;
import ea.DiscoveryClient;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.cloud.DeviceStandIn;

/**
 * The web program's plug-ins as Cordova hosts them: each made and initialised with a CordovaInterfaceImpl on an
 * activity and a CordovaWebView, then asked through execute(action, args, callbackContext) as the bridge asks.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginActionsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own fully set-up activity,
     * Cordova host and web view.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity);
    private final CordovaPreferences preferences = new CordovaPreferences();
    /**
     * The engine and web view are built but never loaded with a page; they serve as the plug-ins'
     * web view and as the owner of each CallbackContext.
     */
    private final CordovaWebView webView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, preferences));
    private final DeviceStandIn camera = new DeviceStandIn("CAM-1000", "00:16:6C:AA:BB:CC", 1, "admin", "4dm1n!");

    /** The bridge's callback for one JS call; records what the plug-in sends back. */
    private class Answers extends CallbackContext {
        /**
         * A thread-safe queue, because plug-ins may answer from worker threads while next() waits
         * on the test thread.
         */
        final LinkedBlockingQueue<PluginResult> results = new LinkedBlockingQueue<>();
        Answers() { super("cb", webView); }
        /**
         * Overriding drops Cordova's own delivery, so every result lands here whatever its
         * keepCallback and however many came before.
         */
        @Override public void sendPluginResult(PluginResult result) { results.add(result); }
        /**
         * Gives the first queued result. While none is queued, up to 200 rounds run the main
         * looper's due tasks and sleep 50 ms, about 10 s; then poll waits one more second before
         * the assertion fails with "no answer".
         */
        PluginResult next() throws InterruptedException {
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            PluginResult result = results.poll(1, TimeUnit.SECONDS);
            assertNotNull("no answer", result);
            return result;
        }
    }

    private <T extends CordovaPlugin> T plugin(T plugin) {
        // The service name is the class's simple name, such as CryptoManager; Cordova's
        // privateInitialize then runs initialize and pluginInitialize, so the plug-in is ready for
        // execute.
        plugin.privateInitialize(plugin.getClass().getSimpleName(), cordova, webView, preferences);
        return plugin;
    }

    private Answers call(CordovaPlugin plugin, String action, String args) throws JSONException {
        Answers answers = new Answers();
        // execute returns false for an action the plug-in does not handle, which fails here with
        // the action as message. The args use org.json's lenient form with single quotes and bare
        // keys.
        assertTrue(action, plugin.execute(action, new JSONArray(args), answers));
        return answers;
    }

    /**
     * The status is compared by ordinal because PluginResult holds it as an int, and the message
     * is the payload so a mismatch shows it. Non-JSON answers, such as the plain "4" in the DDNS
     * test, give null.
     */
    private static JSONObject check(PluginResult result, PluginResult.Status status, boolean kept) throws JSONException {
        assertEquals(result.getMessage(), status.ordinal(), result.getStatus());
        assertEquals(kept, result.getKeepCallback());
        return result.getMessageType() == PluginResult.MESSAGE_TYPE_JSON ? new JSONObject(result.getMessage()) : null;
    }

    /** The user's answer to the permission prompt the plug-in asked the host for. */
    private void answerPrompt(String permission, boolean grant) throws JSONException {
        // Only the first permission of the latest request is checked, so the plug-in must have
        // asked for this one first.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        // Granted before the result is delivered, so a plug-in that checks the permission again in
        // its callback finds it held.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(permission);
        // CordovaInterfaceImpl matches the request code to the plug-in that asked and hands that
        // plug-in the result.
        cordova.onRequestPermissionResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private void setWifi(boolean connected) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Wi-Fi type with subtype 0 and available set to true; only the detailed and plain states
        // follow connected.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Disconnected means no active network at all, not an inactive Wi-Fi one.
        shadowOf(cm).setActiveNetworkInfo(connected ? wifi : null);
    }

    @After
    public void stop() {
        camera.stop();
        // These statics outlive the test, so the values the tests set are put back: discovery goes
        // to the broadcast address and the redirect host is cleared.
        DiscoveryClient.targetAddress = "255.255.255.255";
        AppConfig.redirectServerHost = null;
        // Koin's global context refuses a second start while one runs, so whatever was started
        // during the test is stopped here.
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * The key and the IV each come back as 16-character strings with the callback kept. An unknown
     * action makes execute return false, and no answer is expected.
     */
    @Test
    public void cryptoAndSessionAnswerAtOnce() throws Exception {
        CryptoManager crypto = plugin(new CryptoManager());
        assertEquals(16, check(call(crypto, "ACTION_GET_KEY", "[]").next(), PluginResult.Status.OK, true).getString("key").length());
        assertEquals(16, check(call(crypto, "ACTION_GET_IV", "[]").next(), PluginResult.Status.OK, true).getString("iv").length());
        assertFalse(crypto.execute("ACTION_UNKNOWN", new JSONArray(), new Answers()));

        check(call(plugin(new SessionManager()), "ACTION_BIND_LISTENER", "[]").next(), PluginResult.Status.OK, true);
    }

    /**
     * The template leaves %s for the password: the right one gets OK with the camera's reply in
     * base64, and a wrong one gets ERROR with HTTP code 401. The DDNS call resolves CAMDDNS1
     * through the redirect server on loopback to the camera's address and port, answers once with
     * the callback released, and an unsupported DDNS host ends in ERROR with the plain message
     * "4".
     */
    @Test
    public void httpManagerAsksTheCameraAndTheRedirectServer() throws Exception {
        camera.start().startRedirect("CAMDDNS1");
        AppConfig.redirectServerHost = "127.0.0.1";
        HttpManager http = plugin(new HttpManager());
        String request = "[{id:'admin', password:'%s', host:'127.0.0.1', port:" + camera.port()
                + ", uri:'/stw-cgi/system.cgi?msubmenu=deviceinfo&action=view'}]";

        JSONObject ok = check(call(http, "ACTION_SEND_GET_REQUEST", String.format(request, "4dm1n!")).next(), PluginResult.Status.OK, true);
        assertEquals("http", ok.getString("scheme"));
        assertTrue(new String(Base64.decode(ok.getString("body"), Base64.NO_WRAP)).contains("CAM-1000"));
        JSONObject refused = check(call(http, "ACTION_SEND_GET_REQUEST", String.format(request, "wrong")).next(), PluginResult.Status.ERROR, true);
        assertEquals("{\"domain\":\"http\",\"type\":\"http_error\",\"description\":\"sendRequest\",\"code\":401}", refused.toString());

        Answers host = call(http, "ACTION_REQUEST_HOST_INFO_FROM_DDNS", "[{ddns:'http://redirect.vendor-b.example/CAMDDNS1'}]");
        JSONObject address = check(host.next(), PluginResult.Status.OK, false);
        assertEquals("127.0.0.1", address.getString("ip"));
        assertEquals(camera.port(), address.getInt("port"));
        assertTrue("one answer per call", host.results.isEmpty());
        PluginResult unsupported = call(http, "ACTION_REQUEST_HOST_INFO_FROM_DDNS", "[{ddns:'http://ddns.example/X'}]").next();
        check(unsupported, PluginResult.Status.ERROR, false);
        assertEquals("4", unsupported.getMessage());
    }

    @Test
    public void cameraDiscoveryReportsCamerasOnTheLan() throws Exception {
        camera.start().startDiscovery();
        DiscoveryClient.targetAddress = "127.0.0.1";
        CameraDiscoveryService discovery = plugin(new CameraDiscoveryService());
        setWifi(false);
        JSONObject notWifi = check(call(discovery, "ACTION_START", "[{type:['nwc']}]").next(), PluginResult.Status.OK, true);
        assertEquals("failed", notWifi.getString("event_type"));
        assertEquals("not_wifi", notWifi.getJSONObject("error").getString("type"));

        setWifi(true);
        // Arguments without "type": the bridge answers the JSONException; the next start must still run.
        assertThrows(JSONException.class, () -> discovery.execute("ACTION_START", new JSONArray("[{}]"), new Answers()));
        Answers listener = call(discovery, "ACTION_START", "[{type:['nwc']}]");
        JSONObject added = check(listener.next(), PluginResult.Status.OK, true);
        assertEquals("added", added.getString("event_type"));
        JSONObject found = added.getJSONObject("camera");
        assertEquals("nwc", found.getString("type"));
        assertEquals("00:16:6C:AA:BB:CC", found.getString("mac"));
        assertEquals("127.0.0.1", found.getString("ip"));
        assertEquals("CAM-1000", found.getString("device_name"));
        assertEquals(camera.port(), found.getInt("http_port"));

        JSONObject again = check(call(discovery, "ACTION_START", "[{type:['nwc']}]").next(), PluginResult.Status.OK, true);
        assertEquals("already_started", again.getJSONObject("error").getString("type"));
        assertEquals("{}", check(call(discovery, "ACTION_STOP", "[]").next(), PluginResult.Status.OK, true).toString());
    }

    /**
     * The status read with Wi-Fi up reports WIFI. After binding, turning Wi-Fi off and sending the
     * connectivity broadcast makes the bound listener report DOWN, with the broadcast handled on
     * the main looper that next() runs.
     */
    @Test
    public void networkStatusReportsCurrentAndChangedState() throws Exception {
        setWifi(true);
        NetworkStatusManager network = plugin(new NetworkStatusManager());
        JSONObject now = check(call(network, "ACTION_GET_STATUS", "[]").next(), PluginResult.Status.OK, true);
        assertEquals("event_current_network_status", now.getString("event_type"));
        assertEquals("WIFI", now.getString("network_status"));
        assertTrue(now.has("ssid"));

        Answers listener = call(network, "ACTION_BIND_LISTENER", "[]");
        setWifi(false);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JSONObject changed = check(listener.next(), PluginResult.Status.OK, true);
        assertEquals("event_changed_network_status", changed.getString("event_type"));
        assertEquals("DOWN", changed.getString("network_status"));
    }

    /**
     * A refused prompt ends in ERROR permission_denied with the callback kept, and a granted one
     * ends in OK {"enabled":true} with the callback released. Opening settings answers an empty
     * string and starts the details page for this app, named by its package URI.
     */
    @Test
    public void liveControlAnswersCameraPermissionSettingsAndUnsupported() throws Exception {
        LiveControl live = plugin(new LiveControl());
        // Asked the first time: the prompt comes up, and the user refuses the camera.
        Answers refused = call(live, "ACTION_GET_CAMERA_ENABLED", "[]");
        answerPrompt(Manifest.permission.CAMERA, false);
        assertEquals("permission_denied", check(refused.next(), PluginResult.Status.ERROR, true).getString("type"));
        // Asked again after a refusal: the prompt comes up, and the user allows the camera.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Answers enabled = call(live, "ACTION_GET_CAMERA_ENABLED", "[]");
        answerPrompt(Manifest.permission.CAMERA, true);
        assertEquals("{\"enabled\":true}", check(enabled.next(), PluginResult.Status.OK, false).toString());

        JSONObject unsupported = check(call(live, "ACTION_GET_PRESET_LIST", "[{channel_index:'0'}]").next(), PluginResult.Status.ERROR, true);
        assertEquals("{\"domain\":\"live_control\",\"type\":\"not_supported\",\"description\":\"not_supported\"}", unsupported.toString());

        assertEquals("", call(live, "ACTION_OPEN_SETTINGS", "[]").next().getStrMessage());
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    /**
     * Two-way talk asks for the microphone and, once allowed, answers the plain string
     * PermissionGranted. onConnectivityUpdated(2, 2500) reaches the bound listener as channel 2
     * with rendering_timeout 2.
     */
    @Test
    public void mediaManagerAnswersWithoutRenderer() throws Exception {
        MediaManager media = plugin(new MediaManager());
        JSONObject unsupported = check(call(media, "ACTION_GET_CAMERA_PASSWORD", "[{channel_index:'0'}]").next(), PluginResult.Status.ERROR, true);
        assertEquals("not_supported", unsupported.getString("type"));

        Answers talk = call(media, "ACTION_START_TWOWAY_TALK", "[{channel_index:' 1 '}]");
        answerPrompt(Manifest.permission.RECORD_AUDIO, true);
        assertEquals("PermissionGranted", talk.next().getStrMessage());

        // The renderer reports through the plug-in's MediaManagerCallback to the bound listener.
        Answers connectivity = call(media, "ACTION_BIND_LISTENER_SET_CONNECTIVITY", "[]");
        media.onConnectivityUpdated(2, 2500);
        assertEquals("{\"channel_index\":2,\"rendering_timeout\":2}", check(connectivity.next(), PluginResult.Status.OK, true).toString());
    }

    /**
     * Repeated reads return the same UDID. Setting one sends nothing back during execute, and the
     * next read returns the value set.
     */
    @Test
    public void pushManagerKeepsOneUdid() throws Exception {
        PushManager push = plugin(new PushManager());
        String udid = check(call(push, "ACTION_GET_UDID", "[]").next(), PluginResult.Status.OK, true).getString("udid");
        assertEquals(udid, check(call(push, "ACTION_GET_UDID", "[]").next(), PluginResult.Status.OK, true).getString("udid"));
        assertTrue(call(push, "ACTION_SET_UDID", "[{udid:'U-1'}]").results.isEmpty());
        assertEquals("U-1", check(call(push, "ACTION_GET_UDID", "[]").next(), PluginResult.Status.OK, true).getString("udid"));
    }
}
