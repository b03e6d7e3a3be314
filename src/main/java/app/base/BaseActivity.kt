/*
 * Base class for screens that bind a data-binding layout. onCreate records the screen in a shared
 * stack, picks the light or dark theme, inflates the layout and then hands off to the subclass
 * through initUi. While the screen is resumed it listens for push broadcasts and either posts a
 * system notification or shows a top popup that closes itself after five seconds. The receiver is
 * registered in onResume and unregistered in onPause, so those two calls must stay paired. Every
 * popup built here gets its content from one factory, createView, which picks a layout by the
 * dialog's tag, so any tag passed to show must have a case there.
 */
package app.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.android.material.snackbar.Snackbar
import com.priveria.wisenetmobile.android.R
import com.belnelia.WMApplication
import com.belnelia.activity.login.IntroActivity
import com.belnelia.activity.login.PasswordLoginActivity
import com.belnelia.activity.main.MainActivity
import com.belnelia.activity.play.PlayActivity
import com.belnelia.activity.push.PushListActivity
import com.belnelia.activity.register.qr.QrCodeActivity
import com.belnelia.common.log.LOG
import com.belnelia.push.PushMessageParser
import com.belnelia.push.PushNotifier
import com.belnelia.settings.AppPreferences
import com.belnelia.settings.LegacyEventType

import app.calendar.PopupDialogFragment
import app.calendar.PopupDialogManager
import app.device.DeviceChannelRegistry
import app.device.DbManager
import app.databinding.AbstractDualTextBinding
import app.databinding.AbstractLoadingBinding
import app.databinding.EventCountBaseBinding
import app.databinding.GuideLayoutBinding
import app.databinding.InfoDialogBinding
import app.proxy.DeviceSession
import app.ui.AppExtensionsKt
import app.ui.ViewUtils
import app.http.HttpClient
import device.DeviceType
import device.dto.ConnectionInfoDto
import device.dto.PushMessageDto
import startup.ActivitySetup
import ui.binding.BindingLinearView
import viewmodel.BaseViewModel

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * T is the binding class generated for layoutResId. The class implements the popup callbacks
 * itself, so each dialog it builds can pass this screen as its view provider and button listener.
 */
