/*
 * Plays back recorded event clips for one device channel, with a seek bar, speed choice, still
 * capture, clip recording, a fisheye view and switching between events or channels. initUi loads
 * the event list from EventPlayData and wires the views. onResume then builds a fresh
 * MediaPlayerSession through changeEventPlayChannel or changeEventPlayList, and these reach
 * preparePlayback and then startPlayback. Player callbacks from MediaEventListener use
 * runOnUiThread or post Message objects to ActivityHandler, whose handleViewMessage changes the
 * views on the main looper. All paths share playStatus, playerIndex, timelineIndex and the three
 * calendars, so each one reads whatever the last writer left there.
 */
package com.belnelia.activity.event

import config.AppConfig
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.analytics.AnalyticsLogger
import app.base.BaseActivity
import app.calendar.DismissOnceDialogFragment
import app.calendar.PopupDialogFragment
import app.net.ResponseHandler
import app.proxy.DeviceSettings
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.common.player.CancelCallback
import com.belnelia.activity.common.player.DialogHelper
import com.belnelia.activity.common.player.DismissListener
import com.belnelia.activity.common.player.FrameDataListener
import com.belnelia.activity.common.player.PlayerManager.HttpsMode
import com.belnelia.activity.common.player.PlayerManager.PlayStatus
import com.belnelia.activity.common.player.ResultCallback
import com.belnelia.activity.main.MainActivity
import com.belnelia.common.FisheyeDewarpingFragment
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.media.AudioRouter
import com.belnelia.media.StreamEndReason
import com.belnelia.media.MediaEventListener
import com.belnelia.media.MediaPlayerSession
import app.device.DeviceChannelRegistry
import data.EventPlayData
import databinding.ActivityEventplayerviewBinding
import app.proxy.PlaybackSession
import permission.PermissionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import device.DeviceType
import com.belnelia.settings.AppPreferences as AppSettings
import model.TimelineData
import util.getFitSize
import viewmodel.PlaybackViewModel
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class EventPlayerActivity : BaseActivity<ActivityEventplayerviewBinding, PlaybackViewModel>(R.layout.activity_eventplayerview),
    MediaEventListener {
    /**
     * Tells changeEventPlayList how to move timelineIndex. CURRENT_INDEX leaves it as it is, which
     * is how onResume replays the current event. The int value is never read in this class.
     */
    enum class IndexDirection(private val value: Int) {
        CURRENT_INDEX(0), PREVIOUS_INDEX(1), NEXT_INDEX(2)
    }

    /**
     * Outcome kinds passed to notifyResult. RESULT_SET_IMAGE re-posts the current status, and
     * every other kind becomes a toast message.
     */
    enum class CaptureResult(private val value: Int) {
        RESULT_SET_IMAGE(1), RESULT_NOT_DOWNLOAD(2), RESULT_CAPTURE_DONE(3),
        RESULT_RECORDING_DONE(4), RESULT_DOWNLOAD_DONE(5)
    }

    // audio
    private lateinit var mAudioManager: AudioRouter
    /**
     * Stream type read from AudioRouter in initUi and handed to every new MediaPlayerSession.
     */
    private var audioLevel = 0

    /**
     * True while a clip is being recorded. The record button toggles it, and stopRecording,
     * MSG_RECORD_TIMEOUT and a RESULT_RECORDING_DONE notification clear it.
     */
    private var isRecording: Boolean = false

    /**
     * The decor view flags as they were in initUi. Portrait restores them, while landscape
     * switches to hide-navigation, fullscreen and immersive-sticky; systemUiVisibility holds
     * whichever set is current and is also given to confirm dialogs.
     */
    private var defaultSystemUiVisibility = 0
    private var systemUiVisibility = 0

    private var isPortrait: Boolean = true

    /**
     * Decides what a tap on the player does: when true it posts MSG_FADE_OUT, when false
     * MSG_FADE_IN.
     */
    private var isToolbarVisible: Boolean = true

    /**
     * Request codes that tell onRequestPermissionsResult which action asked for storage access.
     */
    private val capturePermissionRequestCode = 11111
    private val recordPermissionRequestCode = 22222
    private val fisheyePermissionRequestCode = 33333

    /**
     * Fragment tags given to show(). The shared click listener and the item providers in
     * showListDialog compare dialog.tag with them to decide which list they are serving.
     */
    private val speedDialogTag: String = "dialog_tag_speed"
    private val channelDialogTag: String = "dialog_tag_channel"
    private val alreadyLoginDialogTag: String = "dialog_tag_already_login"
    private val multiPasswordDialogTag: String = "dialog_tag_multi_password"

    /**
     * Message codes put in Message.what for ActivityHandler. handleViewMessage branches on them,
     * and MSG_RESERVED has no branch there, so it falls through to else.
     */
    private val MSG_LAYOUT_SIZE: Int = 100001
    private val MSG_STATUS: Int = 100002
    private val MSG_PLAY_START: Int = 100003
    private val MSG_SHOW_CONTROLS: Int = 100004
    private val MSG_HIDE_CONTROLS: Int = 100005
    private val MSG_FADE_IN: Int = 100006
    private val MSG_FADE_OUT: Int = 100007
    private val MSG_PLAY_COMPLETE: Int = 100008
    private val MSG_TIME_UPDATE: Int = 100009
    private val MSG_SET_MAX_PROGRESS: Int = 100010
    private val MSG_RESERVED: Int = 100011
    private val MSG_RECORD_TIMEOUT: Int = 100012
    private val MSG_TOAST: Int = 100013


    /**
     * Whether the clControls group is shown. onTouchPlayArea only reacts while this is false.
     */
    private var isControlsVisible: Boolean = true
    /**
     * fisheyeFragment and frameDataListener are set together when the fisheye button is used.
     * onPixels forwards frames to the listener, and both stop and pause dismiss the fragment when
     * both fields are set.
     */
    internal var fisheyeFragment: FisheyeDewarpingFragment? = null
    internal var frameDataListener: FrameDataListener? = null
    /**
     * Delay in ms before the controls hide on their own while playing.
     */
    private val hideDelayMillis = 2000L
    /**
     * Set in onResume. onPause measures the viewing time from it.
     */
    private var lastResumeTime: Long = 0L
    // hw decoding
    private var isHwDecodeEnabled = AppSettings.isHwDecodeEnabled()
    // channels
    private var channelIdList: ArrayList<Int> = arrayListOf()
    // aspect ratio
    private var isFullAspectRatio: Boolean = AppSettings.isFullAspectRatio()
    // seek
    private var isSeeking: Boolean = false
    /**
     * Set when a seek-bar drag starts during play, so that onStopTrackingTouch resumes at the new
     * position.
     */
    private var resumeAfterSeek: Boolean = false
    /**
     * True after preparePlayback succeeds. The restart branch of changeEventPlayList skips the
     * prepare step while it is true.
     */
    private var isPlaybackReady: Boolean = false
    /**
     * Set when the event changes during play. The next onToggled then resumes on the new event
     * instead of marking the stream as paused.
     */
    private var isResumePending: Boolean = false
    /**
     * Seek-bar progress from the user's last drag, in seconds from the event start.
     */
    private var timelineScroll: Int = 0
    // data
    private lateinit var channelInfo: PlaybackSession
    /**
     * Slot in players that holds the active session. It cycles through 0 to maxPlayerCount - 1,
     * and every callback compares its index with it so that events from replaced sessions are
     * ignored.
     */
    internal var playerIndex: Int = 0
    /**
     * Position in timelineList of the event being shown. The prev and next buttons keep it within
     * the list bounds.
     */
    internal var timelineIndex: Int = 0
    internal var timelineList: ArrayList<TimelineData> = arrayListOf()
    /**
     * Index into channelIdList of the channel shown. A channel pick at the same index is ignored.
     */
    private var channelPosition: Int = 0
    /**
     * Last known play state. updatePlayStatusUi and the button handlers use it to decide what a
     * tap does.
     */
    private var playStatus: PlayStatus = PlayStatus.STATUS_NONE
    /**
     * Sessions keyed by slot number, at most maxPlayerCount of them, so a session that is stopping
     * can finish while a new one starts in another slot.
     */
    internal var players: HashMap<Int, MediaPlayerSession> = HashMap()
    private var playersByChannel: HashMap<Int, ArrayList<MediaPlayerSession>> = HashMap()
    /**
     * startCalendar and endCalendar bound the current event, and curCalendar is the play position.
     * Seek-bar progress is counted in seconds from startCalendar.
     */
    private var startCalendar: Calendar = Calendar.getInstance()
    private var endCalendar: Calendar = Calendar.getInstance()
    private var curCalendar: Calendar = Calendar.getInstance()
    /**
     * Comes from EventPlayData. Modes 1 and 2 replay through changeEventPlayList in onResume, and
     * every other mode goes through changeEventPlayChannel.
     */
    private var startMode: Int = 0
    private val maxPlayerCount = 3

    // handler variables
    private val handler = ActivityHandler(this)

    // functions
    private fun changeEventPlayChannel(channelPos: Int) {
        // Runs first because updateRecordingUi stops recording on players[playerIndex], and after
        // the slot moves below that would be the new session rather than the recording one.
        stopRecording()

        isSeeking = false
        // The old session is captured before playerIndex moves, then stopped on an IO coroutine so
        // the UI thread does not wait on it.
        val previousPlayer = players[playerIndex]
        CoroutineScope(Dispatchers.IO).launch {
            previousPlayer?.stopPlaybackByUser()
        }

        // Advances the slot ring, so with maxPlayerCount 3 the index 2 becomes 0. Callbacks still
        // arriving from the old session carry the old index and fail the playerIndex checks.
        playerIndex++
        if (playerIndex >= maxPlayerCount) {
            playerIndex = 0
        }
        // Any session left in this slot from two switches ago is dropped from the map before the
        // new one takes the slot.
        if (players.containsKey(playerIndex)) {
            players.remove(playerIndex)
        }
        players[playerIndex] = MediaPlayerSession(
            weakReference.get(), System.currentTimeMillis(), playerIndex,
            audioLevel, isHwDecodeEnabled, this
        )

        channelPosition = channelPos
        // Labels come from the newly chosen channelInfo, which showListDialog assigns just before
        // calling this.
        binding.tvDeviceName.text = channelInfo.device.deviceName
        binding.tvChannelName.text = channelInfo.channelName

        // The category of the current timeline entry gives the label for both the portrait and the
        // landscape info rows.
        val event = AppExtensionsKt.parseEventCategory(timelineList[timelineIndex].type)

        binding.tvPortEventType.text = AppExtensionsKt.getStringFromRes(event.labelResId)
        // Shows displayTime when present and falls back to startTime.
        binding.tvPortEventTime.text = (timelineList[timelineIndex].displayTime ?: timelineList[timelineIndex].startTime)
        binding.cbPortBookmark.isChecked = timelineList[timelineIndex].isBookmarked

        // The bookmark listener is bound again on every switch, and a click runs
        // ChangeChannelCoroutine on the IO dispatcher.
        AppExtensionsKt.setOnSingleClickListener(binding.cbPortBookmark) {
            CoroutineScope(Dispatchers.IO).launch {
                ChangeChannelCoroutine(this@EventPlayerActivity)()
            }
        }

        binding.tvLandEventType.text = AppExtensionsKt.getStringFromRes(event.labelResId)
        binding.tvLandEventTime.text = (timelineList[timelineIndex].displayTime ?: timelineList[timelineIndex].startTime)
        binding.cbLandBookmark.isChecked = timelineList[timelineIndex].isBookmarked

        AppExtensionsKt.setOnSingleClickListener(binding.cbLandBookmark) {
            CoroutineScope(Dispatchers.IO).launch {
                ChangeChannelSecondCoroutine(this@EventPlayerActivity)()
            }
        }

        // The new renderer is moved into the container only if it is not already there. It is
        // first detached from any other parent, because a View can have only one parent and
        // addView would throw otherwise.
        val playerView = players[playerIndex]!!.renderer
        if (binding.flPlayerContainer.indexOfChild(playerView) == -1) {
            binding.flPlayerContainer.removeAllViewsInLayout()
            if (playerView.parent != null) {
                (playerView.parent as ViewGroup).removeView(playerView)
            }
            binding.flPlayerContainer.addView(playerView)
            binding.flPlayerContainer.invalidate()
            binding.flPlayerContainer.requestLayout()
        }

        // Speed goes back to 1X and the action buttons stay disabled until the new stream reports
        // that it started.
        resetPlaybackControls()

        // Cleared so that a channel change always prepares playback again for the new channel.
        isPlaybackReady = false
        preparePlayback()

        // Posts the connecting state so the spinner shows while the prepare request is running.
        val msg = Message()
        msg.what = MSG_STATUS
        msg.obj = PlayStatus.STATUS_CONNECTING
        handler.sendMessage(msg)
    }

    /**
     * Moves within the event list, or replays the current event with CURRENT_INDEX, then restarts
     * playback according to playStatus. While playing it stops the stream and sets
     * isResumePending, so the onToggled that follows resumes on the new event. While paused it
     * resumes on the UI thread at once. In any other state it builds a new session, as
     * changeEventPlayChannel does.
     */
    private fun changeEventPlayList(direction: IndexDirection) {
        stopRecording()

        isSeeking = false
        when (direction) {
            // Keeps the index within 0 to size - 1. At index 0, PREVIOUS_INDEX does nothing, and
            // on the last entry NEXT_INDEX does nothing.
            IndexDirection.PREVIOUS_INDEX -> if (timelineIndex - 1 >= 0) timelineIndex--
            IndexDirection.NEXT_INDEX -> if (timelineIndex + 1 < timelineList.size) timelineIndex++
            else -> {}
        }

        binding.tvDeviceName.text = channelInfo.device.deviceName
        binding.tvChannelName.text = channelInfo.channelName

        val event = AppExtensionsKt.parseEventCategory(timelineList[timelineIndex].type)

        binding.tvPortEventType.text = AppExtensionsKt.getStringFromRes(event.labelResId)
        binding.tvPortEventTime.text = (timelineList[timelineIndex].displayTime ?: timelineList[timelineIndex].startTime)
        binding.cbPortBookmark.isChecked = timelineList[timelineIndex].isBookmarked

        AppExtensionsKt.setOnSingleClickListener(binding.cbPortBookmark) {
            CoroutineScope(Dispatchers.IO).launch {
                ChangePlayListCoroutine(this@EventPlayerActivity)()
            }
        }

        binding.tvLandEventType.text = AppExtensionsKt.getStringFromRes(event.labelResId)
        binding.tvLandEventTime.text = (timelineList[timelineIndex].displayTime ?: timelineList[timelineIndex].startTime)
        binding.cbLandBookmark.isChecked = timelineList[timelineIndex].isBookmarked

        AppExtensionsKt.setOnSingleClickListener(binding.cbLandBookmark) {
            CoroutineScope(Dispatchers.IO).launch {
                ChangePlayListSecondCoroutine(this@EventPlayerActivity)()
            }
        }

        resetPlaybackControls()

        when (playStatus) {
            PlayStatus.STATUS_PLAY -> {
                // No new session here: the running one is paused, and onToggled sees
                // isResumePending and calls updatePlaybackTime, which resumes it with the new
                // event's times.
                players[playerIndex]?.stopPlayback()
                playStatus =
                    PlayStatus.STATUS_PAUSE
                isResumePending = true
            }

            // Because isSeeking was cleared above, updatePlaybackTime moves curCalendar to the new
            // event's start and resumes from there. Speed is re-enabled because
            // resetPlaybackControls disabled it.
            PlayStatus.STATUS_PAUSE ->

                runOnUiThread {
                    binding.tvSpeed.isEnabled = true

                    updatePlaybackTime()
                }

            else -> {
                // Covers stop, connecting and the error states. The old session is stopped on IO,
                // and the next slot gets a fresh session; the map assignment replaces whatever was
                // in that slot.
                val previousPlayer = players[playerIndex]
                CoroutineScope(Dispatchers.IO).launch {
                    previousPlayer?.stopPlaybackByUser()
                }

                playerIndex++
                if (playerIndex >= maxPlayerCount) {
                    playerIndex = 0
                }
                players[playerIndex] = MediaPlayerSession(
                    weakReference.get(), System.currentTimeMillis(), playerIndex,
                    audioLevel, isHwDecodeEnabled, this
                )

                val playerView: View = players[playerIndex]?.renderer!!
                if (binding.flPlayerContainer.indexOfChild(playerView) == -1) {
                    binding.flPlayerContainer.removeAllViewsInLayout()
                    if (playerView.parent != null) {
                        (playerView.parent as ViewGroup).removeView(playerView)
                    }
                    binding.flPlayerContainer.addView(playerView)
                    binding.flPlayerContainer.invalidate()
                    binding.flPlayerContainer.requestLayout()
                }

                // Prepares again only when the last prepare did not succeed. Otherwise
                // startPlayback runs straight away with the new event's times.
                if (!isPlaybackReady) {
                    preparePlayback()
                } else {
                    binding.tvSpeed.isEnabled = true
                    startPlayback()
                }

                val msg = Message()
                msg.what = MSG_STATUS
                msg.obj = PlayStatus.STATUS_CONNECTING
                handler.sendMessage(msg)
            }
        }
    }

    /**
     * Names the still after device name, channel name and a timestamp, for example
     * "<device>_<channel>_<stamp>.png", and hands the folder and name to the active session. Its
     * outcome comes back through onSeekDone, which this class routes to RESULT_CAPTURE_DONE.
     */
    private fun saveCapture() {
        val camera: CharSequence = binding.tvDeviceName.text
        val event: CharSequence = binding.tvChannelName.text
        val date: Calendar = Calendar.getInstance()

        val fileName = "${camera}_${event}_${AppExtensionsKt.formatFileTimestamp(date)}.png"
        players[playerIndex]?.setOverlayText(AppConfig.FOLDER_NAME, fileName)
    }

    /**
     * Applies a recording state that the caller has already stored in isRecording; this method
     * never changes the flag. Starting blinks the dot, gives the session an .mp4 name made like
     * the capture name and posts MSG_RECORD_TIMEOUT with a 30000 ms delay. Stopping hides the dot
     * and calls stopRecording on the active session.
     */
    private fun updateRecordingUi(recording: Boolean) {
        binding.ivRecord.isSelected = recording

        if (recording) {
            LOG.d("btnRecoding isRecoding true")
            binding.ivRecordingDot.visibility = View.VISIBLE
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.blink_player)
            binding.ivRecordingDot.startAnimation(animation)

            val camera: CharSequence = binding.tvDeviceName.text
            val event: CharSequence = binding.tvChannelName.text
            val date: Calendar = Calendar.getInstance()

            val fileName = "${camera}_${event}_${AppExtensionsKt.formatFileTimestamp(date)}.mp4"
            players[playerIndex]?.setPlaybackFile(AppConfig.FOLDER_NAME, fileName, false)

            val msg = Message()
            msg.what = MSG_RECORD_TIMEOUT
            // Unless stopRecording or the record button removes this message first, it ends the
            // recording after 30 seconds.
            handler.sendMessageDelayed(msg, 30000)
        } else {
            LOG.d("btnRecoding isRecoding false")
            binding.ivRecordingDot.visibility = View.INVISIBLE
            binding.ivRecordingDot.clearAnimation()
            players[playerIndex]?.stopRecording()
        }
    }

    /**
     * Runs on the main looper through ActivityHandler, so callbacks from the player reach the
     * views only through this method. Unknown codes are ignored, and every message is logged.
     */
    private fun handleViewMessage(msg: Message) {
        when (msg.what) {
            // arg1 and arg2 are the width and height from updateLayoutSize. In portrait the bar
            // takes the player's height, and in landscape it fills its parent.
            MSG_LAYOUT_SIZE -> {
                val displayWidth: Int = msg.arg1
                val displayHeight: Int = msg.arg2

                val barLayout: ViewGroup? = binding.clPlayerBar
                if (barLayout != null) {
                    val barParam = barLayout.layoutParams
                    if (isPortrait) {
                        barParam.height = displayHeight
                    } else {
                        barParam.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    barLayout.layoutParams = barParam
                }

                val playerLayout: ViewGroup? = binding.flPlayerContainer
                if (playerLayout != null) {
                    val playerLayoutParam = playerLayout.layoutParams
                    playerLayoutParam.width = displayWidth
                    playerLayoutParam.height = displayHeight
                    playerLayout.layoutParams = playerLayoutParam
                }
            }
            // The obj type is checked before the cast, so a message without a PlayStatus changes
            // nothing.
            MSG_STATUS -> if (msg.obj is PlayStatus) {
                val status: PlayStatus = msg.obj as PlayStatus

                updatePlayStatusUi(status)
            }
            // arg1 is the protocol flag from onTimeUpdate, and 1 shows ivTcp. arg2 is an HTTPS
            // drawable resource id, and 0 hides the icon.
            MSG_PLAY_START -> {
                val protocol: Int = msg.arg1
                val httpsIcon: Int = msg.arg2

                updatePlayStatusUi(PlayStatus.STATUS_PLAY)

                binding.ivPlayStatus?.visibility = View.GONE
                binding.pbLoading?.visibility = View.GONE

                if (protocol == 1) {
                    binding.ivTcp.visibility = View.VISIBLE
                } else {
                    binding.ivTcp.visibility = View.GONE
                }

                if (httpsIcon == 0) {
                    binding.ivHttps.visibility = View.GONE
                } else {
                    binding.ivHttps.visibility = View.VISIBLE
                    binding.ivHttps.setImageDrawable(resources.getDrawable(httpsIcon, null))
                }
            }
            // Drops any pending hide, then arms a new 2-second hide only while playing, so the
            // controls stay up while paused or stopped.
            MSG_SHOW_CONTROLS -> {
                handler.removeMessages(MSG_HIDE_CONTROLS)

                isControlsVisible = true
                binding.clControls.visibility = View.VISIBLE

                if (playStatus == PlayStatus.STATUS_PLAY) {
                    val m = Message()
                    m.what = MSG_HIDE_CONTROLS
                    handler.sendMessageDelayed(m, hideDelayMillis)
                }
            }
            MSG_HIDE_CONTROLS -> {
                val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_out_player)

                isControlsVisible = false
                binding.clControls.startAnimation(animation)
                binding.clControls.visibility = View.INVISIBLE
            }
            // Shows both the controls and the toolbar. The toolbar gets the fade-in animation and
            // the controls appear without it.
            MSG_FADE_IN -> {
                handler.removeMessages(MSG_HIDE_CONTROLS)
                val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_player)

                isControlsVisible = true
                binding.clControls.visibility = View.VISIBLE

                if (playStatus == PlayStatus.STATUS_PLAY) {
                    val m = Message()
                    m.what = MSG_HIDE_CONTROLS
                    handler.sendMessageDelayed(m, hideDelayMillis)
                }

                isToolbarVisible = true
                binding.clToolbar.startAnimation(animation)
                binding.clToolbar.visibility = View.VISIBLE
            }
            // The controls animate out only if they are showing, while the toolbar always does. A
            // pending auto-hide is cancelled because the controls are already going.
            MSG_FADE_OUT -> {
                handler.removeMessages(MSG_HIDE_CONTROLS)
                val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_out_player)

                if (isControlsVisible) {
                    isControlsVisible = false
                    binding.clControls.startAnimation(animation)
                    binding.clControls.visibility = View.INVISIBLE
                }

                isToolbarVisible = false
                binding.clToolbar.startAnimation(animation)
                binding.clToolbar.visibility = View.INVISIBLE
            }
            // Resets the bar and the clock to zero and moves curCalendar back to the start, so the
            // next play begins at the start of the event.
            MSG_PLAY_COMPLETE -> {
                updatePlayStatusUi(PlayStatus.STATUS_STOP)
                binding.sbTimeline.progress = 0
                binding.tvCurrentTime.text = String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    0, 0, 0
                )

                curCalendar.timeInMillis = startCalendar.timeInMillis
            }
            // arg1 is the number of seconds since the event start. For example, 3725 shows as
            // 01:02:05: 3725/60/60 = 1, 3725/60%60 = 2 and 3725%60 = 5.
            MSG_TIME_UPDATE -> {
                binding.sbTimeline.progress = msg.arg1
                binding.tvCurrentTime.text = String.format(
                    Locale.getDefault(), "%02d:%02d:%02d",
                    msg.arg1 / 60 / 60, msg.arg1 / 60 % 60, msg.arg1 % 60
                )
            }
            // arg1 is the event length in seconds, which makes one seek-bar step equal one second.
            MSG_SET_MAX_PROGRESS -> {
                binding.sbTimeline.max = msg.arg1
                binding.sbTimeline.progress = 0
            }
            MSG_RECORD_TIMEOUT -> {
                isRecording = false
                updateRecordingUi(false)
            }
            // arg1 is a string resource id chosen by notifyResult.
            MSG_TOAST -> showToast(AppExtensionsKt.getStringFromRes(msg.arg1))
            else -> {}
        }

        LOG.d("HANDLERR", msg.what)
    }

    /**
     * Holds the activity weakly, so pending delayed messages such as the 30-second record timeout
     * do not keep a finished activity alive. Once the activity has been collected, messages are
     * dropped.
     */
    private class ActivityHandler(activity: EventPlayerActivity) :
        Handler(Looper.getMainLooper()) {
        private val activityRef: WeakReference<EventPlayerActivity> =
            WeakReference<EventPlayerActivity>(activity)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            activity?.handleViewMessage(msg)
        }
    }

    private fun setupListeners() {
        // Two touch layers. vPlayerTouch toggles the toolbar and controls together, while
        // vControlTouch only brings back hidden controls.
        binding.vPlayerTouch.setOnTouchListener { view, event ->
            onTouchShowControls(
                view,
                event
            )
        }
        binding.vControlTouch.setOnTouchListener { view, event ->
            onTouchPlayArea(
                view,
                event
            )
        }

        AppExtensionsKt.setOnSingleClickListener(binding.clChannelView) {
            showListDialog(
                channelDialogTag,
                channelIdList
            )
        }

        // Does the same as onBackPressed: stops the player on IO and returns the portrait bookmark
        // state as IS_BOOKMARK.
        AppExtensionsKt.setOnSingleClickListener(binding.ibBack) {
            CoroutineScope(Dispatchers.IO).launch {
                StopPlayerCoroutine(this@EventPlayerActivity)()
            }
            val intent = Intent()
            intent.putExtra("IS_BOOKMARK", binding.cbPortBookmark.isChecked)
            setResult(RESULT_OK, intent)
            finish()
        }

        AppExtensionsKt.setOnSingleClickListener(binding.ibPrev) {
            changeEventPlayList(
                IndexDirection.PREVIOUS_INDEX
            )
        }
        AppExtensionsKt.setOnSingleClickListener(binding.ibNext) {
            changeEventPlayList(
                IndexDirection.NEXT_INDEX
            )
        }

        // While playing, recording is stopped and the stream paused, and onToggled then sets
        // STATUS_PAUSE because isResumePending is false. While paused, playback resumes at
        // curCalendar with the speed read from the label, so "2X" gives 2.0. After a stop,
        // startPlayback begins again from the start of the event.
        AppExtensionsKt.setOnSingleClickListener(binding.ibPlayPause) {
            if (playStatus == PlayStatus.STATUS_PLAY) {
                stopRecording()
                players[playerIndex]?.stopPlayback()
            } else if (playStatus == PlayStatus.STATUS_PAUSE) {
                val speed: Float =
                    binding.tvSpeed.text
                        .toString().replace("X", "")
                        .toFloat()
                var endTime: Calendar

                // A negative speed gets startCalendar as its end time. Zero or any positive speed
                // gets endCalendar.
                endTime = if (speed > 0 || speed >= 0) {
                    endCalendar
                } else {
                    startCalendar
                }

                players[playerIndex]?.resumePlaybackAtSpeed(
                    AppExtensionsKt.formatCalendarDateTime(curCalendar),
                    AppExtensionsKt.formatCalendarDateTime(endTime),
                    timelineList[timelineIndex].dstState == 1,
                    speed
                )
            } else if (playStatus == PlayStatus.STATUS_STOP) {
                startPlayback()
            }
        }

        // Retries whichever stage failed: PREPARE_REFRESH runs the prepare request again and
        // PLAY_REFRESH only starts the stream. Either way the connecting state is posted.
        AppExtensionsKt.setOnSingleClickListener(binding.ivPlayStatus) {
            if (playStatus == PlayStatus.STATUS_PREPARE_REFRESH) {
                preparePlayback()
            } else if (playStatus == PlayStatus.STATUS_PLAY_REFRESH) {
                startPlayback()
            }

            val msg = Message()
            msg.what = MSG_STATUS
            msg.obj = PlayStatus.STATUS_CONNECTING
            handler.sendMessage(msg)
        }

        AppExtensionsKt.setOnSingleClickListener(binding.tvSpeed) {
            val speedList: ArrayList<String> = ArrayList()

            // For DVR devices it keeps speeds in (0, 16], and for other devices speeds in [-16,
            // 16]. "-2" is listed for a non-DVR device but dropped for a DVR, and values that are
            // not numbers are skipped.
            for (speedValue in channelInfo.speedOptions) {
                try {
                    if ((channelInfo.device.deviceType == DeviceType.DVR && speedValue.toFloat() > 0 && speedValue.toFloat() <= 16) ||
                        (channelInfo.device.deviceType != DeviceType.DVR && speedValue.toFloat() >= -16 && speedValue.toFloat() <= 16)
                    ) {
                        speedList.add(speedValue)
                    }
                } catch (e: NumberFormatException) {
                    // Do nothing
                }
            }
            showListDialog(speedDialogTag, speedList)
        }

        AppExtensionsKt.setOnSingleClickListener(binding.ivCapture) {
            LOG.d("btnCapture OnClickListener")
            // A selected capture button means a capture is still running, so the tap is ignored.
            if (binding.ivCapture.isSelected) {
                return@setOnSingleClickListener
            }
            // When this triggers a permission request, the capture does not run, and
            // onRequestPermissionsResult does not start it later, so the user has to tap again.
            if (checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    capturePermissionRequestCode
                )
            ) {
                saveCapture()
            }
        }

        AppExtensionsKt.setOnSingleClickListener(binding.ivRecord) {
            LOG.d("btnCapture OnClickListener")

            // Permission is checked only when starting. Stopping always proceeds.
            if (!isRecording) {
                if (!checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        recordPermissionRequestCode
                    )
                ) {
                    return@setOnSingleClickListener
                }
            }

            isRecording = !isRecording

            // When stopping, the pending 30-second timeout is removed so it cannot fire on a later
            // recording.
            if (!isRecording) {
                handler.removeMessages(MSG_RECORD_TIMEOUT)
            }

            updateRecordingUi(isRecording)
        }

        AppExtensionsKt.setOnSingleClickListener(binding.ivFisheye) {
            // Only works while playing. The dialog gets the device model and names, frames reach
            // it through frameDataListener via onPixels, and the session is told to turn dewarping
            // on.
            if (playStatus == PlayStatus.STATUS_PLAY) {
                val deviceName: String = channelInfo.device.deviceName
                val channelName: String = channelInfo.channelName
                val deviceModel: String = channelInfo.device.model

                fisheyeFragment = FisheyeDewarpingFragment.createDialog()
                    .setModel(deviceModel)
                    .setName(
                        deviceName, channelName
                    )
                    .setOnDismissListener(PlayerDismissListener(this))
                    .build()
                (fisheyeFragment as DismissOnceDialogFragment).show(supportFragmentManager, "Fisheye")
                frameDataListener = fisheyeFragment
                players[playerIndex]?.setDewarpingEnabled(true)
            }
        }

        binding.ivChangeRatio.isSelected = isFullAspectRatio
        // The choice is saved to AppSettings and the layout is recomputed at once with the new
        // ratio.
        AppExtensionsKt.setOnSingleClickListener(binding.ivChangeRatio) {
            isFullAspectRatio = !isFullAspectRatio
            updateLayoutSize(false)
            binding.ivChangeRatio.isSelected = isFullAspectRatio
            AppSettings.setFullAspectRatio(isFullAspectRatio)
        }

        AppExtensionsKt.setOnSingleClickListener(binding.btnFullView) {
            // Only in landscape, and only while the toolbar is visible, does this hide the toolbar
            // and controls.
            if (!isPortrait) {
                if (isToolbarVisible) {
                    val msg = Message()
                    msg.what = MSG_FADE_OUT
                    handler.sendMessage(msg)
                }
            }
        }
    }

    private fun onTouchShowControls(view: View, event: MotionEvent): Boolean {
        // Consumes only ACTION_DOWN, so a single press toggles the bars once and the rest of the
        // gesture passes on.
        return if (event.action == MotionEvent.ACTION_DOWN) {
            val msg = Message()
            msg.what = if (isToolbarVisible) MSG_FADE_OUT else MSG_FADE_IN
            handler.sendMessage(msg)
            true
        } else false
    }

    private fun onTouchPlayArea(view: View, event: MotionEvent): Boolean {
        // Consumes the press only while the controls are hidden. Otherwise it returns false and
        // the event is not consumed.
        return if (!isControlsVisible && event.actionMasked == MotionEvent.ACTION_DOWN) {
            val msg = Message()
            msg.what = MSG_SHOW_CONTROLS
            handler.sendMessage(msg)

            true
        } else {
            false
        }
    }

    /**
     * Returns true when the permission is already granted or the device is below API 23, where
     * permissions are granted at install. Otherwise it shows the settings dialog if Android asks
     * for a rationale, or requests the permission, and returns false in both cases.
     */
    private fun checkPermission(permission: String, requestCode: Int): Boolean {
        var result = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                this, permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permission
                )
            ) {
                PermissionHelper.showSettingsDialog(
                    this, supportFragmentManager, requestCode,
                    R.string.lang_permission_storage
                )
                result = false
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(permission),
                    requestCode
                )
                result = false
            }
        }

        return result
    }

    /**
     * Resets only the record views. Unlike updateRecordingUi(false), it does not call
     * stopRecording on the session, which matters when the session itself reported the recording
     * as finished.
     */
    private fun resetRecordingUi() {
        binding.ivRecordingDot.visibility = View.INVISIBLE
        binding.ivRecordingDot.clearAnimation()
        binding.ivRecord.isSelected = isRecording
    }

    private fun showAlertDialog(tag: String) {
        var body: String? = null
        var confirmResult: ResultCallback? = null
        var cancelCallback: CancelCallback? = null
        var dismissListener: DismissListener? = null

        // Only these two tags build a body. Any other tag leaves body null, and no dialog appears.
        if (tag == alreadyLoginDialogTag) {
            body = String.format(
                getString(R.string.lang_multiuser_restrict),
                channelInfo.device.deviceName
            )

            // Confirming the max-login notice runs the prepare request again. Cancelling does
            // nothing.
            confirmResult = object : ResultCallback {
                override fun onResult(result: Any) {
                    preparePlayback()
                }
            }
            cancelCallback = object : CancelCallback {
                override fun onCancel(result: Any) {
                }
            }
            dismissListener = IdleDismissListener()
        } else if (tag == multiPasswordDialogTag) {
            body = String.format(
                getString(R.string.lang_multipassword_error),
                channelInfo.device.deviceName
            )

            // Uses the ResultCallback class from this package, not the imported interface, and
            // shows no cancel button.
            confirmResult = com.belnelia.activity.event.ResultCallback()
            dismissListener = NoopDismissListener()
            cancelCallback = null
        }

        if (body != null) {
            DialogHelper.showConfirmDialog(
                this, body, confirmResult, cancelCallback, dismissListener,
                systemUiVisibility
            )
        }
    }

    /**
     * One click listener serves both lists. Which provider and builder are used depends on the
     * tag, and speed items are cast back to String, so the speed list must hold strings.
     */
    private fun <T> showListDialog(tag: String, items: ArrayList<T>) {
        val itemClickListener = object : PopupDialogFragment.ItemClickListener {
            override fun onItemClick(dialog: PopupDialogFragment, position: Int) {
                // The label always changes. A running or paused stream also gets the new speed
                // from curCalendar at once; otherwise startPlayback reads the label later.
                if (dialog.tag == speedDialogTag) {
                    val speedText: String = items[position] as String

                    binding.tvSpeed.text = "${speedText}X"

                    when (playStatus) {
                        PlayStatus.STATUS_PLAY, PlayStatus.STATUS_PAUSE -> {
                            val speed: Float = speedText.replace("X", "").toFloat()
                            val endTime: Calendar = if (speed > 0 || speed >= 0) {
                                endCalendar
                            } else {
                                startCalendar
                            }

                            players[playerIndex]?.setPlaybackSpeed(
                                speed, AppExtensionsKt.formatCalendarDateTime(curCalendar),
                                AppExtensionsKt.formatCalendarDateTime(endTime), timelineList[timelineIndex].dstState == 1
                            )
                        }
                        else -> {}
                    }

                    dialog.dismiss()
                } else if (dialog.tag == channelDialogTag) {
                    LOG.e("DIALOG_TAG_CHANNEL")
                    dialog.dismiss()
                    // Picking the current channel only closes the dialog. A channel missing from
                    // DeviceChannelRegistry returns without switching.
                    if (channelPosition != position) {
                        val camera = DeviceChannelRegistry.findChannel(timelineList[timelineIndex].deviceId, channelIdList[position])
                        if (camera == null) return

                        channelInfo = camera
                        changeEventPlayChannel(position)
                    }
                }
            }
        }

        val speedItemProvider = object : PopupDialogFragment.ListItemProvider {
            override fun getItems(
                dialog: PopupDialogFragment
            ): List<Any> {
                val listItems: ArrayList<PopupDialogFragment.ListItemObject> = ArrayList()

                if (dialog.tag == speedDialogTag) {
                    // Item ids are list positions, so the position given to onItemClick indexes
                    // straight into items.
                    for (i in 0 until items.size) {
                        val speedValue: String = items[i] as String
                        listItems.add(
                            PopupDialogFragment.ListItemObject(i.toLong(), "${speedValue}X")
                        )
                    }
                }

                return listItems
            }
        }

        val channelItemProvider = object : PopupDialogFragment.ListItemProvider {
            override fun getItems(dialog: PopupDialogFragment): List<Any> {
                val data: ArrayList<PopupDialogFragment.ListCheckItemObject> = ArrayList()

                if (dialog.tag == channelDialogTag) {
                    for (i in 0 until items.size) {
                        val camera = DeviceChannelRegistry.findChannel(timelineList[timelineIndex].deviceId, channelIdList[i])
                        // A channel the registry does not know gets a numbered title and is listed
                        // unchecked with its last flag false. A known channel is checked when it
                        // is the current channelPosition.
                        if (camera == null) {
                            // Numbers are 1-based and zero-padded, so i = 0 gives "CH 01".
                            val title: String = String.format("CH %02d", (i + 1))
                            data.add(
                                PopupDialogFragment.ListCheckItemObject(i.toLong(), title, false, false)
                            )
                        } else {
                            data.add(
                                PopupDialogFragment.ListCheckItemObject(
                                    i.toLong(),
                                    camera.channelName,
                                    i == channelPosition,
                                    true
                                )
                            )
                        }
                    }
                }

                return data
            }
        }

        val builder: PopupDialogFragment.Builder
        // The speed tag gets a plain list. Any other tag gets the check list used for channels.
        if (tag == speedDialogTag) {
            builder = PopupDialogFragment.createList(this)
            builder.setItems(speedItemProvider, itemClickListener)
        } else {
            builder = PopupDialogFragment.createCheckList(this)
            builder.setItems(channelItemProvider, itemClickListener)
        }

        // A list popup has no title and no buttons unless they are set.
        builder.setOutsideCancelable(true)
        builder.build()

        builder.show(supportFragmentManager, tag)
    }

    /**
     * Callbacks with empty bodies are events from MediaEventListener that this screen ignores.
     */
    override fun onFlagChanged(index: Int, enabled: Boolean) {

    }

    /**
     * Ignores stale sessions. It maps the end reason to a status: RESOURCE_BUSY gives STATUS_BUSY,
     * and any reason not listed gives PLAY_REFRESH, whose status icon retries startPlayback. The
     * action buttons are disabled and an open fisheye dialog is closed.
     */
    override fun onStopReason(index: Int, disconnectedType: StreamEndReason) {
        LOG.e("onPlayerStop index = $index")
        if (playerIndex == index) {
            // This local shadows the field, and the field takes its value just below.
            val playStatus = when (disconnectedType) {
                StreamEndReason.BY_USER -> {
                    PlayStatus.STATUS_STOP
                }

                StreamEndReason.RESOURCE_BUSY -> {
                    PlayStatus.STATUS_BUSY
                }

                StreamEndReason.PLAY_COMPLETED -> {
                    PlayStatus.STATUS_STOP
                }

                StreamEndReason.PERMISSION_DENIED -> {
                    PlayStatus.STATUS_PERMISSION_DENIED
                }

                StreamEndReason.OVER_MAX_RESOLUTION -> {
                    PlayStatus.STATUS_2MX
                }

                else -> {
                    PlayStatus.STATUS_PLAY_REFRESH
                }
            }

            this.playStatus = playStatus
            runOnUiThread {
                binding.ivCapture.isEnabled = false
                binding.ivRecord.isEnabled = false
                binding.ivFisheye.isEnabled = false
                if (fisheyeFragment != null && frameDataListener != null) {
                    (fisheyeFragment as DismissOnceDialogFragment).dismiss()
                }
            }
            // A finished clip sets playCompleted, which stops onMessage from moving the bar until
            // the next onTimeUpdate. It also posts MSG_PLAY_COMPLETE instead of a plain status.
            if (disconnectedType == StreamEndReason.PLAY_COMPLETED) {
                playCompleted = true
                val msg = Message()
                msg.what = MSG_PLAY_COMPLETE
                msg.arg1 = index
                msg.obj = playStatus
                handler.sendMessage(msg)
            } else {
                val msg = Message()
                msg.what = MSG_STATUS
                msg.obj = playStatus
                handler.sendMessage(msg)
            }
        }
    }

    /**
     * True from a completed clip until the next stream start. While true, onMessage still updates
     * curCalendar but posts no time updates.
     */
    private var playCompleted: Boolean = false

    override fun onRange(index: Int, progress: Int) {

    }

    override fun onClosed(index: Int) {

    }

    /**
     * New stream dimensions for the active session cause a relayout without the 16:9 override.
     */
    override fun onFileInfo(index: Int, codec: String, width: Int, height: Int) {
        LOG.e("onVideoCodecUpdated index = $index")
        if (playerIndex == index) {
            updateLayoutSize(false)
        }
    }

    override fun onRecordInfo(index: Int, codec: String, sampleRate: Int, channels: Int) {

    }

    override fun onComplete() {

    }

    fun onVideoSizeChanged(displayWidth: Int, displayHeight: Int) {

    }

    override fun onSwitched(index: Int, enabled: Boolean) {

    }

    override fun onAck(index: Int, enabled: Boolean) {

    }

    override fun onFileStart(time: Long, path: String, success: Boolean) {

    }

    override fun onError(index: Int) {

    }

    override fun onStatusChanged(index: Int) {

    }

    override fun onStreamInfo(index: Int, loadTime: Float, width: Int, height: Int, hwDecode: Boolean) {

    }

    override fun onProgress(index: Int) {

    }

    override fun onNameReceived(index: Int, curDate: String) {

    }

    /**
     * Sends every frame to the fisheye view while it is open. With no listener, frames are
     * dropped.
     */
    override fun onPixels(argbData: IntArray, width: Int, height: Int) {
        frameDataListener?.onSetFrameData(argbData, width, height)
    }

    /**
     * Tracks the active session's current time. curCalendar takes the reported time, and the
     * seek-bar value is the whole seconds from startCalendar, so a start of 10:00:00 and a curDate
     * of 10:01:30 post 90.
     */
    @Throws(ParseException::class)
    override fun onMessage(index: Int, curDate: String) {
        if (playerIndex == index) {
            var temp: Calendar = curDate.let { AppExtensionsKt.toCalendar(it, "yyyy-MM-dd HH:mm:ss", null) }
            curCalendar.timeInMillis = temp.timeInMillis

            temp = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            temp.time = simpleDateFormat.parse(AppExtensionsKt.formatCalendarDateTime(curCalendar))
            if (!playCompleted) {
                val msg = Message()
                msg.what = MSG_TIME_UPDATE
                msg.arg1 = ((temp.timeInMillis - startCalendar.timeInMillis) / 1000).toInt()
                handler.sendMessage(msg)
            }
        }
    }

    /**
     * Called when a session begins streaming; for the active slot it marks STATUS_PLAY and clears
     * playCompleted. protocolType is 1 when playbackPlayInfo.height equals 2. The HTTPS icon is
     * NONE unless useHttps is set and maxRetries is not 2; verifySsl then picks DEVICEAUTH or
     * NO_DEVICEAUTH. The icon's resource id goes out as arg2.
     */
    override fun onTimeUpdate(index: Int, width: Int, height: Int) {
        LOG.e("onPlayerStart index = $index")
        if (playerIndex == index) {
            playCompleted = false

            playStatus = PlayStatus.STATUS_PLAY

            val protocolType: Int =
                if (channelInfo.playbackPlayInfo.height == 2) 1 else 0

            var isTransPerfomanceMode: Boolean =
                channelInfo.device.maxRetries == 2

            val widget_https: HttpsMode = if (channelInfo.device.useHttps && !isTransPerfomanceMode) {
                if (channelInfo.device.verifySsl) HttpsMode.HTTPS_DEVICEAUTH
                else HttpsMode.HTTPS_NO_DEVICEAUTH
            } else {
                HttpsMode.HTTPS_NONE
            }

            runOnUiThread {
                binding.ivCapture.isEnabled = true
                binding.ivRecord.isEnabled = true
                // The fisheye button is enabled when channelInfo.isReady() is true and hidden
                // otherwise.
                if (channelInfo.isReady()) {
                    binding.ivFisheye.isEnabled = true
                } else {
                    binding.ivFisheye.visibility = View.GONE
                }
            }
            val msg = Message()
            msg.what = MSG_PLAY_START
            msg.obj = index
            msg.arg1 = protocolType
            msg.arg2 = widget_https.iconRes
            handler.sendMessage(msg)
        }
    }

    /**
     * With isResumePending set, this callback belongs to an event switch, so the stream resumes on
     * the new event. Otherwise it is a real pause: the actions are disabled, the fisheye dialog
     * closes and STATUS_PAUSE is posted.
     */
    override fun onToggled(index: Int, paused: Boolean) {
        if (isResumePending) {
            isResumePending = false
            runOnUiThread {
                binding.tvSpeed.isEnabled = true
                updatePlaybackTime()
            }
        } else {
            runOnUiThread {
                binding.ivCapture.isEnabled = false
                binding.ivRecord.isEnabled = false
                binding.ivFisheye.isEnabled = false
                if (fisheyeFragment != null && frameDataListener != null) {
                    (fisheyeFragment as DismissOnceDialogFragment).dismiss()
                }
            }

            playStatus = PlayStatus.STATUS_PAUSE

            val msg = Message()
            msg.what = MSG_STATUS
            msg.obj = playStatus
            handler.sendMessage(msg)
        }
    }

    /**
     * Recording outcome: any size of 0 or more counts as saved, so -1 shows the failure toast.
     */
    override fun onSizeChanged(index: Int, size: Int, complete: Boolean) {
        notifyResult(
            CaptureResult.RESULT_RECORDING_DONE,
            size >= 0
        )
    }

    /**
     * The success flag goes to notifyResult as the capture outcome.
     */
    override fun onSeekDone(time: Long, success: Boolean) {
        notifyResult(
            CaptureResult.RESULT_CAPTURE_DONE,
            success
        )
    }

    /**
     * Sets up the screen but does not start playback, which onResume does. It keeps the screen on,
     * starts audio routing and loads the event list, then returns to MainActivity when the list is
     * empty. It shows the unregistered notice when the channel is unknown and otherwise wires the
     * layout, listeners and seek bar. The early returns leave channelInfo uninitialized, which
     * onResume checks.
     */
    override fun initUi() {
        LOG.d("EventPlayerActivity onCreate")

        defaultSystemUiVisibility = window.decorView.systemUiVisibility
        systemUiVisibility = defaultSystemUiVisibility
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val orientation: Int = resources.configuration.orientation
        isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT

        mAudioManager = AudioRouter()
        mAudioManager.start()
        audioLevel = mAudioManager.getStreamType()

        val data = EventPlayData

        startMode = data.getStartMode()
        timelineIndex = data.getTimelineIndex()

        // A null or empty list means there is nothing to play, so the app restarts at MainActivity
        // with CLEAR_TOP and this screen finishes.
        if (data.getTimelineList() == null || data.getTimelineList()!!.size <= 0) {
            LOG.d("play Event error ", isTaskRoot)
            // If the context reference is already gone, this returns without navigating or
            // finishing.
            val context: Context = weakReference.get() ?: return
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(
                "ACTIVITY_START_MODE",
                BaseActivity.StartMode.RESTART.code
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
            return
        }

        timelineList.addAll(data.getTimelineList()!!)
        // The channel chooser lists the channels of the event at timelineIndex.
        channelIdList = timelineList[timelineIndex].channelIds

        // An unregistered device cannot be played: the app's own notice offers the way back.
        val camera = DeviceChannelRegistry.findChannel(timelineList[timelineIndex].deviceId, data.getChannelId())
            ?: run { showUnregisterDialog(); return }

        channelInfo = camera

        updateLayoutForOrientation()

        setupListeners()

        binding.sbTimeline.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are stored. Progress set by MSG_TIME_UPDATE is ignored here.
                if (fromUser) {
                    timelineScroll = progress
                }
            }

            // Starting a drag clears the old scroll value and, while playing, stops recording and
            // pauses the stream so it can resume at the dropped position.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                LOG.e("onStartTrackingTouch")
                timelineScroll = 0
                isSeeking = true
                if (playStatus === PlayStatus.STATUS_PLAY) {
                    stopRecording()

                    resumeAfterSeek = true

                    players[playerIndex]?.stopPlayback()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                LOG.e("onStopTrackingTouch timelineScroll = $timelineScroll")
                LOG.e("Tracking startCalendar timeInMillis = " + startCalendar.timeInMillis + " Timestamp = " + AppExtensionsKt.formatCalendarDateTime(startCalendar))
                // The new position is the event start plus the scroll in seconds, so a progress of
                // 90 gives startCalendar + 90000 ms.
                curCalendar.timeInMillis = startCalendar.timeInMillis + timelineScroll * 1000

                // Resumes only when this drag paused the stream. If it was already paused, the new
                // curCalendar is used by the next play tap.
                if (resumeAfterSeek) {
                    resumeAfterSeek = false

                    val speed: Float =
                        binding.tvSpeed.text.toString()
                            .replace("X", "").toFloat()
                    val endTime: Calendar = if (speed > 0 || speed >= 0) {
                        endCalendar
                    } else {
                        startCalendar
                    }

                    players[playerIndex]?.resumePlaybackAtSpeed(
                        AppExtensionsKt.formatCalendarDateTime(curCalendar),
                        AppExtensionsKt.formatCalendarDateTime(endTime), timelineList[timelineIndex].dstState == 1, speed
                    )
                }
                LOG.e(
                    "start Tracking timeInMillis = "
                            + curCalendar.timeInMillis + " Timestamp = " + AppExtensionsKt.formatCalendarDateTime(curCalendar)
                )
                LOG.e(
                    ("end Tracking timeInMillis = "
                            + endCalendar.timeInMillis) + " Timestamp = " + AppExtensionsKt.formatCalendarDateTime(endCalendar)
                )

                timelineScroll = 0
            }
        })

        // modes 1 and 2 step through the timeline, modes 3 and 4 allow picking a channel
        if (startMode == 1) {
            binding.ibPrev.visibility = View.VISIBLE
            binding.ibNext.visibility = View.VISIBLE

            binding.ivChannelArrow.visibility = View.GONE
            binding.clChannelView.isEnabled = false
        } else if (startMode == 2) {
            binding.ibPrev.visibility = View.GONE
            binding.ibNext.visibility = View.GONE

            binding.ivChannelArrow.visibility = View.GONE
            binding.clChannelView.isEnabled = false
        } else if (startMode == 3
            || startMode == 4
        ) {
            binding.ibPrev.visibility = View.GONE
            binding.ibNext.visibility = View.GONE

            binding.ivChannelArrow.visibility = View.VISIBLE
            binding.clChannelView.isEnabled = true
        }
    }

    /**
     * Applies margins, bar heights, colours and info rows for the current orientation. It then
     * sets the player size, with the height forced to 16:9 of the width, gives the action buttons
     * a background that suits the orientation and pushes systemUiVisibility to the decor view.
     */
    private fun updateLayoutForOrientation() {
        if (isPortrait) {
            systemUiVisibility = defaultSystemUiVisibility

            binding.ivChangeRatio.visibility = View.GONE
            binding.btnFullView.visibility = View.GONE

            var constraintSet: ConstraintSet
            constraintSet = ConstraintSet()

            // Each ConstraintSet copies the current constraints of its layout, changes only
            // margins and writes them back. setMargin alone edits only the set, so applyTo is what
            // changes the views.
            constraintSet.clone(binding.clPlayerBar)
            constraintSet.setMargin(binding.ivTcp.id, ConstraintSet.START, 0)
            constraintSet.setMargin(binding.ivTcp.id, ConstraintSet.END, AppExtensionsKt.dpToPx(10))
            constraintSet.setMargin(binding.ivTcp.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(10))
            constraintSet.setMargin(binding.ivTcp.id, ConstraintSet.BOTTOM, 0)
            constraintSet.setMargin(binding.ivHttps.id, ConstraintSet.START, 0)
            constraintSet.setMargin(binding.ivHttps.id, ConstraintSet.END, AppExtensionsKt.dpToPx(5))
            constraintSet.setMargin(binding.ivHttps.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(10))
            constraintSet.setMargin(binding.ivHttps.id, ConstraintSet.BOTTOM, 0)
            constraintSet.applyTo(binding.clPlayerBar)

            constraintSet = ConstraintSet()
            constraintSet.clone(binding.clPlayerRoot)
            constraintSet.setMargin(binding.flPlayerContainer.id, ConstraintSet.START, 0)
            constraintSet.setMargin(binding.flPlayerContainer.id, ConstraintSet.END, 0)
            constraintSet.setMargin(binding.flPlayerContainer.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(76))
            constraintSet.setMargin(binding.flPlayerContainer.id, ConstraintSet.BOTTOM, 0)
            constraintSet.applyTo(binding.clPlayerRoot)

            constraintSet = ConstraintSet()
            constraintSet.clone(binding.clToolbar)
            constraintSet.setMargin(binding.clPlayerBar.id, ConstraintSet.START, 0)
            constraintSet.setMargin(binding.clPlayerBar.id, ConstraintSet.END, 0)
            constraintSet.setMargin(binding.clPlayerBar.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(76))
            constraintSet.setMargin(binding.clPlayerBar.id, ConstraintSet.BOTTOM, 0)
            constraintSet.applyTo(binding.clToolbar)

            constraintSet = ConstraintSet()
            constraintSet.clone(binding.clSeekBar)
            constraintSet.setMargin(binding.tvCurrentTime.id, ConstraintSet.START, 0)
            constraintSet.setMargin(binding.tvCurrentTime.id, ConstraintSet.END, 0)
            constraintSet.setMargin(binding.tvCurrentTime.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(12))
            constraintSet.setMargin(binding.tvCurrentTime.id, ConstraintSet.BOTTOM, 0)
            constraintSet.setMargin(binding.tvEndTime.id, ConstraintSet.START, 0)
            constraintSet.setMargin(binding.tvEndTime.id, ConstraintSet.END, 0)
            constraintSet.setMargin(binding.tvEndTime.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(12))
            constraintSet.setMargin(binding.tvEndTime.id, ConstraintSet.BOTTOM, 0)
            constraintSet.setMargin(binding.sbTimeline.id, ConstraintSet.START, 0)
            constraintSet.setMargin(binding.sbTimeline.id, ConstraintSet.END, 0)
            constraintSet.setMargin(binding.sbTimeline.id, ConstraintSet.TOP, 0)
            constraintSet.setMargin(binding.sbTimeline.id, ConstraintSet.BOTTOM, AppExtensionsKt.dpToPx(16))
            constraintSet.applyTo(binding.clSeekBar)

            binding.clTopBar.setBackgroundColor(AppExtensionsKt.getColorCompat(R.color.black03))

            binding.clTopBar.layoutParams.height = AppExtensionsKt.dpToPx(76)

            binding.clBottomBar.setBackgroundColor(AppExtensionsKt.getColorCompat(R.color.black03))

            binding.clSeekBar.layoutParams.height = AppExtensionsKt.dpToPx(62)

            binding.clLandInfo.visibility = View.GONE
            binding.clPortInfo.visibility = View.VISIBLE

            binding.vPortDivider.visibility = View.VISIBLE
        } else { // landscape
            // Landscape hides the navigation and status bars, and the sticky immersive flag lets a
            // swipe show them briefly.
            systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            binding.ivChangeRatio.visibility = View.VISIBLE
            binding.btnFullView.visibility = View.VISIBLE

            var cs: ConstraintSet = ConstraintSet()
            cs.clone(binding.clPlayerBar)
            cs.setMargin(binding.ivTcp.id, ConstraintSet.START, 0)
            cs.setMargin(binding.ivTcp.id, ConstraintSet.END, AppExtensionsKt.dpToPx(10))
            cs.setMargin(binding.ivTcp.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(20))
            cs.setMargin(binding.ivTcp.id, ConstraintSet.BOTTOM, 0)
            cs.setMargin(binding.ivHttps.id, ConstraintSet.START, 0)
            cs.setMargin(binding.ivHttps.id, ConstraintSet.END, AppExtensionsKt.dpToPx(5))
            cs.setMargin(binding.ivHttps.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(20))
            cs.setMargin(binding.ivHttps.id, ConstraintSet.BOTTOM, 0)
            cs.applyTo(binding.clPlayerBar)

            cs = ConstraintSet()
            cs.clone(binding.clPlayerRoot)
            cs.setMargin(binding.flPlayerContainer.id, ConstraintSet.START, 0)
            cs.setMargin(binding.flPlayerContainer.id, ConstraintSet.END, 0)
            cs.setMargin(binding.flPlayerContainer.id, ConstraintSet.TOP, 0)
            cs.setMargin(binding.flPlayerContainer.id, ConstraintSet.BOTTOM, 0)
            cs.applyTo(binding.clPlayerRoot)

            cs = ConstraintSet()
            cs.clone(binding.clToolbar)
            cs.setMargin(binding.clPlayerBar.id, ConstraintSet.START, 0)
            cs.setMargin(binding.clPlayerBar.id, ConstraintSet.END, 0)
            cs.setMargin(binding.clPlayerBar.id, ConstraintSet.TOP, 0)
            cs.setMargin(binding.clPlayerBar.id, ConstraintSet.BOTTOM, 0)
            cs.applyTo(binding.clToolbar)

            cs = ConstraintSet()
            cs.clone(binding.clSeekBar)
            cs.setMargin(binding.tvCurrentTime.id, ConstraintSet.START, 0)
            cs.setMargin(binding.tvCurrentTime.id, ConstraintSet.END, 0)
            cs.setMargin(binding.tvCurrentTime.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(7))
            cs.setMargin(binding.tvCurrentTime.id, ConstraintSet.BOTTOM, 0)
            cs.setMargin(binding.tvEndTime.id, ConstraintSet.START, 0)
            cs.setMargin(binding.tvEndTime.id, ConstraintSet.END, 0)
            cs.setMargin(binding.tvEndTime.id, ConstraintSet.TOP, AppExtensionsKt.dpToPx(7))
            cs.setMargin(binding.tvEndTime.id, ConstraintSet.BOTTOM, 0)
            cs.setMargin(binding.sbTimeline.id, ConstraintSet.START, 0)
            cs.setMargin(binding.sbTimeline.id, ConstraintSet.END, 0)
            cs.setMargin(binding.sbTimeline.id, ConstraintSet.TOP, 0)
            cs.setMargin(binding.sbTimeline.id, ConstraintSet.BOTTOM, AppExtensionsKt.dpToPx(8))
            cs.applyTo(binding.clSeekBar)

            binding.clTopBar.setBackgroundColor(AppExtensionsKt.getColorCompat(R.color.black01_50))

            binding.clTopBar.layoutParams.height = AppExtensionsKt.dpToPx(53)

            binding.clBottomBar.setBackgroundColor(AppExtensionsKt.getColorCompat(R.color.black03_85))

            binding.clSeekBar.layoutParams.height = AppExtensionsKt.dpToPx(50)

            binding.clPortInfo.visibility = View.GONE
            binding.clLandInfo.visibility = View.VISIBLE

            binding.vPortDivider.visibility = View.GONE
        }

        // update constraint height
        updateLayoutSize(true)

        // update background
        val drawable = ResourcesCompat.getDrawable(
            resources,
            if (isPortrait) R.drawable.xml_border_button_bg else R.drawable.xml_border_button_bg85,
            null
        )

        binding.clChannelView.background = drawable
        binding.tvSpeed.background = drawable
        binding.ivCapture.background = drawable
        binding.ivRecord.background = drawable
        binding.ivFisheye.background = drawable
        binding.ivChangeRatio.background = drawable

        window.decorView.systemUiVisibility = systemUiVisibility
    }

    /**
     * Reapplies the flags each time the window regains focus, so flags changed while a dialog or
     * another window had focus are restored.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            systemUiVisibility = if (isPortrait) {
                defaultSystemUiVisibility
            } else {
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
            window.decorView.systemUiVisibility = systemUiVisibility
        }
    }

    override fun onResume() {
        super.onResume()
        LOG.d("EventPlayerActivity onResume")
        // initUi returned early, so there is no channel to play.
        if (!this::channelInfo.isInitialized) return

        // Every resume builds playback again: modes other than 1 and 2 through a channel switch,
        // and modes 1 and 2 by replaying the current event.
        if (startMode != 1 && startMode != 2) {
            changeEventPlayChannel(channelPosition)
        } else {
            changeEventPlayList(IndexDirection.CURRENT_INDEX)
        }

        window.decorView.systemUiVisibility = systemUiVisibility
        lastResumeTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        LOG.d("EventPlayerActivity onPause")

        // Reports whole minutes since the last resume, capped at 20. 45 minutes reports 20, 90
        // seconds reports 1, and the times passed are minutes * 1000.
        if (AnalyticsLogger.reporter.isEnabled()) {
            var minutes = (System.currentTimeMillis() - lastResumeTime) / 1000 / 60
            if (minutes > 20) {
                minutes = 20
            }
            AnalyticsLogger.reporter.reportMonitoringTime(AnalyticsLogger.MonitoringAttr(minutes * 1000, 0, minutes * 1000, "event", "", 0, 1, 1, 1, 0, 0, 0))
        }
    }

    override fun onStart() {
        super.onStart()
        LOG.d("EventPlayerActivity onStart")
    }

    override fun onStop() {
        super.onStop()
        LOG.d("EventPlayerActivity onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        LOG.d("EventPlayerActivity onDestroy")

        // Clears the shared event data, which initUi reads on the next start. Audio goes back to
        // STREAM_MUSIC; mAudioManager is always set, because initUi assigns it before any early
        // return.
        EventPlayData.clear()

        mAudioManager.setStreamType(android.media.AudioManager.STREAM_MUSIC)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only landscape and portrait change the flag. Any other value keeps the previous one, and
        // the layout is still applied again.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE ->  // 변경 - 가로
                isPortrait = false

            Configuration.ORIENTATION_PORTRAIT ->  // 변경 - 세로
                isPortrait = true

            else -> {}
        }

        updateLayoutForOrientation()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        LOG.d("onRequestPermissionsResult")
        // The three request codes of this screen are handled here and not passed to super. Any
        // other code goes to super.
        if (requestCode == capturePermissionRequestCode) {
            if (grantResults.isNotEmpty()) {
                val cameraPermission = grantResults[0]
            }
        } else if (requestCode == recordPermissionRequestCode) {
            if (grantResults.isNotEmpty()) {
                val cameraPermission = grantResults[0]
            }
        } else if (requestCode == fisheyePermissionRequestCode) {
            if (grantResults.isNotEmpty()) {
                val cameraPermission = grantResults[0]
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LOG.d("request Permission", requestCode, resultCode)
        if (resultCode == capturePermissionRequestCode || resultCode == recordPermissionRequestCode
            || resultCode == fisheyePermissionRequestCode
        ) {
            LOG.d("request Permission", requestCode, resultCode)
        }
    }

    /**
     * Does not call super. It stops the player on IO, returns the portrait bookmark state as
     * IS_BOOKMARK and finishes the activity itself.
     */
    override fun onBackPressed() {
        CoroutineScope(Dispatchers.IO).launch {
            StopPlayerCoroutine(this@EventPlayerActivity)()
        }
        val intent = Intent()
        intent.putExtra("IS_BOOKMARK", binding.cbPortBookmark.isChecked)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns width and height for the player. In landscape it adds the navigation bar width when
     * the framework reports the bar as shown. The default height is 3/4 of the width in portrait,
     * so 1080 gives 810, and the full screen height in landscape. When a session exists and the
     * view is portrait or in full aspect mode, a known video resolution is fitted to the screen
     * instead.
     */
    private fun computePlayerSize(): Array<Int> {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        if (!isPortrait) {
            val resourceId =
                resources.getIdentifier("config_showNavigationBar", "bool", "android")
            val hasNavBar = if (resourceId > 0) {
                resources.getBoolean(resourceId)
            } else {
                false
            }

            if (hasNavBar) {
                val resourceId2 =
                    resources.getIdentifier("navigation_bar_width", "dimen", "android")
                if (resourceId2 > 0) {
                    val width = resources.getDimensionPixelSize(resourceId2)
                    size.x += width
                }
            }
        }

        var width = size.x
        var height: Int = if (isPortrait) {
            width * 3 / 4
        } else {
            size.y
        }

        if (players[playerIndex] != null) {
            if (isPortrait || isFullAspectRatio) {
                val frameSize: IntArray = (players[playerIndex]!!).renderer.getVideoResolution()
                if (frameSize[0] > 0 && frameSize[1] > 0) {
                    return getFitSize(
                        frameSize[0], frameSize[1], size.x,
                        size.y
                    )
                }
            } else {
                return arrayOf(width, height)
            }
        }

        return arrayOf(width, height)
    }

    /**
     * With fullAspect set, the height becomes 9/16 of the width, so 1080 gives 607. Otherwise
     * computePlayerSize's height is used. The sizes are applied later by MSG_LAYOUT_SIZE.
     */
    private fun updateLayoutSize(fullAspect: Boolean) {
        val displaySize: Array<Int> = computePlayerSize()

        val msg = Message()
        msg.what = MSG_LAYOUT_SIZE
        msg.arg1 = displaySize[0]
        msg.arg2 =
            if (fullAspect) displaySize[0] * 9 / 16 else displaySize[1]
        handler.sendMessage(msg)
    }

    private fun stopRecording() {
        // Does nothing when no recording is running, so callers can call it before any switch.
        if (isRecording) {
            isRecording = false
            handler.removeMessages(MSG_RECORD_TIMEOUT)
            updateRecordingUi(isRecording)
        }
    }

    /**
     * Puts the speed back to 1X and disables it together with the actions. onTimeUpdate and the
     * prepare or resume paths enable them again.
     */
    private fun resetPlaybackControls() {
        binding.tvSpeed.text = "1X"
        binding.tvSpeed.isEnabled = false
        binding.ivCapture.isEnabled = false
        binding.ivRecord.isEnabled = false
        binding.ivFisheye.isEnabled = false
    }

    /**
     * First step of starting an event: it marks connecting and asks the channel to prepare the
     * event range, with both times parsed in GMT. On success it goes on to startPlayback. On
     * failure it maps the error to a status, so PLAYBACK_NOT_EXIST gives STOP and any error not
     * listed gives PREPARE_REFRESH, whose icon runs this method again.
     */
    private fun preparePlayback() {
        playStatus = PlayStatus.STATUS_CONNECTING
        updatePlayStatusUi(playStatus)

        val startTime: Calendar = timelineList[timelineIndex].startTime.let { AppExtensionsKt.toCalendar(it, "yyyy-MM-dd HH:mm:ss", "GMT") }
        val endTime: Calendar = timelineList[timelineIndex].endTime.let { AppExtensionsKt.toCalendar(it, "yyyy-MM-dd HH:mm:ss", "GMT") }
        LOG.e(
            "PREPARE PLAYBACK ", timelineList[timelineIndex].startTime, AppExtensionsKt.formatCalendarDateTime(startTime),
            timelineList[timelineIndex].endTime, AppExtensionsKt.formatCalendarDateTime(endTime)
        )

        channelInfo.preparePlayback(startTime, endTime, false, object : ResponseHandler<Any>() {
            override fun onError(error: WiseError) {
                LOG.e("preparePlayback onFail index = $playerIndex")
                isPlaybackReady = false
                try {
                    LOG.e("preparePlaybackPlay playerIndex = $playerIndex onFail error = $error")
                    var status = PlayStatus.STATUS_PLAY_REFRESH
                    status = when (error) {
                        // The max-login and multi-password errors also open their confirm dialogs.
                        WiseError.MEDIA_DVR_MAX_LOGIN_USER -> {
                            showAlertDialog(alreadyLoginDialogTag)
                            PlayStatus.STATUS_ALREADY_LOGIN_USER
                        }

                        WiseError.NETWORK_MULTIPASSWORD_UNAUTHORIZED -> {
                            showAlertDialog(multiPasswordDialogTag)
                            PlayStatus.STATUS_PERMISSION_DENIED
                        }

                        WiseError.PLAYBACK_NOT_EXIST -> PlayStatus.STATUS_STOP
                        WiseError.PLAYBACK_SDCARD_DISABLE -> PlayStatus.STATUS_SDX
                        WiseError.PLAYBACK_UNAUTHORIZED -> PlayStatus.STATUS_PERMISSION_DENIED
                        else -> PlayStatus.STATUS_PREPARE_REFRESH
                    }

                    playStatus = status
                    val msg = Message()
                    msg.what = MSG_STATUS
                    msg.obj = status
                    handler.sendMessage(msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onItem(result: Any) {
                LOG.d("preparePlayback onSuccess index = $playerIndex", result)
                isPlaybackReady = true
                binding.tvSpeed.isEnabled = true
                startPlayback()
            }
        })
    }

    /**
     * Starts the stream of the active session for the current event. It shows only the active
     * renderer, sets the clock labels and the seek-bar range, and asks the channel for device
     * settings. It then starts the session from curCalendar at the label's speed, and a failure
     * posts PLAY_REFRESH.
     */
    private fun startPlayback() {
        playStatus = PlayStatus.STATUS_CONNECTING
        updatePlayStatusUi(playStatus)
        updatePlayersVisibility(playerIndex)

        // These times are parsed with a null zone argument, while preparePlayback passes "GMT".
        startCalendar = timelineList[timelineIndex].startTime.let { AppExtensionsKt.toCalendar(it, "yyyy-MM-dd HH:mm:ss", null) }
        endCalendar = timelineList[timelineIndex].endTime.let { AppExtensionsKt.toCalendar(it, "yyyy-MM-dd HH:mm:ss", null) }
        // The event length in seconds gives the end label, so 3725 shows as 01:02:05.
        val totalDurationSeconds = (endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000

        binding.tvCurrentTime.text = String.format(
            Locale.getDefault(), "%02d:%02d:%02d",
            0, 0, 0
        )
        binding.tvEndTime.text = String.format(
            Locale.getDefault(), "%02d:%02d:%02d",
            totalDurationSeconds / 60 / 60, totalDurationSeconds / 60 % 60,
            totalDurationSeconds % 60
        )

        // Unless isSeeking is set, the position restarts at the event start.
        if (!isSeeking) {
            isSeeking = false
            curCalendar.timeInMillis = startCalendar.timeInMillis
        }
        LOG.e(
            "start startPlaybackPlay timeInMillis = "
                    + startCalendar.timeInMillis + " Timestamp = " + AppExtensionsKt.formatCalendarDateTime(startCalendar)
        )
        LOG.e(
            "end startPlaybackPlay timeInMillis = "
                    + endCalendar.timeInMillis + " Timestamp = " + AppExtensionsKt.formatCalendarDateTime(endCalendar)
        )

        val msg = Message()
        msg.what = MSG_SET_MAX_PROGRESS
        msg.arg1 = ((endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000).toInt()
        handler.sendMessage(msg)

        // The entry's overlappedId is copied to channelInfo before the start request.
        channelInfo.overlappedId = timelineList[timelineIndex].overlappedId

        channelInfo.startPlayback(object : ResponseHandler<DeviceSettings>() {
            override fun onItem(result: DeviceSettings) {
                // Audio follows the saved setting every time a stream starts.
                val isAudioOn = AppSettings.isAudioOn()
                players[playerIndex]?.setAudioPlayEnabled(
                    isAudioOn
                )

                val speed = binding.tvSpeed.text.toString().replace("X", "").toFloat()
                val endTime: Calendar = if (speed > 0 || speed >= 0) {
                    endCalendar
                } else {
                    startCalendar
                }

                players[playerIndex]?.startPlayback(
                    AppExtensionsKt.formatCalendarDateTime(curCalendar),
                    AppExtensionsKt.formatCalendarDateTime(endTime),
                    result,
                    timelineList[timelineIndex].dstState == 1,
                    speed,
                    1,
                    false,
                    System.currentTimeMillis()
                )
            }

            override fun onError(error: WiseError) {
                LOG.e("startPlaybackPlay onFail index = $playerIndex")
                playStatus = PlayStatus.STATUS_PLAY_REFRESH

                val failMsg = Message()
                failMsg.what = MSG_STATUS
                failMsg.obj = playStatus
                handler.sendMessage(failMsg)
            }
        })
    }

    /**
     * Depends on the declared order of PlayStatus. Anything before STATUS_PLAY shows the spinner
     * with dim, and prev and next disabled. From STATUS_PLAY up to just before STATUS_PLAY_REFRESH
     * the play/pause button shows. STATUS_PLAY_REFRESH and later show the status icon, whose
     * clickability comes from the status.
     */
    private fun updatePlayStatusUi(status: PlayStatus) {
        LOG.e("status = $status")

        // While the toolbar is up, every status change also shows the controls again.
        if (isToolbarVisible) {
            val msg = Message()
            msg.what = MSG_SHOW_CONTROLS
            handler.sendMessage(msg)
        }

        if (status.order < PlayStatus.STATUS_PLAY.order) {
            binding.vStatusDim.visibility = View.VISIBLE
            AppExtensionsKt.disableView(binding.ibPrev)
            AppExtensionsKt.disableView(binding.ibNext)

            binding.ibPlayPause.visibility = View.GONE
            binding.ivPlayStatus.visibility = View.GONE
            binding.pbLoading.visibility = View.VISIBLE

        } else {
            // Prev and next follow the list bounds. With 5 entries at index 4, next is disabled
            // and prev enabled.
            if (timelineIndex <= 0) {
                AppExtensionsKt.disableView(binding.ibPrev)
            } else {
                AppExtensionsKt.enableView(binding.ibPrev)
            }

            if (timelineIndex + 1 >= timelineList.size) {
                AppExtensionsKt.disableView(binding.ibNext)
            } else {
                AppExtensionsKt.enableView(binding.ibNext)
            }

            binding.pbLoading.visibility = View.GONE

            if (status.order < PlayStatus.STATUS_PLAY_REFRESH.order) {
                binding.vStatusDim.visibility = View.GONE
                binding.ivPlayStatus.visibility = View.GONE

                binding.ibPlayPause.visibility = View.VISIBLE

                // Playing arms the 2-second auto-hide. Pause and stop only change the button's
                // selected state.
                if (status == PlayStatus.STATUS_PLAY) {
                    binding.ibPlayPause.isSelected = true

                    val message = Message()
                    message.what = MSG_HIDE_CONTROLS
                    handler.sendMessageDelayed(message, hideDelayMillis)
                } else if (status == PlayStatus.STATUS_PAUSE || status == PlayStatus.STATUS_STOP) {
                    binding.ibPlayPause.isSelected = false
                }
            } else {
                binding.vStatusDim.visibility = View.VISIBLE
                binding.ibPlayPause.visibility = View.GONE
                binding.ivPlayStatus.visibility = View.VISIBLE
                binding.ivPlayStatus.setImageDrawable(
                    context.resources.getDrawable(status.iconRes, null)
                )

                binding.ivPlayStatus.isClickable = status.isClickable
                binding.ivPlayStatus.isFocusable = status.isClickable
            }
        }
    }

    /**
     * Only the renderer in the active slot is visible. Sessions still stopping in other slots stay
     * in the container but hidden.
     */
    private fun updatePlayersVisibility(channelIndex: Int) {
        for (index in players.keys) {
            val player: MediaPlayerSession? = players[index]
            player?.renderer?.visibility = if (index == channelIndex) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Sets up the same times, labels and range as startPlayback, but resumes the existing session
     * with resumePlaybackAtSpeed instead of starting a new stream. It is used when the event
     * changes while a session is kept.
     */
    private fun updatePlaybackTime() {
        startCalendar = timelineList[timelineIndex].startTime.let { AppExtensionsKt.toCalendar(it, "yyyy-MM-dd HH:mm:ss", null) }
        endCalendar = timelineList[timelineIndex].endTime.let { AppExtensionsKt.toCalendar(it, "yyyy-MM-dd HH:mm:ss", null) }
        val totalDurationSeconds = (endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000

        binding.tvCurrentTime.text = String.format(
            Locale.getDefault(), "%02d:%02d:%02d",
            0, 0, 0
        )
        binding.tvEndTime.text = String.format(
            Locale.getDefault(), "%02d:%02d:%02d",
            totalDurationSeconds / 60 / 60, totalDurationSeconds / 60 % 60,
            totalDurationSeconds % 60
        )

        if (!isSeeking) {
            isSeeking = false
            curCalendar.timeInMillis = startCalendar.timeInMillis
        }
        LOG.e(
            "start startPlaybackPlay timeInMillis = "
                    + startCalendar.timeInMillis + " Timestamp = " + AppExtensionsKt.formatCalendarDateTime(startCalendar)
        )
        LOG.e(
            "end startPlaybackPlay timeInMillis = "
                    + endCalendar.timeInMillis + " Timestamp = " + AppExtensionsKt.formatCalendarDateTime(endCalendar)
        )

        val msg = Message()
        msg.what = MSG_SET_MAX_PROGRESS
        msg.arg1 = ((endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000).toInt()
        handler.sendMessage(msg)

        val speed = binding.tvSpeed.text.toString().replace("X", "").toFloat()
        val endTime: Calendar = if (speed > 0 || speed >= 0) {
            endCalendar
        } else {
            startCalendar
        }

        players[playerIndex]?.resumePlaybackAtSpeed(
            AppExtensionsKt.formatCalendarDateTime(curCalendar),
            AppExtensionsKt.formatCalendarDateTime(endTime),
            timelineList[timelineIndex].dstState == 1,
            speed
        )
    }

    // callbacks-capture
    fun notifyResult(result: CaptureResult, o: Any?) {
        // Turns a CaptureResult into one message: RESULT_SET_IMAGE re-posts the current status and
        // the others post a toast id. For CAPTURE_DONE and RECORDING_DONE, o must be a Boolean, or
        // the cast throws.
        val msg = Message()
        when (result) {
            CaptureResult.RESULT_SET_IMAGE -> {
                msg.what = MSG_STATUS
                msg.obj = playStatus
            }

            CaptureResult.RESULT_NOT_DOWNLOAD -> {
                var resultText: Int = R.string.lang_fail_save
                msg.what = MSG_TOAST
                msg.arg1 = resultText
            }

            CaptureResult.RESULT_CAPTURE_DONE -> {
                var resultText: Int = R.string.lang_fail_save
                val isSaved: Boolean = o as Boolean
                msg.what = MSG_TOAST
                if (isSaved) {
                    resultText = R.string.lang_be_saved_capture_image
                }
                msg.arg1 = resultText
            }

            CaptureResult.RESULT_RECORDING_DONE -> {
                val resultText: Int = R.string.lang_fail_save
                val isSaved: Boolean = o as Boolean
                // A finished recording clears the flag, removes the pending timeout and resets
                // only the views, since the session has already ended the file.
                if (isRecording) {
                    isRecording = false

                    handler.removeMessages(MSG_RECORD_TIMEOUT)
                    runOnUiThread { resetRecordingUi() }
                }
                msg.what = MSG_TOAST
                msg.arg1 = if (isSaved) R.string.lang_be_saved_record_video else resultText
            }

            CaptureResult.RESULT_DOWNLOAD_DONE ->{
                msg.what = MSG_TOAST
                msg.arg1 = R.string.lang_be_saved_download_video
            }
        }
        this.handler.sendMessage(msg)
    }
}
