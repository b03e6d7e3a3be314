/*
 * Runs the app's intro screen: it asks for notification permission on Android 13 and later (older
 * versions skip this), waits one second, shows first-run analytics and decode-setting popups when
 * preferences require them, then opens the next activity and closes itself. All timing goes
 * through one main-thread Handler whose message codes choose between waiting, launching or doing
 * nothing. The popup content is built in createView, chosen by the fragment tag that was passed
 * when each dialog was shown.
 */
package com.belnelia.activity.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.analytics.AnalyticsLogger
import app.base.BaseActivity
import app.calendar.PopupDialogFragment
import app.databinding.IntroActivityBinding
import app.databinding.ScrollGuideBinding
import app.device.DeviceChannelRegistry
import app.ui.ViewUtils
import com.priveria.wisenetmobile.android.R
import com.belnelia.WMApplication
import com.belnelia.settings.AppPreferences
import com.belnelia.work.UserDataWorker
import ui.binding.BindingLinearView
import viewmodel.BaseViewModel

class IntroActivity : BaseActivity<IntroActivityBinding, BaseViewModel>(R.layout.activity_intro) {

    // 알림 권한 요청 결과와 관계없이 인트로 시작하기
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _: Boolean ->
            scheduleSplash()
        }

    // 핸들러 메시지 종류
    val navigateMessage = 10000
    /**
     * Message codes run on from navigateMessage (10000, 10001, 10002), and handleMessage
     * dispatches on them, so each must stay distinct.
     */
    val launchTargetMessage = 10000 + 1
    val idleMessage = 10000 + 2

    /**
     * Each dialog tag is passed to show() and read back as dialog.tag in createView, so a tag and
     * its when branch must match exactly.
     */
    private val decodeSettingDialogTag = "dialog_tag_decode_set"
    private val firebaseDialogTag = "dialog_tag_firebase"
    private val splashDelayMillis: Long = 1000L
    /**
     * Seven days in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000, which still fits in an
     * Int.
     */
    private val userDataSyncIntervalMillis = 1000 * 60 * 60 * 24 * 7

    private val messageHandler2: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                when (msg.what) {
                    // Reached after the splash delay. Popups are checked in order, analytics first
                    // and then the decode setting. Only when neither is required does routing
                    // happen here; otherwise the popups' confirm buttons route later.
                    navigateMessage -> {
                        // Global 세션 잡혀있는 동안 기다려주기
                        if (WMApplication.sessionFlag) {
                            // Polls every 100 ms until WMApplication.sessionFlag clears, by
                            // sending this message again instead of blocking the main thread that
                            // clears the flag.
                            sendEmptyMessageDelayed(navigateMessage, 100)
                            return
                        }

                        // 첫 실행시 디코딩 관련 팝업창 노출하기
                        if (AppPreferences.isFirebaseDialogRequired()) {
                            showFirebaseDialog()
                        } else if (AppPreferences.isDecodeSettingRequired()) {
                            showDecodeSettingDialog()
                        } else {
                            routeToNextScreen()
                        }
                    }

                    launchTargetMessage -> {
                        // msg.obj must be an ActivityTarget, as routeToNextScreen sets it; any
                        // other object makes this cast throw.
                        launchActivity((msg.obj as BaseActivity.ActivityTarget).targetClass)
                    }

                    // This code is accepted but ignored.
                    idleMessage -> {
                    }
                }
            }
        }


    // 인트로 화면 시작하는 핸들러
    private fun scheduleSplash() {
        // Called from the permission callback on Android 13+ and from onResume below it, so on
        // either path the navigation check starts one second later.
        val msg = Message()
        msg.what = navigateMessage
        messageHandler2.sendMessageDelayed(msg, splashDelayMillis)
    }

    // 사용자 데이터 수집 하기 ( 체크 후 수집 )
    private fun syncUserData() {
        val diff = System.currentTimeMillis() - AppPreferences.getLastUserDataSyncTime()
        // Example: a last sync eight days ago gives a diff of 691,200,000, which is at least
        // 604,800,000, so work is queued; after six days nothing happens.
        if (diff >= userDataSyncIntervalMillis) {
            with(WorkManager.getInstance(context)) {
                val request = OneTimeWorkRequestBuilder<UserDataWorker>().build()
                // REPLACE cancels any queued or running work under the unique name user_data and
                // puts this request in its place.
                enqueueUniqueWork("user_data", ExistingWorkPolicy.REPLACE, request)
                // On SUCCEEDED, UserDataSubmitCallback stores the completion time, which becomes
                // the base of the next diff. The observer is tied to this activity's lifecycle.
                getWorkInfoByIdLiveData(request.id).observe(this@IntroActivity, UserDataSubmitCallback)
            }
        }
    }

    // 첫 진입시, 디코딩 선택 팝업창 노출하고, 선택 기능 제공하기
    private fun showDecodeSettingDialog() {
        // Only the tag differs from showFirebaseDialog. The activity supplies the content through
        // createView, and the dialog is built non-cancelable, including for outside touches, so
        // its confirm button drives the next step.
        PopupDialogFragment.createCustom(this)
            .setCustomView(this)
            .setCancelable(false)
            .setBackgroundDim(true)
            .setOutsideCancelable(false)
            .setFullScreen(false)
            .build()
            .show(supportFragmentManager, decodeSettingDialogTag)
    }

    private fun showFirebaseDialog() {
        PopupDialogFragment.createCustom(this)
            .setCustomView(this)
            .setCancelable(false)
            .setBackgroundDim(true)
            .setOutsideCancelable(false)
            .setFullScreen(false)
            .build()
            .show(supportFragmentManager, firebaseDialogTag)
    }


    override fun initUi() {
        // Only API 33 and up request POST_NOTIFICATIONS. There the splash waits for the launcher
        // result instead of being scheduled in onResume.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun onResume() {
        super.onResume()

        // 안드13(SDK Level 33) 미만 일경우, 푸시권한 처리건너뛰고 인트로 팝업창 호출하기
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            scheduleSplash()
    }



    override fun createView(dialog: PopupDialogFragment) : View {

        // Both branches inflate the same popup_decode_setting layout. The analytics branch only
        // replaces the title and guide texts and binds the switch to the analytics preference
        // instead.
        when (dialog.tag) {
            firebaseDialogTag -> {
                val popupBinding =
                    BindingLinearView<ViewDataBinding>(context, R.layout.popup_decode_setting).binding!! as ScrollGuideBinding
                popupBinding.txtGuide1.setText(R.string.lang_analytics_guide1)
                popupBinding.txtTitle.setText(R.string.lang_analytics_title)
                popupBinding.txtGuide2.setText(R.string.lang_analytics_guide2)
                bindAnalyticsSwitch(popupBinding)

                popupBinding.btnConfirm.setOnClickListener {
                    dialog.dismiss()

                    AppPreferences.setFirebaseDialogDone(false)

                    // The decode popup may still follow the analytics popup, so the first-run
                    // chain is analytics, then decode, then the next screen.
                    if (AppPreferences.isDecodeSettingRequired()) {
                        showDecodeSettingDialog()
                    } else {
                        routeToNextScreen()
                    }
                }

                return popupBinding.root
            }
            decodeSettingDialogTag -> {
                val popupBinding =
                    BindingLinearView<ViewDataBinding>(context, R.layout.popup_decode_setting).binding!! as ScrollGuideBinding
                bindDecodeSwitch(popupBinding)

                popupBinding.btnConfirm.setOnClickListener {
                    dialog.dismiss()

                    AppPreferences.setDecodeSettingPending(false)
                    // Example: if the switch was left off, decode-setting-done is stored as true;
                    // if it was turned on, false is stored.
                    if (!AppPreferences.isDecodeEnabled()) {
                        if (!AppPreferences.isDecodeSettingDone()) {
                            AppPreferences.setDecodeSettingDone(true)
                        }
                    } else {
                        AppPreferences.setDecodeSettingDone(false)
                    }

                    // The registry is fed from preferences after they were updated above, so it
                    // sees the switch state just confirmed.
                    DeviceChannelRegistry.setChannelsChecked(AppPreferences.isChannelFlagA())
                    DeviceChannelRegistry.setChannelsSelected(AppPreferences.isDecodeEnabled())

                    routeToNextScreen()
                }

                return popupBinding.root
            }
            else -> {
                // Tags other than these two fall back to the base activity's view.
                return super.createView(dialog)
            }
        }

    }

    /**
     * The switch is painted from the stored preference. Each tap flips the preference first and
     * then repaints from the new stored value, so the view and the preference stay in step.
     */
    private fun bindDecodeSwitch(popupBinding: ScrollGuideBinding) {
        ViewUtils.setBackgroundByState(
            popupBinding.btnSwitch,
            R.drawable.btn_toggle_on_popup,
            R.drawable.btn_toggle_off_popup,
            AppPreferences.isDecodeEnabled()
        )
        popupBinding.btnSwitch.setOnClickListener {
            AppPreferences.setDecodeEnabled(!AppPreferences.isDecodeEnabled())
            ViewUtils.setBackgroundByState(
                popupBinding.btnSwitch,
                R.drawable.btn_toggle_on_popup,
                R.drawable.btn_toggle_off_popup,
                AppPreferences.isDecodeEnabled()
            )
        }
    }

    /**
     * Uses the same toggle pattern as bindDecodeSwitch, bound to the analytics preference.
     */
    private fun bindAnalyticsSwitch(popupBinding: ScrollGuideBinding) {
        ViewUtils.setBackgroundByState(
            popupBinding.btnSwitch,
            R.drawable.btn_toggle_on_popup,
            R.drawable.btn_toggle_off_popup,
            AppPreferences.isAnalyticsEnabled()
        )
        popupBinding.btnSwitch.setOnClickListener {
            AppPreferences.setAnalyticsEnabled(!AppPreferences.isAnalyticsEnabled())
            ViewUtils.setBackgroundByState(
                popupBinding.btnSwitch,
                R.drawable.btn_toggle_on_popup,
                R.drawable.btn_toggle_off_popup,
                AppPreferences.isAnalyticsEnabled()
            )
        }
    }

    private fun launchActivity(targetActivityCls: Class<out Activity>) {
        val intent = Intent(context, targetActivityCls)
        startActivity(intent)
        // finish() removes the intro from the back stack, so pressing back on the new screen does
        // not return here.
        finish()
    }

    private fun routeToNextScreen() {
        // 사용자 데이터 수집 시작시키기
        if (AnalyticsLogger.reporter.isEnabled())
            syncUserData()

        // 타 화면으로 핸들러 이동 시키기
        val msg = Message()
        msg.what = launchTargetMessage
        // The target depends on the login flag. The message is posted without delay and handled in
        // the launchTargetMessage branch.
        msg.obj = if (AppPreferences.isLoggedIn()) BaseActivity.ActivityTarget.LOGIN else BaseActivity.ActivityTarget.MAIN
        messageHandler2.sendMessage(msg)
    }


}