abstract class BaseActivity<T : ViewDataBinding, VM : BaseViewModel>(@LayoutRes private val layoutResId: Int) : AppCompatActivity(),
    PopupDialogFragment.ViewProvider, PopupDialogFragment.PositiveListener, PopupDialogFragment.NegativeListener, PopupDialogFragment.CancelListener,
    PopupDialogFragment.ListItemProvider, PopupDialogFragment.ItemClickListener {

    /**
     * Pairs each navigation target with a request code and the activity class it opens.
     */
    enum class ActivityTarget(private val code: Int, val targetClass: Class<out AppCompatActivity>) {
        MAIN(100, MainActivity::class.java),
        ADD(101, QrCodeActivity::class.java),
        LOGIN(102, PasswordLoginActivity::class.java),
        LIVE(103, PlayActivity::class.java),
    }

    /**
     * The code is what goes into the ACTIVITY_START_MODE extra; onPositive sends RESTART.code,
     * which is 101.
     */
    enum class StartMode(val code: Int, private val path: String) {
        NEW(100, "new"),
        RESTART(101, "restart"),
        PUSH_START(102, "push_start"),
    }

    /**
     * Coroutine exception handler that only logs the throwable. It must be built with
     * CoroutineExceptionHandler.Key so that a coroutine context lookup finds it as the exception
     * handler.
     */
    class LogExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LOG.e("Caught $exception")
        }
    }

    private val exceptionHandler: CoroutineExceptionHandler = LogExceptionHandler(CoroutineExceptionHandler.Key)
    /**
     * Bound to the main looper, so any message posted here is handled on the UI thread.
     */
    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                pushWhat -> {
                }

                pushMoreWhat -> {
                }
            }
        }
    }

    //다이얼로그 태그 및 핸들러 메시지 코드
    private val loadingTag = "loading"
    /**
     * createView matches this tag to build the push popup layout, and showPushDialog shows the
     * popup under it.
     */
    private val pushMsgTag = "push_msg"
    val addMoreTag = "ADD_MORE"
    /**
     * Shared by showDeviceAddDialog and createView; the two must use the same value for the
     * device-added layout to appear.
     */
    val addCompleteTag = "add_device_complete"
    /**
     * onPositive matches this tag and restarts the main screen.
     */
    val notExistChannelTag = "not_exist_channel"
    private val customMessageTag = "custom_message"
    private val noticeDialogTag = "dialog_tag_notice"
    private val mainWhat = 111
    private val addWhat = 222
    private val loginWhat = 333
    val pushWhat = 299
    val pushMoreWhat = 399

    /**
     * Assigned in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var binding: T
    /**
     * Always this screen. Its component name is what onResume and onPushBroadcast test to detect
     * the intro and password login screens.
     */
    private lateinit var mCurrentActivity: AppCompatActivity
    /**
     * A new receiver is created on each onResume and unregistered in onPause.
     */
    private lateinit var mReceiver: BroadcastReceiver

    /**
     * Raw text of the newest push; onPushClick forwards it to the push list screen.
     */
    private lateinit var mPushMsg: String
    /**
     * createView reads this for the push popup, so showPushDialog must set it before that popup is
     * built.
     */
    private lateinit var mPushData: PushMessageDto
    /**
     * showDeviceAddDialog sets this before building the dialog that createView fills from it.
     */
    private lateinit var mDevice: DeviceSession

    /**
     * Also holds the device-added dialog, so hideLoading and dismissLoadingDialog close that
     * dialog as well.
     */
    private var loadingDialog: PopupDialogFragment? = null
    private var pushDialog: PopupDialogFragment? = null
    /**
     * Assigned together with pushDialog, so showPushDialog can cancel it whenever pushDialog is
     * non-null. The gesture and click paths check isInitialized first.
     */
    private lateinit var mPushDialogTimer: Timer

    lateinit var context: Context
    lateinit var weakReference: WeakReference<Context>
    lateinit var cm: ConnectivityManager
    lateinit var networkCallback: ConnectivityManager.NetworkCallback

    private var isDarkTheme = false
    /**
     * Set by showMessageDialog and read by closeMessageDialog when that dialog is closed.
     */
    private var finishOnMessageClose = false
    /**
     * Points at the one companion list, so every instance shares it. onCreate adds each screen and
     * onDestroy removes it.
     */
    val activityStack = sharedActivityStack

    companion object {
        private val sharedActivityStack = ArrayList<AppCompatActivity>()
    }
    /**
     * Text of the snackbar from showToast. It is set when the message is posted and again when the
     * snackbar is shown, and reset to empty on dismiss.
     */
    var toastMessage: String = ""

    /**
     * Order matters here: setTheme must run before setContentView so the inflated views pick up
     * the theme, and initUi runs last so subclasses can use binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySetup.install(this)
        activityStack.add(this)
        mCurrentActivity = this
        context = this
        weakReference = WeakReference(this)

        // PlayActivity always gets the dark theme. With the preference off, any other screen gets
        // the light theme.
        if ((AppPreferences.isDarkTheme() || this is PlayActivity) == false) {
            isDarkTheme = false
            setTheme(R.style.LightTheme)
        } else {
            isDarkTheme = true
            setTheme(R.style.DarkTheme)
        }

        binding = DataBindingUtil.setContentView(this, layoutResId)
        // Lets live data referenced in the layout update the views while this screen is active.
        binding.lifecycleOwner = this

        initUi()

    }

    abstract fun initUi()

    /**
     * Only the landscape case is handled; it hides the status and navigation bars. On Android R
     * and later the insets controller hides them and lets a swipe show them briefly. Older
     * versions use the immersive sticky flags.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.let {
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    it.hide(WindowInsets.Type.systemBars())
                }
            } else {
                val newUiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
                val setImmersiveMode = {
                    window.decorView.systemUiVisibility = newUiOptions
                }
                setImmersiveMode()
                // When the system shows the navigation bar again, the HIDE_NAVIGATION bit clears,
                // and the flags are reapplied to go back to full screen.
                window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                    if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                        setImmersiveMode()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    /**
     * Undoes onResume: it removes the push receiver, closes the push and loading popups, and
     * releases the shared HTTP client.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(mReceiver)
        pushDialog?.dismiss()
        loadingDialog?.dismiss()
        HttpClient.getInstance().release()
    }

    override fun onResume() {
        super.onResume()

        // App-lock check. The password screen opens only if the app has just returned to the
        // foreground, this screen is neither intro nor password login, sessionFlag is false and
        // app lock is enabled. For example, a return to the main screen with sessionFlag false and
        // the lock on opens the lock screen. With sessionFlag true it does not, and the flag is
        // then cleared, so the next resume is checked again.
        val foreground = (application as WMApplication).isReturnedToForeground
        val activityName = mCurrentActivity.componentName.toString()
        val startupActivity = foreground and (activityName.contains(IntroActivity::class.java.simpleName) == false)
        val loginActivity = startupActivity and (mCurrentActivity.componentName.toString().contains(PasswordLoginActivity::class.java.simpleName) == false)
        if ((loginActivity and (WMApplication.sessionFlag == false)) && AppPreferences.isAppLockEnabled()) {
            val intent = Intent(this@BaseActivity, PasswordLoginActivity::class.java)
            intent.putExtra("ACTIVITY_START_MODE", true)
            startActivity(intent)
        }
        WMApplication.sessionFlag = false

        val filter = IntentFilter()
        filter.addAction("Belnelia_mobile.push_message")
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onPushBroadcast(context, intent)
            }
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Reads RECEIVE_MSG, using an empty string when it is absent. On the intro and login screens,
     * a notification is posted only if the message parses. On every other screen the popup path
     * runs. Subclasses may override this.
     */
    protected open fun onPushBroadcast(context: Context, intent: Intent) {
        val message = ViewUtils.sanitizeJson(intent.getStringExtra("RECEIVE_MSG") ?: "")
        LOG.e(message)
        if (mCurrentActivity.componentName.toString().contains(IntroActivity::class.java.simpleName) or mCurrentActivity.componentName.toString().contains(PasswordLoginActivity::class.java.simpleName)) {
            //인트로/로그인 화면에서는 알림바에 출력
            PushMessageParser().parse(message)?.let {
                PushNotifier().showNotification(message, it)
            }
        } else {
            //기존 push가 있다면 지우고 -> 최신 push 표시하는 방식. 1->2->3 최신인 3만 표시하되 5초 지나면 없어진다.
            showPushDialog(message)
        }
    }

    /**
     * Any earlier popup and its timer are torn down first, so only the newest push stays visible.
     * A null message therefore just clears the current popup.
     */
    fun showPushDialog(message: String?) {
        if (pushDialog != null) {
            mPushDialogTimer.cancel()
            pushDialog?.dialog?.dismiss()
            pushDialog = null
        }

        if (message == null) {
            return
        }

        mPushMsg = message
        // The coroutine below runs the device lookup off the UI thread, matching by uid when one
        // is present and by device id otherwise.
        val pushDto = PushMessageParser().parse(ViewUtils.sanitizeJson(message))

        // Kept only when parsing succeeds; a failed parse leaves the previous value and shows no
        // popup.
        pushDto?.let {
            mPushData = pushDto
        }

        GlobalScope.launch {
            if (pushDto == null) {
                return@launch
            }
            val ci: ConnectionInfoDto? = if (pushDto.uid.isNullOrEmpty()) {
                DbManager.connectionInfoGetWithHbird(pushDto.deviceId)
            } else {
                DbManager.connectionInfoGetWithUid(pushDto.uid)
            }

            if (AppPreferences.savedDeviceIds().contains(ci?.deviceId) == false) {
                return@launch
            }
        }

        if (pushDto == null) {
            return
        }

        // If the weak reference has been cleared, no popup and no timer are created.
        weakReference.get()?.let {
            pushDialog = PopupDialogFragment.createCustom(it).setCustomView(this@BaseActivity).setTopPosition(true, 0).setCancelable(false).setBackgroundDim(false).setOutsideEvent(true).build()
            pushDialog?.showInternal(supportFragmentManager, pushMsgTag, PopupDialogManager.priorityOne)

            // Each popup gets its own timer, and the task captures that timer and dialog locally.
            // Suppose popup A is shown and popup B arrives 3 s later. A's timer is cancelled, and
            // even if A's task were already running, the identity check keeps pushDialog pointing
            // at B.
            mPushDialogTimer = Timer()
            val timer = mPushDialogTimer
            val shownDialog = pushDialog
            mPushDialogTimer.schedule(
                object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        // Timer tasks run on the timer's own thread, so the dismissal is moved to
                        // the UI thread.
                        runOnUiThread {
                            shownDialog?.dialog?.dismiss()
                            if (pushDialog === shownDialog) {
                                pushDialog = null
                            }
                        }
                    }
                },
                5000
            )
        }
    }

    /**
     * Feeds every event to the gesture detector so fling can close the popup. Returning false lets
     * the view's click listener still fire on a tap.
     */
    private fun onPushTouch(gestureDetector: GestureDetector, v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> LOG.e("ACTION_DOWN")
            MotionEvent.ACTION_MOVE -> LOG.e("ACTION_MOVE")
        }

        return false
    }

    /**
     * A tap closes the popup, stops its timer if one exists and opens the push list with the
     * latest raw message.
     */
    private fun onPushClick(host: BaseActivity<T, VM>, view: View) {
        pushDialog?.dismiss()
        pushDialog = null
        if (this::mPushDialogTimer.isInitialized) {
            mPushDialogTimer.cancel()
        }
        host.openPushList(mPushMsg)
    }

    /**
     * The noticeDialogTag routes createView to the notice layout; the width is set to 0.95 of the
     * reference width.
     */
    fun showNoticeDialog() {
        PopupDialogFragment.createCustom(this@BaseActivity).setWidthRatio(0.95f).setCustomView(this@BaseActivity).build()
            .show(supportFragmentManager, noticeDialogTag)
    }

    /**
     * Closes the loading popup by its tag through the dialog manager. It does nothing when no
     * loading dialog is recorded.
     */
    fun hideLoading() {
        LOG.d("LiveView loading - hide", loadingDialog)
        if (loadingDialog != null) {
            PopupDialogManager.dismissDialog(supportFragmentManager, loadingTag)
            loadingDialog = null
        }
    }

    /**
     * Unlike hideLoading, this closes every dialog the manager tracks, not just the loading one.
     */
    fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            PopupDialogManager.dismissAllDialogs(supportFragmentManager)
            loadingDialog?.dialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * All dialogs are dismissed even when message is null; only the screen launch is skipped.
     */
    fun openPushList(message: String?) {
        PopupDialogManager.dismissAllDialogs(supportFragmentManager)
        if (message == null) {
            return
        }

        mPushMsg = message
        weakReference.get()?.let {
            val intent = Intent(it, PushListActivity::class.java)
            intent.putExtra("PUSH_MESSAGE", mPushMsg)
            startActivity(intent)
        }
    }

    /**
     * Tapping the row flips the checkbox, so the whole row acts as its toggle.
     */
    private fun onNoticeCheckClick(binding: GuideLayoutBinding, view: View) {
        binding.cbDontShow.isChecked = binding.cbDontShow.isChecked == false
    }

    private fun openYoutubeUrl(youtubeUrl: String, host: BaseActivity<T, VM>, v: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(youtubeUrl)
        host.startActivity(intent)
    }

    /**
     * The notice is stored as hidden only when the box is checked. debugFlag is set either way.
     */
    private fun onNoticeConfirmClick(binding: GuideLayoutBinding, dialog: PopupDialogFragment, view: View) {
        if (binding.cbDontShow.isChecked) {
            AppPreferences.setNoticeHidden(true)
        }
        WMApplication.debugFlag = true
        dialog.dismiss()
    }

    //custom dialog creator
    override fun createView(dialog: PopupDialogFragment): View {
        // Picks the popup content by the dialog's tag.
        when (dialog.tag) {
            noticeDialogTag -> {
                // The guide title is shown wrapped in angle brackets.
                val binding = BindingLinearView<GuideLayoutBinding>(context, R.layout.popup_notice).binding.apply {
                    tvGuide2.text = "< ${context.getString(R.string.lang_p2p_quide_2)} >"
                    clDontShow.setOnClickListener { onNoticeCheckClick(this, it) }
                    btnLink.setOnClickListener { openYoutubeUrl("https://youtu.be/ibY7BtXGBgo", this@BaseActivity, it) }
                    btnClose.setOnClickListener { onNoticeConfirmClick(this, dialog, it) }
                }

                return binding.root
            }
            loadingTag -> {
                return BindingLinearView<AbstractLoadingBinding>(context, R.layout.popup_loading).binding!!.root
            }
            pushMsgTag -> {
                return BindingLinearView<InfoDialogBinding>(context, R.layout.popup_push_msg).binding!!.apply {
                    val pushData = mPushData
                    // LinkedHashMap keeps the order in which event types first appear. Rule events
                    // are counted under RULEEVENT, and all others under their parsed type. For
                    // example, events [motion on ch 0, motion on ch 1, rule on ch 0] give
                    // {motion:2, RULEEVENT:1} and channels [0, 1].
                    val eventMap: LinkedHashMap<LegacyEventType, Int> = LinkedHashMap()
                    val channels = ArrayList<Int>()

                    //이벤트 타입 중복 제거 및 카운트
                    for (index in 0 until pushData.channelsEvent.size) {
                        val event = pushData.channelsEvent[index]
                        val data = if (event.isRuleEvent) {
                            LegacyEventType.RULEEVENT to (eventMap[LegacyEventType.RULEEVENT]?.plus(1) ?: 1)
                        } else {
                            AppExtensionsKt.parseEventType(event.eventType) to (eventMap[AppExtensionsKt.parseEventType(event.eventType)]?.plus(1) ?: 1)
                        }
                        eventMap[data.first] = data.second

                        //채널 중복 제거
                        for (i in 0..(event.channelsName.size - 1)) {
                            if (channels.contains(event.channelsName[i]).not()) {
                                channels.add(event.channelsName[i])
                            }
                        }
                    }

                    // The first three event types each add a count view. A fourth type adds the
                    // single "more" view and stops the loop, so the row holds at most four
                    // children. For example, five types give three counts plus "more". Counts are
                    // padded to two digits: 7 shows as "07" and 123 as "123".
                    for (map in eventMap.entries) {
                        //더보기를 제외하고 최대 3가지 이벤트만 노출
                        if (llPushEvent.childCount < 3) {
                            val eventView = BindingLinearView<EventCountBaseBinding>(context, R.layout.view_push_event).binding!!.apply {
                                icon.background = AppExtensionsKt.getDrawableCompat(map.key.iconResId, context)
                                countText.text = "%02d".format(map.value)
                            }
                            //노출
                            llPushEvent.addView(eventView.root)
                            //이벤트 사이 여백 (dp->px)
                            with(ViewGroup.MarginLayoutParams(eventView.root.layoutParams)) {
                                this.setMargins(AppExtensionsKt.dpToPx(2), 0, AppExtensionsKt.dpToPx(2), 0)
                                eventView.root.layoutParams = LinearLayout.LayoutParams(this)
                            }
                            continue
                        }

                        //더보기 노출
                        val moreView = BindingLinearView<ViewDataBinding>(context, R.layout.view_push_more)
                        //항상 마지막에 노출, 여백 적용
                        llPushEvent.addView(moreView)
                        with(ViewGroup.MarginLayoutParams(moreView.layoutParams)) {
                            this.setMargins(AppExtensionsKt.dpToPx(3), 0, AppExtensionsKt.dpToPx(3), 0)
                            moreView.layoutParams = LinearLayout.LayoutParams(this)
                        }
                        break
                    }

                    // The event time is treated as epoch milliseconds and printed in GMT, for
                    // example 0 gives "1970-01-01 00:00:00".
                    val serverFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    serverFormat.timeZone = TimeZone.getTimeZone("GMT")
                    val time = serverFormat.format(Date(pushData.eventTime))
                    // The device name is looked up by deviceId when uid is empty, and by uid
                    // otherwise.
                    var info = if(pushData.uid.isNullOrEmpty()) {
                        DeviceChannelRegistry.findDeviceByUid(pushData.deviceId)?.name
                    } else {
                        DeviceChannelRegistry.findDeviceByUid(pushData.uid)?.name
                    }

                    //중복 제거한 채널 번호 추가 (오름차순 정렬)
                    if (channels.size == 1) {
                        info += " | CH "+ "%02d".format(channels[0] + 1)
                    } else if (channels.size > 1) {
                        channels.sort()
                        info += " | CH "
                        for (i in 0 until channels.size) {
                            i.apply {
                                val ch = if (this == (channels.size - 1)) {
                                    "%02d".format(channels[i] + 1)
                                } else {
                                    "%02d".format(channels[i] + 1) + ", "
                                }
                                info += ch
                            }
                        }
                    }
                    tvPushTitle.text = info
                    tvPushTime.text = time

                    // A fling closes all dialogs and stops the auto-close timer. Scroll events are
                    // consumed but only logged.
                    val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
                        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                            LOG.e("ACTION_ONFLING")
                            //close dialog
                            PopupDialogManager.dismissAllDialogs(supportFragmentManager)
                            if (this@BaseActivity::mPushDialogTimer.isInitialized) {
                                mPushDialogTimer.cancel()
                            }
                            return true
                        }

                        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                            LOG.e("ACTION_SCROLL")
                            return true
                        }
                    }
                    val gestureDetector = GestureDetector(root.context, gestureListener)

                    root.setOnTouchListener { v, event -> onPushTouch(gestureDetector, v, event) }
                    root.setOnClickListener { onPushClick(this@BaseActivity, it) }
                }.root
            }
            // Builds the device label from its type: NVR, DVR and SSM show as recorder; NWC and
            // MDC as camera; ENCODER as encoder; any other type shows its enum name. The result
            // reads "model / type / serial".
            addCompleteTag -> {
                return BindingLinearView<AbstractDualTextBinding>(context, R.layout.view_add_complete).binding!!

                    .apply {
                        var type = mDevice.deviceType.name

                        type = when (mDevice.deviceType) {
                            DeviceType.NVR, DeviceType.DVR, DeviceType.SSM -> {
                                getString(R.string.lang_recorder)
                            }
                            DeviceType.NWC -> {
                                getString(R.string.lang_camera)
                            }
                            DeviceType.MDC -> {
                                getString(R.string.lang_camera)
                            }
                            DeviceType.ENCODER -> {
                                getString(R.string.lang_encoder)
                            }
                            else -> {
                                type
                            }
                        }

                        nameText.text = "${mDevice.model} / $type / ${mDevice.serialNumber}"
                    }.root
            }
            else -> {
                // Any other tag gets the general layout, returned as the view itself rather than
                // through a binding.
                return BindingLinearView<ViewDataBinding>(context, R.layout.popup_general_view)
            }
        }
    }

    //positive button click
    override fun onPositive(dialog: PopupDialogFragment) {
        // The message dialog closes through closeMessageDialog, so the finish flag applies. The
        // unregistered-device dialog reopens the main screen with RESTART (101), and CLEAR_TOP
        // closes any screens above an existing main screen. Other tags take no action here.
        when (dialog.tag) {
            "DIALOG_MSG" -> closeMessageDialog(dialog)
            notExistChannelTag -> {
                dialog.dismiss()
                startActivity(Intent(this, MainActivity::class.java).apply {
                    putExtra("ACTIVITY_START_MODE", StartMode.RESTART.code)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            }
        }
    }

    //negative button click
    override fun onNegative(dialog: PopupDialogFragment) {
        dialog.tag
    }

    /**
     * Cancelling the message dialog takes the same path as its OK button, so back or outside taps
     * also honour the finish flag.
     */
    override fun onDialogCancelled(dialog: PopupDialogFragment) {
        if (dialog.tag == "DIALOG_MSG") closeMessageDialog(dialog) else dialog.dismiss()
    }

    /** Closes the showMessageDialog dialog, and the screen too when it was asked to finish on close. */
    private fun closeMessageDialog(dialog: PopupDialogFragment) {
        dialog.dismiss()
        if (finishOnMessageClose) finish()
    }

    //item list
    override fun getItems(dialog: PopupDialogFragment): List<Any> {
        dialog.tag
        return ArrayList()
    }

    //item click
    override fun onItemClick(dialog: PopupDialogFragment, position: Int) {}

    /**
     * Every launch through this class, including those made in this file, uses the fade
     * transition.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Its OK button is handled by onPositive under notExistChannelTag and restarts the main
     * screen.
     */
    fun showUnregisterDialog() {
        PopupDialogFragment.createMessage(this@BaseActivity)
            .setMessage(getString(R.string.lang_unregistDevice_no_play))
            .setPositiveButtonResId(R.string.lang_ok, this@BaseActivity)
            .setBackgroundDim(true)
            .setBottomPosition(false, 0)
            .setCancelable(true)
            .build().show(supportFragmentManager, notExistChannelTag)
    }

    /**
     * The finish choice is stored in a shared field, not in the dialog, so the latest call decides
     * what happens on close.
     */
    fun showMessageDialog(@StringRes string: Int, finish: Boolean) {
        finishOnMessageClose = finish
        PopupDialogFragment.createMessage(this@BaseActivity)
            .setMessage(getString(string))
            .setPositiveButtonResId(R.string.lang_ok, this@BaseActivity)
            .setCancelable(true)
            .setBottomPosition(false, 0)
            .setBackgroundDim(false)
            .setCancelListener(this@BaseActivity)
            .build().show(supportFragmentManager, "DIALOG_MSG")
    }

    /**
     * Any current loading popup is hidden first, so at most one is tracked. The new one is built
     * with the application context.
     */
    fun showLoading(cancelable: Boolean) {
        hideLoading()
        loadingDialog = PopupDialogFragment.createCustom(applicationContext)
            .setCustomView(this@BaseActivity)
            .setCancelable(cancelable)
            .setBackgroundDim(false).build()
        LOG.d("LiveView loading - show", loadingDialog)
        loadingDialog?.showInternal(supportFragmentManager, loadingTag, PopupDialogManager.priorityNine)
    }

    /**
     * mDevice must be set before build, because createView reads it. Any loading popup is
     * replaced, and the new dialog is kept in loadingDialog.
     */
    fun showDeviceAddDialog(device: DeviceSession) {
        mDevice = device
        dismissLoadingDialog()
        loadingDialog = PopupDialogFragment
            .createCustom(this@BaseActivity)
            .setCustomView(this@BaseActivity)
            .setNegativeButtonResId(R.string.lang_ok, this@BaseActivity)
            .setPositiveButtonResId(R.string.lang_plus_add, this@BaseActivity)
            .setBottomPosition(true, 0)
            .setCancelable(true)
            .setBottomPosition(false, 0)
            .setBackgroundDim(false).build()
        loadingDialog?.show(supportFragmentManager, addCompleteTag)
    }

    /**
     * The snackbar is posted to the main dispatcher, so this can be called from any thread. Text
     * wraps to at most five lines, and padding is given in raw pixels.
     */
    fun showToast(msg: String) {
        toastMessage = msg
        CoroutineScope(Dispatchers.Main).launch {
            val snackbar = Snackbar.make(binding.root, msg, Snackbar.LENGTH_SHORT)
            val s = msg

            val sbView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            sbView.maxLines = 5

            sbView.setPadding(48, 8, 48, 0)
            snackbar.view.setPadding(48, 0, 48, 0)

            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    toastMessage = ""
                }

                override fun onShown(transientBottomBar: Snackbar?) {
                    super.onShown(transientBottomBar)
                    toastMessage = s
                }

            })
            snackbar.show()
        }
    }

    /**
     * Uses the focused view's window token; exceptions are logged, not thrown.
     */
    fun hideKeyboard() {
        try {
            (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(this@BaseActivity.currentFocus?.windowToken, 0)
        } catch (e: Exception) {
            LOG.e(e)
        }
    }

    fun hideKeyboard(view: View) {
        try {
            (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            LOG.e(e)
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it; exceptions are logged, not thrown.
     */
    fun showKeyboard(view: View) {
        try {
            (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception) {
            LOG.e(e)
        }
    }
}
