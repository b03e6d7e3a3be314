/*
 * Hosts the hybrid app. It loads the start page in a Cordova WebView behind a splash image, and
 * layers a native live-video fragment and a dewarping view underneath the WebView. As the
 * MediaManager plugin's interface, it forwards nearly every media call to the fragment. Most of
 * those calls pass only while renderingStarted is set: startRendering sets it and stopRendering
 * clears it. The WebView is white while idle and turns transparent 1500 ms after rendering starts,
 * so the native video behind it shows through. Touch and key events go either to the dewarping
 * view or to the fragment's channel controller. Push payloads carried by launch and new intents
 * are handed to the JavaScript side through the push holder.
 */
package com.priveria.shcmobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.security.fingerprint.FingerprintController;
import com.security.fingerprint.FingerprintHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.plugin.LiveControl;
import com.plugin.MediaChannelInfo;
import com.plugin.MediaManager;
import com.plugin.MediaManagerInterface;
import com.plugin.PlaybackInfo;
import com.plugin.WMFCallback;
import com.plugin.WMFError;
import com.priveria.BelneliaApplication;
import com.priveria.shc.channel.ChannelViewController;
import com.priveria.shc.push.PushPayloadHolder;
import com.priveria.shc.push.fcm.FcmPushFactory;
import com.priveria.shc.util.ActivityHelper;
import com.priveria.wisenetmobile.android.R;
import com.tutk.testhttp2tutk.Http2TutkClient;

import java.io.File;
import java.lang.ref.WeakReference;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Combines the Cordova host activity with the native media bridge. The plugins registered in
 * onCreate call back into the interface methods below.
 */
public class MainActivity extends CordovaActivity implements MediaManagerInterface
{
    /**
     * Created in onCreate above the WebView. It is faded out and detached from its parent when the
     * first onPageFinished message arrives.
     */
    ImageView splashView;

    /**
     * Delivers the delayed message that makes the WebView transparent. It is bound to the main
     * thread because onCreate constructs it there.
     */
    private BackgroundResetHandler resetHandler;

    static {
        // Both native libraries load when the class is initialized, before any instance exists. If
        // either cannot be found, an UnsatisfiedLinkError stops class initialization.
        System.loadLibrary("mediamanager");
        System.loadLibrary("rtspconnection");
    }

    /**
     * Static, so other classes can read it. It is reassigned on each onCreate.
     */
    public static FirebaseAnalytics analytics;
    private com.google.firebase.b.a remoteConfig;
    private FirebaseAuth auth;

    /**
     * Receives almost every MediaManagerInterface call. It is also the LiveControl plugin's
     * interface and holds the MediaManager plugin reference.
     */
    private LiveChannelFragment liveFragment;
    /**
     * Sits between the fragment container and the WebView. It stays GONE until showDewarpingView,
     * and while visible it takes all key and touch input.
     */
    private DewarpingGLSurfaceView dewarpingView;
    /**
     * The gate for the media calls. It is true only between a successful startRendering and the
     * next stopRendering, and it also enables touch routing to the channel controller.
     */
    private boolean renderingStarted;

    /**
     * Holds the activity through a WeakReference, so a message waiting out its delay does not keep
     * a destroyed activity alive.
     */
    private static final class BackgroundResetHandler extends Handler
    {
        private final WeakReference<MainActivity> activityRef;

        BackgroundResetHandler(MainActivity activity)
        {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            // If the activity has already been collected, the message is dropped without effect.
            MainActivity activity = activityRef.get();
            if (activity != null)
            {
                // A transparent background lets the native live view stacked under the WebView
                // show through.
                activity.appView.getView().setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Passing true forces the window out of fullscreen, and passing false makes it fullscreen.
     * Each branch adds one flag and clears the other, so the two flags are never set together.
     */
    private void setFullscreen(boolean flag)
    {
        if (flag != true)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private boolean pendingStart = false, pendingResume = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait passes true and keeps the status bar. Landscape passes false and goes
        // fullscreen.
        setFullscreen(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Built here on the main thread, so its delayed message later runs on the UI thread, where
        // the WebView background may be changed.
        resetHandler = new BackgroundResetHandler(this);

        // Applies the same orientation rule as onConfigurationChanged to the orientation the
        // activity starts in.
        setFullscreen(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

        analytics = FirebaseAnalytics.getInstance(this);

        remoteConfig = com.google.firebase.b.a.a();
        auth = FirebaseAuth.getInstance();

        // Paired with DeinitializeHttp2TutkClient in onDestroy, which follows the activity's
        // lifetime.
        Http2TutkClient.InitializeHttp2TutkClient();

        // 시작 페이지를 로드하고, 첫 페이지 로드가 끝날 때까지 스플래시 이미지를 보여줌
        loadUrl(launchUrl);
        // White is the idle background. startRendering switches it to transparent after a delay,
        // and stopRendering restores white.
        appView.getView().setBackgroundColor(Color.WHITE);

        // Uses a hardware layer on API 21 and later, and a software layer below that.
        if (Build.VERSION.SDK_INT >= 21)
            appView.getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            appView.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //AppCache를 사용하기위해 웹뷰 설정 변경
        WebSettings webSettings = ((WebView)(appView.getView())).getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        //cache directory
        File cacheDir = getCacheDir();
        // The result of mkdirs is not checked. If it fails, the AppCache path below still points
        // at the missing directory.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        //textzoom을 100으로 set
        if (Build.VERSION.SDK_INT > 14)
            webSettings.setTextZoom(100);

        webSettings.setAppCachePath(cacheDir.getPath());
        webSettings.setAppCacheEnabled(true);

        // The container that the fragment transaction targets by id, so the id must be set before
        // the replace below.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.live_frame_layout);
        ViewGroup parent = (ViewGroup)appView.getView().getParent();
        if (parent != null)
        {
            // The container is added after the WebView and would cover it. bringToFront puts the
            // WebView back on top. The container is attached only when the WebView has a parent.
            parent.addView(frameLayout);
            appView.getView().bringToFront();
        }

        liveFragment = new LiveChannelFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.live_frame_layout, liveFragment);
        // commit is asynchronous, so the fragment's views may not exist yet when onCreate returns.
        fragmentTransaction.commit();

        // Added above the fragment container but still beneath the WebView, which is brought to
        // the front again. It starts GONE, so it neither draws nor receives the routed events.
        dewarpingView = new DewarpingGLSurfaceView(this);

        ViewGroup parent2 = (ViewGroup)appView.getView().getParent();
        if (parent2 != null)
        {
            parent2.addView(dewarpingView);
            dewarpingView.bringToFront();
            appView.getView().bringToFront();
        }
        dewarpingView.setVisibility(View.GONE);

        // Plugins are looked up by their registered name and cast. From here on, MediaManager
        // calls arrive in this activity's interface methods, and the fragment keeps its own
        // reference to the same plugin.
        MediaManager mediaManager = (MediaManager)appView.getPluginManager().getPlugin("MediaManager");
        mediaManager.setMediaInterface(this);
        liveFragment.mediaManager = mediaManager;

        LiveControl liveControl = (LiveControl)appView.getPluginManager().getPlugin("LiveControl");
        // LiveControl talks to the fragment directly, so its calls are not gated by
        // renderingStarted.
        liveControl.setLiveControlInterface(liveFragment);

        {
            // 스플래시 이미지 리소스 ID를 요청
            int splashId = getResources().getIdentifier("screen", "drawable", getPackageName());
            // 스플래시 화면 레이아웃을 식별 짓게 될 레이아웃 파라미터 객체를 생성함
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // Unlike the earlier parent lookups, this one is used without a null check.
            ViewGroup root = (ViewGroup)appView.getView().getParent();
            // 스플래시 화면을 출력하기 위해 사용할 이미지 뷰 객체를 생성함
            splashView = new ImageView(root.getContext());
            splashView.setLayoutParams(params);
            splashView.setBackgroundResource(splashId);

            // 널값인지 확인할 것 없이 스플래시 화면 레이아웃을 적용시켜 출력하도록 요청함
            root.addView(splashView);
            // Keeps the splash above the WebView until onMessage fades it out.
            splashView.bringToFront();
        }

        // A payload carried by the launch intent is tagged as an app start.
        sendPushPayload(getIntent(), true);

        FingerprintHelper.ResultListener listener = new FingerprintHelper.ResultListener() {
            @Override
            public void onResult(boolean bSuccess) {
                // Result is ignored here
            }
        };

        // Registers this activity with the fingerprint singleton. Any result reported to the
        // listener is discarded.
        FingerprintController.INSTANCE.init(this, listener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BelneliaApplication app = (BelneliaApplication)getApplication();

        // True exactly when appState equals STARTING. Subtracting 1 on both sides keeps it a plain
        // equality test.
        boolean isStarting = (app.appState - 1) == (BelneliaApplication.AppState.STARTING - 1);
        if(isStarting == true){
            // An intent that arrives while the app is still starting is tagged appStart. Any later
            // intent is tagged appResume.
            sendPushPayload(intent, true);
        }else{
            sendPushPayload(intent, false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The HTTP-to-TUTK client is torn down after Cordova's own destroy, followed by the
        // activity helper release.
        Http2TutkClient.DeinitializeHttp2TutkClient();
        ActivityHelper.release(this);
    }

    /**
     * Static, so it touches no activity state. It delivers through the push holder shared via
     * FcmPushFactory.
     */
    private static void sendPushPayload(Intent intent, boolean start)
    {
        if (intent == null) return;

        String payload = intent.getStringExtra("payload");
        // Intents without a "payload" string extra are ignored, so ordinary launches do nothing
        // here.
        if (payload == null) return;

        JSONObject json = null;
        try {
            json = new JSONObject(payload);
            if (start) {
                // The flag lets the JavaScript side tell a cold start from a resume. For example,
                // the payload {"id":1} at launch is delivered as {"id":1,"appStart":true}.
                json.put("appStart", true);
            } else {
                json.put("appResume", true);
            }
            PushPayloadHolder pph = FcmPushFactory.getHolder();
            // With a registered callback, the result keeps the callback alive, so the same
            // listener receives later pushes. Without one, the payload is stored in a single
            // field, and a newer payload replaces an older one.
            if (pph.callbackContext != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
                pluginResult.setKeepCallback(true);
                pph.callbackContext.sendPluginResult(pluginResult);
            } else {
                // No listener yet: keep the payload until one registers
                pph.pendingPayload = json;
            }
        } catch (JSONException e) {
            // A payload that is not valid JSON is only logged. Nothing is delivered or stored.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity's pause to the dewarping view. The null check covers calls before
        // onCreate has built it.
        if(dewarpingView != null) dewarpingView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(dewarpingView != null) dewarpingView.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // While the dewarping view is shown, key events go only to it, and the WebView and Cordova
        // do not see them.
        if (dewarpingView.getVisibility() == View.VISIBLE)
            return dewarpingView.dispatchKeyEvent(event);
        else
            return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Touches are routed to the dewarping view when it is visible, otherwise to the channel
        // controller once rendering has started. In either case, super still receives every event
        // below.
        if (dewarpingView.getVisibility() == View.VISIBLE)
        {
            dewarpingView.onTouchEvent(event);
        } else
        if (renderingStarted)
        {
            ChannelViewController controller = liveFragment.channelViewController;
            // The gesture detector runs only when the controller enables gestures. The touch
            // handler sees every event.
            if (controller.gestureEnabled)
                controller.gestureDetector.onTouchEvent(event);
            controller.touchHandler.handleTouch(event);
            // During a native drag, a move updates the drag position only while the controller
            // reports dragging. An up or cancel ends the drag.
            if (MediaManager.isNativeDragging)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE && controller.dragging)
                    controller.moveDrag(event.getX(), event.getY());
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    controller.releaseDrag();
            }
            // Runs on an up while native dragging, and on any cancel. For example, dragging
            // channel 2 onto slot 5 calls moveChannel(2, 5). A drop outside every channel gives a
            // target of -1, and nothing moves.
            if (((MediaManager.isNativeDragging) && (event.getAction() == MotionEvent.ACTION_UP)) || (event.getAction() == MotionEvent.ACTION_CANCEL))
            {
                liveFragment.channelViewController.finishDrag();

                int src_index = liveFragment.channelViewController.getDragSourceChannelIndex();
                int dest_index = liveFragment.channelViewController.getDragTargetChannelIndex();
                if (dest_index != -1)
                    liveFragment.moveChannel(src_index, dest_index);
            }
        }
        // The WebView still gets each touch, so page content stays interactive on top of the live
        // view.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Gated calls run on the caller's thread. Before startRendering or after stopRendering, they
     * report RENDERING_NOT_STARTED through the callback and never reach the fragment.
     */
    @Override
    public void enableChannelSwipe(boolean b, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.enableChannelSwipe(b, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void enableDigitalZoom(boolean b, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.enableDigitalZoom(b, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    /**
     * Not gated, so FPS monitoring can be switched even before rendering starts.
     */
    @Override
    public void disableFpsMonitoring(WMFCallback callback)
    {
        liveFragment.disableFpsMonitoring(callback);
    }

    @Override
    public void enableFpsMonitoring(WMFCallback callback)
    {
        liveFragment.enableFpsMonitoring(callback);
    }

    @Override
    public void endTranslation(WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.endTranslation(callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void getTutkConnectionType(int index, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.getTutkConnectionType(index, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void getViewportFrame(WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.getViewportFrame(callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void hideDewarpingView(final WMFCallback callback)
    {
        // This method tolerates a null callback, both on the error path and after hiding.
        if (!(renderingStarted))
        {
            WMFError error = WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED);
            if (callback != null)
                callback.onError(error);
            return;
        }

        // The view change is posted to the UI thread. The callback succeeds only after the
        // fragment has left dewarping mode and the view is GONE.
        runOnUiThread(new Runnable() {
            public void run() {
                liveFragment.setDewarpingMode(false, null);
                dewarpingView.setVisibility(View.GONE);
                if (callback != null)
                    callback.onSuccess();
            }
        });

    }

    @Override
    public void hitTest(float x, float y, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.hitTest(x, y, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void insertChannel(int index, MediaChannelInfo mediaChannelInfo, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.insertChannel(index, mediaChannelInfo, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void onScaleFinished(WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.onScaleFinished(callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void pausePlaybackChannel(int index, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.pausePlaybackChannel(index, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void pausePlaybackChannelGroup(JSONArray wmfGroup, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.pausePlaybackChannelGroup(wmfGroup, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    /**
     * The date string and the speed are passed to the fragment as given.
     */
    @Override
    public void changePlaybackSpeed(int index, float speed, String date, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.changePlaybackSpeed(index, speed, date, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void changePlaybackSpeedChannelGroup(JSONArray wmfGroup, float speed, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.changePlaybackSpeedChannelGroup(wmfGroup, speed, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void playChannel(int index, String date, boolean setDate, boolean setSpeed, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.playChannel(index, date, setDate, setSpeed, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void refreshChannelGroups(WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.refreshChannelGroups(callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void removeChannel(int index, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.removeChannel(index, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    /**
     * Download and password strings are handed to the fragment without being read here.
     */
    @Override
    public void resumePlaybackChannel(int index, String date, String download, String passwd, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.resumePlaybackChannel(index, date, download, passwd, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void resumePlaybackChannelGroup(JSONArray wmfGroup, String download, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.resumePlaybackChannelGroup(wmfGroup, download, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void scrollToChannel(int index, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.scrollToChannel(index, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void scrollToLeft(WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.scrollToLeft(callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void scrollToRight(WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.scrollToRight(callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void seekPlaybackChannel(int index, String date, String download, String passwd, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.seekPlaybackChannel(index, date, download, passwd, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void seekPlaybackChannelGroup(JSONArray wmfGroup, PlaybackInfo playbackInfo, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.seekPlaybackChannelGroup(wmfGroup, playbackInfo, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    /**
     * withStartRendering is handled by the fragment; this gate still requires rendering to have
     * started.
     */
    @Override
    public void selectChannel(int index, boolean withStartRendering, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.selectChannel(index, withStartRendering, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void setAspectFit(boolean enable, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setAspectFit(enable, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    /**
     * Not gated, so the fragment may receive the colour before any rendering exists.
     */
    @Override
    public void setBackgroundColor(float r, float g, float b, float a, WMFCallback callback)
    {
        liveFragment.setBackgroundColor(r, g, b, a, callback);
    }

    @Override
    public void setDewarpingStateListener(WMFCallback callback)
    {
        // Not gated, and it goes straight to the dewarping view instead of the fragment.
        dewarpingView.setDewarpingStateListener(callback);
    }

    @Override
    public void setFilmConfiguration(boolean enable_shearing, float max_shear_x, float max_shear_y, float max_shear_z, WMFCallback callback)
    {
        // Not gated. The shear limits and the flag are passed through as given.
        liveFragment.setFilmConfiguration(enable_shearing, max_shear_x, max_shear_y, max_shear_z, callback);
    }

    @Override
    public void setIgnoreDimChannel(int index, boolean ignore, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setIgnoreDimChannel(index, ignore, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void setIgnoreDimWhenSelected(boolean enable, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setIgnoreDimWhenSelected(enable, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void setIgnoreThumbnailChannel(int index, boolean ignore, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setIgnoreThumbnailChannel(index, ignore, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    /**
     * Overload that adds a channel index; the variant below takes none.
     */
    @Override
    public void setRenderingType(MediaManager.RenderingType renderingType, int index, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setRenderingType(renderingType, index, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void setRenderingType(MediaManager.RenderingType renderingType, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setRenderingType(renderingType, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void setScale(float scaleX, float scaleY, float scaleZ, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setScale(scaleX, scaleY, scaleZ, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void setSelectedChannelLineColor(float r, float g, float b, float a, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setSelectedChannelLineColor(r, g, b, a, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void setTranslation(float translationX, float translationY, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setTranslation(translationX, translationY, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void setVisibleOverlayIcon(int index, boolean visible, String string, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.setVisibleOverlayIcon(index, visible, string, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    /**
     * Unlike hideDewarpingView, this method calls the callback without a null check.
     */
    @Override
    public void showDewarpingView(final WMFCallback callback)
    {
        if (!(renderingStarted))
        {
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
            return;
        }

        // Shows the view before the fragment switches into dewarping mode with it, the reverse of
        // the hide order. The callback runs on the UI thread once both are done.
        runOnUiThread(new Runnable() {
            public void run() {
                dewarpingView.setVisibility(View.VISIBLE);
                liveFragment.setDewarpingMode(true, dewarpingView);
                callback.onSuccess();
            }
        });
    }

    /**
     * Per-channel variant; the overload below takes no index.
     */
    @Override
    public void showPauseIcon(int index, boolean visible, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.showPauseIcon(index, visible, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void showPauseIcon(boolean visible, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.showPauseIcon(visible, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void showPlayIcon(int index, boolean visible, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.showPlayIcon(index, visible, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void showPlayIcon(boolean visible, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.showPlayIcon(visible, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void startDrag(float translationX, float translationY, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.startDrag(translationX, translationY, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void startPlaybackChannel(int index, boolean setDate, PlaybackInfo playbackInfo, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.startPlaybackChannel(index, setDate, playbackInfo, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void startPlaybackChannelGroup(JSONArray wmfGroup, boolean setSpeed, JSONArray speeds, PlaybackInfo playbackInfo, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.startPlaybackChannelGroup(wmfGroup, setSpeed, speeds, playbackInfo, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void startRendering(MediaManager.RenderingType renderingType, int windowIndex, WMFCallback callback)
    {
        // A second start is refused, so the fragment is never asked to start twice.
        if ((renderingStarted))
        {
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_ALREADY_STARTED));
            return;
        }

        // The flag is set before the fragment call, so the interface counts as started from this
        // point on.
        renderingStarted = true;

        liveFragment.startRendering(renderingType, windowIndex, callback);

        // Make the WebView background transparent after a short delay
        resetHandler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void startTwoWayTalk(int index, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.startTwoWayTalk(index, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void stopChannel(int index, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.stopChannel(index, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void stopDrag(WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.stopDrag(callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void stopPlaybackChannelGroup(JSONArray wmfGroup, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.stopPlaybackChannelGroup(wmfGroup, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void stopRendering(WMFCallback callback)
    {
        if (!(renderingStarted))
        {
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
            return;
        }

        renderingStarted = false;
        // Drops a transparent switch that is still pending. For example, a stop 1000 ms after a
        // start cancels the message due at 1500 ms, so the white background set next stays.
        resetHandler.removeMessages(0);

        appView.getView().setBackgroundColor(Color.WHITE);
        // Background and flag are reset before the fragment stops, so touch routing and the gates
        // turn off at once.
        liveFragment.stopRendering(callback);
    }

    @Override
    public void stopTwoWayTalk(int index, WMFCallback callback)
    {
        if ((renderingStarted))
            liveFragment.stopTwoWayTalk(index, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void swapChannel(int fromIndex, int toIndex, WMFCallback callback)
    {
        // Both indexes are passed unchecked; the fragment receives them as given.
        if ((renderingStarted))
            liveFragment.swapChannel(fromIndex, toIndex, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public void updateDrag(float fromX, float fromY, WMFCallback callback)
    {
        // Coordinates go to the fragment unchanged.
        if ((renderingStarted))
            liveFragment.updateDrag(fromX, fromY, callback);
        else
            callback.onError(WMFError.createMediaError(WMFError.Type.RENDERING_NOT_STARTED));
    }

    @Override
    public Object onMessage(String id, Object data)
    {
        // Captured as final so the animation listener can detach the splash from the same parent
        // later.
        final ViewGroup parent = (ViewGroup)appView.getView().getParent();

        // Runs on every onPageFinished message Cordova sends, not only the first.
        if (id.equals("onPageFinished"))
        {
            // 첫 페이지 로드가 끝나면 스플래시 화면을 페이드 아웃(Fade Out)시킴
            new AsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(final Void... unused)
                {
                    return null;
                }

                @Override
                protected void onPostExecute(Void result)
                {
                    super.onPostExecute(result);
                    // 페이드 아웃이 끝나면 스플래시 이미지 뷰를 제거함
                    splashView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            parent.removeView(splashView);
                        }
                    }).start();
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Every message, including onPageFinished, still goes to Cordova's own handling.
        return super.onMessage(id, data);
    }
}
