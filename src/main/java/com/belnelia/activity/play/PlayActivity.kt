/*
 * Runs the playback screen for the channels in DeviceChannelRegistry: a paged grid of players with
 * live and playback modes, a timeline, a bottom sheet that lists channels or events, and PTZ,
 * fisheye and export modes. initUi reads the intent extras, calls initPlayerGrid to build the
 * sheet, pager and listeners, and then hands the channel list to the view model. The view model
 * reports back through eventFlow, which consumeEvent handles on the main thread, through
 * frameFlow, which carries decoded fisheye frames, and through LiveData observers. User actions
 * and timeline callbacks call straight into PlayViewModel. The bottom sheet's shared state
 * (listType, isBottomSheetExpand, sheetPeekRatio and the two sheet-state fields) is read and
 * written by updateBottomSheet, the sheet callback and several click handlers, so a change to one
 * of these must keep the others consistent.
 */
package com.belnelia.activity.play

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.main.MainActivity
import com.belnelia.activity.play.timeline.InteractiveTimeLine
import com.belnelia.activity.play.timeline.InteractiveTimeSelector
import com.belnelia.activity.widget.recyclerGridPager.PagerGridLayoutManager
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.media.MediaManager
import com.belnelia.fisheye.DewarpMode
import com.belnelia.fisheye.InstallType
import com.belnelia.settings.AppPreferences
import com.belnelia.settings.ServerCommand
import com.belnelia.settings.LegacyEventType
import app.databinding.PlayActivityBinding
import app.device.DeviceChannelRegistry
import app.ui.events.DialogTypeEvent
import app.ui.events.DeviceEvent
import app.ui.events.RangeEvent
import app.ui.events.IndexEvent
import app.ui.events.CancelEvent
import app.ui.events.SaveFileEvent
import app.ui.events.BaseEvent
import app.ui.events.TimeEvent
import app.ui.events.ItemPositionEvent
import app.ui.events.SizeEvent
import app.ui.events.ItemUpdateEvent
import app.ui.events.ModeEvent
import app.ui.events.RefreshEvent
import app.ui.events.UiEvent
import app.ui.events.StopEvent
import app.ui.events.EnabledEvent
import app.ui.events.EventListener
import app.ui.events.ItemsEvent
import app.ui.events.ResultsEvent
import app.ui.events.StartEvent
import app.ui.events.ShowDialogEvent
import app.ui.events.TypeEvent
import app.ui.events.NamedTimeEvent
import app.ui.events.FileInfoEvent
import app.ui.events.CalendarEvent
import app.ui.events.TimestampEvent
import app.ui.events.MessageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import permission.PermissionCallback
import permission.InputCallback
import app.player.model.ChannelDataModel
import app.player.model.PlayerDataModel
import activity.play.CancelReason
import activity.play.ChannelListAdapter
import activity.play.DialogType
import activity.play.DisplayMode
import activity.play.LensMode
import activity.play.EventListAdapter
import activity.play.ListType
import activity.play.PlayMode
import activity.play.PlayPopupController
import activity.play.PlayerListAdapter
import activity.play.PlayerStatus
import activity.play.ViewGrid
import activity.play.ZoomCommand
import app.tooltip.TimelineTooltips
import app.ui.AppExtensionsKt
import app.ui.ViewUtils
import viewmodel.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class PlayActivity : BaseActivity<PlayActivityBinding, BaseViewModel>(R.layout.activity_play),
    PermissionCallback, InteractiveTimeLine.LocatorListener, InteractiveTimeSelector.SelectorListener, EventListener {

    /**
     * Set to true when the user starts dragging the sheet and cleared when it settles as expanded,
     * hidden or half-expanded. onSlide uses it to send a sheet released from the expanded state to
     * half height rather than letting it settle elsewhere.
     */
    private var isSheetSettling = false
    /**
     * Despite its name, this marks that updateBottomSheet has run at least once. The first call
     * copies its requested state into settledSheetState so that onSlide has a baseline to compare
     * against.
     */
    private var firstResume = false
    /**
     * True while the user drags the event list, and for one second after the list goes idle. While
     * it is true, onTimeLineLocate leaves the event list alone instead of scrolling it to follow
     * the timeline.
     */
    private var recyclerScrolling = false
    /**
     * Set by onTimeLineLocate when playback is paused because of a drag. Within this class it is
     * read only by the log in onClickPlay.
     */
    private var timelineScrolling = false
    /**
     * True from onTimeLineScrollStart until the scroll ends or play is pressed. While it is true,
     * CalendarEvent updates do not move the timeline, so the user's drag is not fought by the
     * playback clock.
     */
    private var isTimeSeeking = false
    /**
     * Number of pending rewind taps; each tap is worth 10 seconds. It is reset when the seek fires
     * or when a forward tap interrupts.
     */
    private var rewindInterval = 0
    private var forwardInterval = 0
    /**
     * PUSH_START_TIME from the intent. A value of -1 marks a live entry from a push, any positive
     * value is a local-time playback start that is converted with toUtcMillis when the players
     * arrive, and 0 means the extra was absent.
     */
    private var urlSchemePushStartTime = 0L
    /**
     * Read from the intent and only logged within this class.
     */
    private var urlSchemePushDst = 0
    private var urlSchemePushOverlap = 0
    private var urlSchemePushType: LegacyEventType? = null
    /**
     * Assigned in initPlayerGrid. Any use before that call throws, because the property is
     * lateinit.
     */
    private lateinit var bottomSheet: BottomSheetBehavior<View>
    /**
     * Whether the sheet is treated as open. updateBottomSheet flips it after applying a state, and
     * the STATE_HIDDEN callback forces it to false when the user swipes the sheet away.
     */
    private var isBottomSheetExpand = false
    /**
     * Pager for the player grid; it is built with rows and columns equal to the layout size, so a
     * 3x3 layout shows 9 tiles per page.
     */
    private lateinit var playerListGridManager: PagerGridLayoutManager
    private lateinit var playerDialog: PlayPopupController
    /**
     * Pixel height given to layPlayer. It is either 16:9 of the root width or the full root
     * height, and applyLayoutForOrientation recomputes it after each layout pass.
     */
    private var playHeight = 0f
    /**
     * Set to true when onHeaderLayoutClick starts a layout change, and set back to false when the
     * pager reports the start of a scroll.
     */
    var pagerScrolling = false

    val viewModel: PlayViewModel by viewModels()
    /**
     * Used for the channel list with 3 spans. onClickEventList sets its span count to 1 and
     * onClickChannelList sets it back to 3.
     */
    private val gridLayoutManager = GridLayoutManager(this, 3)
    private val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    private val playbackAdapter = PlayerListAdapter(this)
    private val channelAdapter = ChannelListAdapter(this)
    private val eventAdapter = EventListAdapter(this)
    /**
     * Property initializers and init blocks run in declaration order, so the init block below
     * calls initialize() before mediaChannelCount reads the channel count.
     */
    private val mediaManager = MediaManager()

    init {
        mediaManager.initialize()
    }

    /**
     * Evaluated once while the activity is constructed, right after mediaManager.initialize().
     */
    private val mediaChannelCount = mediaManager.getChannelCount()
    private var title = ""
    /**
     * Chooses which adapter fills the sheet and how updateBottomSheet, calcSheetPeekRatio and
     * onSlide place the menu and controls.
     */
    private var listType = ListType.CHANNEL_LIST
    private var lastOrientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Layout to return to when onItemDoubleTap leaves the single-tile view.
     */
    private var previousLayout = ViewGrid.VIEW_1X1
    /**
     * Layout captured by onClickPtz before it forces 1x1; exitPtzMode restores it if it differs
     * from the current layout.
     */
    private var ptzPreviousLayout = ViewGrid.VIEW_1X1
    /**
     * A fraction of root height (the half-expanded ratio). It stays
     * -1 until first computed, which happens only in portrait.
     */
    private var sheetPeekRatio = -1f
    /**
     * Latest state reported by the sheet callback, including transient ones such as dragging and
     * settling.
     */
    private var currentSheetState = BottomSheetBehavior.STATE_HIDDEN
    /**
     * Only stable states (expanded, hidden and half-expanded), plus the first state requested by
     * updateBottomSheet. onSlide compares it with currentSheetState to recognise a settle that
     * started from the expanded state.
     */
    private var settledSheetState = BottomSheetBehavior.STATE_HIDDEN
    /**
     * Delays clearing recyclerScrolling. removeCallbacksAndMessages(null) on a drag drops every
     * pending post on this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var orientationListener: OrientationEventListener? = null
    /**
     * A cancelled Timer cannot schedule again, so the tap handlers replace these timers with new
     * instances after cancelling them.
     */
    private var rewindTimer = Timer()
    private var forwardTimer = Timer()
    /**
     * One-shot guards for the relay toast (StartEvent) and the peer-to-peer toast (RefreshEvent).
     * The first is reset on every page selection; the second is never reset within this class.
     */
    private var pushDialogFlag = AtomicBoolean(false)
    private var pushDialogFlag2 = AtomicBoolean(false)

    /**
     * Tracks the physical orientation with the sensor, independently of the requested orientation,
     * so that a rotation forced by onClickRotate or setLandscape can be released later.
     */
    private fun setupOrientationListener() {
        val orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Angles from 70 through 290 degrees count as landscape. For example, 90 or 270
                // gives landscape, while 10 or 300 gives portrait. ORIENTATION_UNKNOWN (-1),
                // reported when the device lies flat, falls outside the range and counts as
                // portrait.
                val newOrientation = if (orientation in 70..290) {
                    Configuration.ORIENTATION_LANDSCAPE
                } else {
                    Configuration.ORIENTATION_PORTRAIT
                }
                if (lastOrientation != newOrientation) {
                    LOG.d("onOrientationChanged", orientation, lastOrientation, requestedOrientation)
                    lastOrientation = newOrientation
                    // Release a forced orientation once the device is physically turned the other way
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && lastOrientation == Configuration.ORIENTATION_PORTRAIT
                        || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && lastOrientation == Configuration.ORIENTATION_LANDSCAPE
                    ) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                }
            }
        }

        // On devices that cannot detect orientation the listener is stored but never enabled, so a
        // forced orientation stays in place until the user changes it again.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable()
        }
        orientationListener = orientationEventListener
    }

    /**
     * Switches the chrome between landscape (full screen, no top margin, sheet hidden) and
     * portrait (system bars restored, top margin equal to the status bar height). After the next
     * layout pass it sizes the player area, the dim level of the popups and the loading spinner.
     */
    private fun applyLayoutForOrientation(newConfig: Configuration) {
        val params = binding.root.layoutParams as FrameLayout.LayoutParams
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyFullscreenUi()
            binding.vHeaderBar.setHeaderHeight(AppExtensionsKt.dimenResToPx(R.dimen.header_height_landscape))
            binding.vHeaderBar.background = AppExtensionsKt.getDrawableCompat(R.drawable.bg_gradiention_top, context)
            binding.isBottomSheetVisible = false
            params.topMargin = 0
        } else {
            restoreSystemUi()
            binding.vHeaderBar.setHeaderHeight(AppExtensionsKt.dimenResToPx(R.dimen.header_height))
            AppExtensionsKt.setViewBackgroundColor(binding.vHeaderBar, AppExtensionsKt.getColorCompat(R.color.bgblack))
            binding.isBottomSheetVisible = isBottomSheetExpand
            params.topMargin = ViewUtils.getStatusBarHeight()
        }
        // && binds tighter than ||, so a visible fisheye menu keeps the controls on whatever the
        // sheet or orientation. Otherwise the controls are shown only in portrait with the sheet
        // closed.
        binding.isControlVisible = !isBottomSheetExpand && newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE || binding.isFisheyeMenuVisible
        binding.isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Applies the visibility bindings at once, so the layout pass that follows measures the
        // new visibility.
        binding.executePendingBindings()
        // Sizes are only known after layout, so the work runs in a one-shot global layout
        // listener. The listener removes itself at the end, which means each call adds and runs
        // exactly one listener.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (viewModel.layoutMode == ViewGrid.VIEW_1X1) {
                    playHeight = binding.root.height.toFloat()
                    // The dim covers the part of the screen below a 16:9 video and the header. For
                    // example, width 1080, header 150 and height 2200 give 607.5 + 150 = 757.5,
                    // and 1 − 757.5/2200 ≈ 0.66.
                    playerDialog.dimAmount = 1 - (binding.root.width * 9f / 16f + AppExtensionsKt.dimenResToPx(R.dimen.header_height)) / binding.root.height
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Centres the spinner inside the 16:9 video area at the top; with width
                        // 1080 its centre sits at 303.75 px.
                        binding.progressLoading.y = binding.root.width * 9f / 16f / 2f - binding.progressLoading.height / 2f
                        binding.vHeaderBar.setTitleVisible(false)
                    } else {
                        binding.progressLoading.y = playHeight / 2f - binding.progressLoading.height / 2f
                        binding.vHeaderBar.setTitleVisible(true)
                    }
                } else {
                    binding.vHeaderBar.setTitleVisible(false)
                    val dimAmount: Float
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // In portrait a grid keeps a 16:9 block; in landscape it fills the height
                        // and uses a fixed dim of 0.4.
                        playHeight = binding.root.width * 9f / 16f
                        dimAmount = 1 - (playHeight + AppExtensionsKt.dimenResToPx(R.dimen.header_height)) / binding.root.height
                    } else {
                        playHeight = binding.root.height.toFloat()
                        dimAmount = 0.4f
                    }
                    playerDialog.dimAmount = dimAmount
                    binding.progressLoading.y = playHeight / 2f - binding.progressLoading.height / 2f
                    LOG.d("viewTreeObserver", binding.progressLoading.height)
                }
                // Every layout change resets both the view-model zoom and the timeline scale to 1.
                viewModel.setScale(1f)
                binding.vTimeLine.setScale(1f)
                binding.vTimeLine.setSinglePlayback(viewModel.layoutMode == ViewGrid.VIEW_1X1)
                val layoutParams: ViewGroup.LayoutParams = binding.layPlayer.layoutParams
                // Writes playHeight back to layPlayer so that the recycler inside it takes the
                // size computed above.
                layoutParams.height = playHeight.toInt()
                binding.layPlayer.layoutParams = layoutParams
                val isOverlayShown = if (viewModel.displayMode == LensMode.PTZ) binding.isPtzVisible else binding.isOverlayVisible
                updatePlayerOffset(isOverlayShown)
                playbackAdapter.setMatchSize(binding.root.width, binding.root.height)
                playbackAdapter.onConfigChanged(newConfig)
                LOG.d("peekHeight", sheetPeekRatio, binding.layPlayer.height, binding.layMenu.height, playHeight)
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Keeps the playback flags, the live state of the timeline and viewModel.playMode in
     * agreement. On a switch to live the timeline progress jumps to the current time.
     */
    private fun updatePlayMode(mode: PlayMode) {
        val sheetMenu = binding.laySheetMenu
        sheetMenu.isPlayback = mode == PlayMode.PLAYBACK
        binding.layPlayControl.isPlayback = mode == PlayMode.PLAYBACK
        if (mode == PlayMode.LIVE) {
            if (!binding.vTimeLine.isLive()) {
                binding.vTimeLine.setLive(true)
                val now = Calendar.getInstance()
                binding.vTimeLine.setProgressPureTime(now)
            }
        } else if (binding.vTimeLine.isLive()) {
            binding.vTimeLine.setLive(false)
        }

        // stopFocusedPlayback is called while playMode still holds the old mode, and only then is
        // the new mode stored. Repeating the same mode stops nothing.
        if (viewModel.playMode != mode) {
            LOG.d("playModeChange", mode, viewModel.playMode)
            viewModel.stopFocusedPlayback()
            viewModel.playMode = mode
        }
    }

    /**
     * Reverses onClickPtz: it re-enables paging, restores the overlay and normal display mode, and
     * clears the PTZ flag of the selected player.
     */
    private fun exitPtzMode() {
        val data = viewModel.getSelectedData()
        playerListGridManager.setScrollEnabled(true)
        binding.isPtzVisible = false
        binding.isOverlayVisible = true
        viewModel.displayMode = LensMode.NORMAL
        data.isPtzActive = false
        playbackAdapter.updateItem(data, DisplayMode.PTZ)
        playbackAdapter.setPtzMode(false)
        LOG.d("ptzModeClose", previousLayout, ptzPreviousLayout, viewModel.layoutMode)
        // onHeaderLayoutClick does nothing for the current layout, so this check only avoids a log
        // entry and an extra call.
        if (ptzPreviousLayout != viewModel.layoutMode) {
            onHeaderLayoutClick(ptzPreviousLayout)
        }
    }

    /**
     * Acts as a toggle. When isBottomSheetExpand is false it opens the sheet and lifts the menu
     * above it; when it is true it hides the sheet and drops the menu back to translation 0. The
     * state argument is applied either way, and the flag is flipped at the end.
     */
    private fun updateBottomSheet(isNewChannel: Boolean, state: Int) {
        LOG.d("BottomSheet", bottomSheet.peekHeight, binding.sheet.height, sheetPeekRatio)
        // The peek ratio is recomputed only in portrait, so in landscape the last portrait value
        // (or -1 if none was ever computed) remains.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listType == ListType.EVENT_LIST) {
                sheetPeekRatio = calcSheetPeekRatio(true)
            } else {
                sheetPeekRatio = calcSheetPeekRatio(false)
            }
            bottomSheet.setHalfExpandedRatio(sheetPeekRatio)
        }

        bottomSheet.state = state
        LOG.d("bottomSheet State Change bottomSheetExpand")

        // Only the first call seeds settledSheetState; afterwards the sheet callback maintains it.
        if (!firstResume) {
            settledSheetState = state
            firstResume = true
        }

        // The arrow is offered only when the sheet holds the event list and the view model has
        // events.
        binding.sheetArrowEnabled = binding.rvSheetList.adapter is EventListAdapter && viewModel.hasEventList

        // Switching lists while the sheet is open leaves it open. For example, with the event list
        // open, tapping the channel list passes isNewChannel true with half-expanded and returns
        // here without flipping the flag.
        if (isBottomSheetExpand && isNewChannel) return

        // Closing branch: the controls come back in portrait, the header is shown and the menu
        // slides down to its resting place.
        if (isBottomSheetExpand) {
            LOG.d("BottomSheet isBottomSheetExpand", resources.configuration.orientation)
            binding.sheetArrowEnabled = false
            binding.isControlVisible = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
            binding.isHeaderVisible = true
            val translate = ObjectAnimator.ofFloat(binding.layMenu, "translationY", 0f)
            translate.duration = 180
            translate.start()
            binding.isBottomSheetVisible = false
        } else {
            // Opening branch: the player controls stay for the channel list but give way to the
            // header for the event list.
            binding.isBottomSheetVisible = true
            binding.isControlVisible = listType != ListType.EVENT_LIST
            binding.isHeaderVisible = listType == ListType.EVENT_LIST
            // Lifts the menu by the sheet's share of the root. For example, root 2200 with a ratio
            // of 0.683 gives about −1503 px.
            val translate = ObjectAnimator.ofFloat(binding.layMenu, "translationY", -(binding.root.height * sheetPeekRatio))
            translate.duration = 180
            translate.start()
        }

        val params = binding.rvSheetList.layoutParams
        // The list gets the sheet height minus the drag handle, so it ends at the sheet's visible
        // top edge.
        params.height = (binding.root.height * sheetPeekRatio).toInt() - AppExtensionsKt.dimenResToPx(R.dimen.bottom_sheet_handle)
        LOG.d("bottomSheet Height 1", params.height, binding.laySheetHandle.height)
        binding.rvSheetList.layoutParams = params
        isBottomSheetExpand = !isBottomSheetExpand
    }

    private fun updatePlayerOffset(isOverlayShown: Boolean) {
        // The player sits at the top in landscape, and also in 1x1 when the overlay is hidden.
        // Otherwise it starts below the header.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || !isOverlayShown && viewModel.layoutMode == ViewGrid.VIEW_1X1) {
            binding.layPlayer.y = 0f
        } else {
            binding.layPlayer.y = AppExtensionsKt.dimenResToPx(R.dimen.header_height).toFloat()
        }
    }

    private fun refreshEventList() {
        // Clears the adapter first so that stale rows are not shown; the eventList observer fills
        // it again when the view model posts the new list.
        eventAdapter.clear()
        viewModel.refreshEvents()
    }

    /**
     * Dispatches each UI event from the view model to the adapters, the timeline, the header or
     * the popup controller. Event types that are not listed are ignored.
     */
    private suspend fun consumeEvent(event: UiEvent) {
        LOG.d("consumeEvent", Looper.myLooper() == Looper.getMainLooper())
        when (event) {
            is CalendarEvent -> {
                LOG.d("TimeLineEvent", event.calendar.time)
                // While the user is dragging the timeline, clock updates are dropped so that the
                // locator does not jump under the finger.
                if (!isTimeSeeking) binding.vTimeLine.scrollToTime(event.calendar, false)
            }

            is ItemsEvent -> {
                // The first player batch starts playback at the pushed time if one was given. For
                // example, a push time of 12:00 local in a UTC+9 zone becomes 03:00 UTC millis and
                // starts playback there.
                if (urlSchemePushStartTime > 0L) {
                    viewModel.getSelectedData().startTime.timeInMillis = toUtcMillis(urlSchemePushStartTime)
                    viewModel.playCalendar.timeInMillis = toUtcMillis(urlSchemePushStartTime)
                    updatePlayMode(PlayMode.PLAYBACK)
                    viewModel.startPlay(true)
                } else {
                    viewModel.startPlay()
                }
                viewModel.playStartTime = System.currentTimeMillis()
                viewModel.setPlaying(false, true)
                binding.vTimeLine.setLive(viewModel.playMode == PlayMode.LIVE)
                playbackAdapter.insertItem(event.items, viewModel.layoutMode)
                binding.vTimeLine.setProgressPureTime(viewModel.getSelectedData().startTime)
                binding.layPlayControl.dateText = getSelectedDateText()
                val channelInfo = viewModel.getSelectedData().channel
                binding.vHeaderBar.setTitle("${channelInfo?.device?.name}_${viewModel.getSelectedData().channel?.channelName}")
                // The timeline stays disabled until a TimestampEvent reports that it has loaded.
                binding.vTimeLine.isEnabled = false
            }

            is SizeEvent -> playbackAdapter.swapItems(event.width, event.height)

            is ItemPositionEvent -> playbackAdapter.replaceItem(event.item, event.position, viewModel.layoutMode)

            is ItemUpdateEvent -> {
                playbackAdapter.updateItem(event.item, event.updateType)
                // The date picker is enabled only while the selected player is connected.
                if (event.item == viewModel.getSelectedData()) {
                    binding.layPlayControl.layDateSelect.isEnabled = event.item.status != PlayerStatus.NotConnectedStatus.INSTANCE
                }
            }

            is ResultsEvent -> playerDialog.showOptionList(DialogType.DIALOG_PROFILE, event.results)

            is TimestampEvent -> {
                val data = viewModel.getSelectedData()
                LOG.d("TimeLineLoadingEvent", event.timestamp, data.isTimeLineLoaded)
                // The loading indicator and the timeline's enabled state both follow
                // isTimeLineLoaded of the selected player.
                binding.isTimeLineLoading = !data.isTimeLineLoaded
                binding.vTimeLine.isEnabled = data.isTimeLineLoaded
            }

            is FileInfoEvent -> {
                // The timestamp field is passed as the lookup key for a player; if no player
                // matches, the event is dropped.
                val data = viewModel.findItemById(event.timestamp)
                if (data != null) {
                    LOG.d("TimeLineDstSetEvent", event.timestamp, event.title, data.isDst)
                    if (event.path != null && event.title != null) {
                        binding.vTimeLine.setDstRange(event.path, event.title)
                    } else {
                        binding.vTimeLine.clearDstRange()
                    }
                    val inDstRange = binding.vTimeLine.isInDstRange()
                    binding.isDstRange = inDstRange
                    binding.laySheetMenu.tvDst.text = getString(if (data.isDst) R.string.lang_before_dst_end else R.string.lang_after_dst_end)
                    // When the timeline sits at a DST start while the player is not in DST, or at
                    // a DST end while it is, the view model's DST flag is flipped.
                    if (binding.vTimeLine.isDstStart() && !data.isDst || binding.vTimeLine.isDstEnd() && data.isDst) {
                        viewModel.setDst(!data.isDst)
                    }
                }
            }

            is ModeEvent -> onHeaderLayoutClick(event.mode)

            is TimeEvent -> {
                // The more-options popup is refreshed only when it is open and the event carries
                // the selected channel's id.
                if (playerDialog.morePopupOpen) {
                    val channelInfo = viewModel.getSelectedData().channel
                    if (channelInfo != null && event.time == channelInfo.channelId) {
                        LOG.d("InitAttributeEvent", event.time)
                        playerDialog.bindPopupValues()
                    }
                }
            }

            is EnabledEvent -> viewModel.setPlaying(false, event.isEnabled)

            is StopEvent -> viewModel.setPlaying(true, true)

            is DeviceEvent -> playerDialog.showAlreadyLoginDialog(event.device)

            is ShowDialogEvent -> playerDialog.showDialog(event.dialogType)

            is TypeEvent -> playerDialog.showListDialog(event.type)

            is IndexEvent -> showMessageDialog(event.index, false)

            is DialogTypeEvent -> playerDialog.dismissDialog(event.dialogType)

            is MessageEvent -> showToast(event.message)

            is SaveFileEvent -> {
                // An overwrite event with a non-zero value completes the export: the bar is filled
                // to 100, the export dialog is closed, export mode is left and the done dialog is
                // shown. Other events only move the bar.
                if (event.isOverwrite) {
                    if (event.quality != 0) {
                        playerDialog.updateExportProgress(100, (event.size / 1000f).toInt())
                        playerDialog.dismissDialog(DialogType.DIALOG_EXPORT)
                        onClickExportCancel()
                        playerDialog.showExportDone(event.outFileName)
                    }
                } else {
                    // Size is divided by 1000 and truncated; for example, 2,500,000 becomes 2500.
                    playerDialog.updateExportProgress(event.quality, (event.size / 1000f).toInt())
                }
            }

            is NamedTimeEvent -> {
                // Broadcasts the thumbnail path under the channel id, so that other screens can
                // update the thumbnail without a direct reference to this activity.
                val intent = Intent(ServerCommand.UPDATE_THUMBNAILS.command)
                intent.putExtra("CHANNEL_ID", event.time)
                intent.putExtra("THUMBNAIL_PATH", event.name)
                context.sendBroadcast(intent)
            }

            is CancelEvent -> refreshEventList()

            is RefreshEvent -> {
                // Fires once, and only when more than four players are loaded. Larger grids are
                // cut back to 2x2, and the header offers at most the 2x2 choice.
                if (!pushDialogFlag2.get() && playbackAdapter.itemCount > 4) {
                    pushDialogFlag2.set(true)
                    showToast(AppExtensionsKt.getStringFromRes(R.string.lang_connected_p2p))
                    if (viewModel.layoutMode.size > 2) {
                        val layout = ViewGrid.VIEW_2X2
                        onHeaderLayoutClick(layout)
                        // Stored after the call on purpose: onHeaderLayoutClick compares against
                        // layoutMode before it launches its work, so assigning first would turn
                        // the call into a no-op.
                        viewModel.layoutMode = layout
                    }
                    binding.vHeaderBar.setLayoutCount(ViewGrid.VIEW_2X2.size)
                    binding.vHeaderBar.setSelectLayout(viewModel.layoutMode.size)
                }
            }

            is StartEvent -> {
                // Same as the branch above, but for the relay connection; this guard is reset on
                // page selection, so the toast can appear again after paging.
                if (!pushDialogFlag.get() && playbackAdapter.itemCount > 4) {
                    pushDialogFlag.set(true)
                    showToast(AppExtensionsKt.getStringFromRes(R.string.lang_connected_relay))
                    if (viewModel.layoutMode.size > 2) {
                        val layout = ViewGrid.VIEW_2X2
                        onHeaderLayoutClick(layout)
                        viewModel.layoutMode = layout
                    }
                    binding.vHeaderBar.setLayoutCount(ViewGrid.VIEW_2X2.size)
                    binding.vHeaderBar.setSelectLayout(viewModel.layoutMode.size)
                }
            }
        }
    }

    private fun showGuideTooltip() {
        val preferences = AppPreferences
        // The preference is set at once, before the tooltip appears. Leaving the screen within the
        // 500 ms delay therefore still counts the guide as shown.
        if (!preferences.isGuideShown()) {
            // The delay gives the timeline and the sheet menu time to lay out before the tooltips
            // are anchored to them.
            CoroutineScope(Dispatchers.Main).launch {
                delay(500L)
                val tooltips = TimelineTooltips()
                tooltips.createTimelineTooltip(context, binding.vTimeLine, listOf(binding.layTimeLineGuide))
                tooltips.createChannelListTooltip(context, binding.laySheetMenu.layBtnContainer, listOf())
                tooltips.showTimelineTooltips()
            }
            preferences.setGuideShown(true)
        }
    }

    private fun restoreSystemUi() {
        window.decorView.systemUiVisibility = 1280
    }

    private fun handleDecodedFrame(event: BaseEvent) {
        // Runs on the IO dispatcher from frameFlow; frames are pushed to the dewarping view only
        // as range events and only in fisheye mode.
        if (event is RangeEvent && viewModel.displayMode == LensMode.FISHEYE) {
            val view = binding.layFisheye.vDewarping
            view.pushDecodedFrame(event.values, event.start, event.end)
        }
    }

    /**
     * Must run before any use of playerDialog, bottomSheet or playerListGridManager. It builds the
     * sheet callbacks, picks the header layout choices, sets up both recyclers and finally applies
     * the orientation layout.
     */
    private fun initPlayerGrid(channelCount: Int) {
        playerDialog = PlayPopupController(this, viewModel)
        binding.sheet.isNestedScrollingEnabled = true
        bottomSheet = BottomSheetBehavior.from<View>(binding.sheet)
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(sheet: View, slideOffset: Float) {
                LOG.d("onSlide", slideOffset, settledSheetState, sheetPeekRatio)
                // Matches a settle that starts from the expanded state and is still at or above
                // the peek ratio. If a drag caused it, the sheet is sent to half height.
                if (settledSheetState == BottomSheetBehavior.STATE_EXPANDED && currentSheetState == BottomSheetBehavior.STATE_SETTLING
                    && slideOffset in sheetPeekRatio..1.0f
                ) {
                    // A drag released from the expanded state settles at half height
                    if (isSheetSettling) {
                        bottomSheet.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                        LOG.d("bottomSheet State Change slide")
                        binding.isHeaderVisible = listType == ListType.EVENT_LIST
                    }
                } else if (slideOffset in 0f..sheetPeekRatio) {
                    // While the sheet is below the peek ratio, the menu is placed by hand. If
                    // sheetPeekRatio is still -1, the range 0..-1 is empty and this branch never
                    // runs.
                    if (listType == ListType.EVENT_LIST) {
                        LOG.d("bottom sheet test", ViewUtils.getScreenHeight(true), ViewUtils.getScreenHeight(false),
                            ViewUtils.getNavigationBarHeight(), binding.root.height, binding.sheet.height, slideOffset, binding.layMenu.height)
                        // The threshold reduces to menu height divided by root height; for
                        // example, 120/2200 ≈ 0.055. Below it the menu is pinned at the bottom
                        // with the controls shown; above it the menu rides on the sheet's top
                        // edge.
                        if (slideOffset <= 1 - (binding.root.height - AppExtensionsKt.dimenResToPx(R.dimen.lay_sheet_menu_height)).toFloat() / binding.root.height) {
                            binding.isControlVisible = true
                            binding.layMenu.y = (binding.root.height - binding.layMenu.height).toFloat()
                        } else {
                            binding.isControlVisible = false
                            binding.layMenu.y = binding.sheet.top.toFloat() - binding.layMenu.height
                        }
                        binding.isHeaderVisible = true
                    } else {
                        binding.isHeaderVisible = true
                        binding.layMenu.y = (binding.root.height - binding.layMenu.height).toFloat()
                    }
                    binding.sheetArrowEnabled = false
                }
            }

            override fun onStateChanged(sheet: View, newState: Int) {
                LOG.d("BottomSheetCallback", newState)
                val params = binding.rvSheetList.layoutParams
                currentSheetState = newState

                // Each stable state sets the list height, scroll nesting, arrow direction and
                // header clickability. Only expanded, hidden and half-expanded update
                // settledSheetState.
                when (newState) {
                    // Marks a user drag, so that onSlide may redirect the settle that follows.
                    BottomSheetBehavior.STATE_DRAGGING -> isSheetSettling = true
                    // The list grows to full height during a settle, so that it is already tall
                    // enough if the sheet lands expanded.
                    BottomSheetBehavior.STATE_SETTLING -> {
                        params.height = binding.root.height - AppExtensionsKt.dimenResToPx(R.dimen.bottom_sheet_handle)
                        binding.rvSheetList.layoutParams = params
                        binding.vHeaderBar.setClickEnable(true)
                    }
                    // When expanded, nested scrolling is turned off and header clicks are
                    // disabled.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        with(ViewUtils) { binding.btnSheetArrow.rotateArrowUp() }
                        settledSheetState = newState
                        binding.sheet.isNestedScrollingEnabled = false
                        params.height = binding.root.height - AppExtensionsKt.dimenResToPx(R.dimen.bottom_sheet_handle)
                        binding.rvSheetList.layoutParams = params
                        isSheetSettling = false
                        binding.sheetArrowEnabled = listType == ListType.EVENT_LIST && viewModel.hasEventList
                        binding.vHeaderBar.setClickEnable(false)
                    }
                    // A swipe-away clears isBottomSheetExpand here, so the next sheet button press
                    // opens the sheet again.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        settledSheetState = newState
                        isBottomSheetExpand = false
                        binding.sheetArrowEnabled = false
                        binding.isControlVisible = context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                        isSheetSettling = false
                        with(ViewUtils) { binding.btnSheetArrow.rotateArrowDown() }
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        // The arrow is turned down only when coming from a visible state; opening
                        // from hidden leaves it as it is.
                        if (settledSheetState != BottomSheetBehavior.STATE_HIDDEN) {
                            with(ViewUtils) { binding.btnSheetArrow.rotateArrowDown() }
                        }
                        settledSheetState = newState
                        binding.sheet.isNestedScrollingEnabled = true
                        params.height = (binding.root.height * sheetPeekRatio).toInt() - AppExtensionsKt.dimenResToPx(R.dimen.bottom_sheet_handle)
                        binding.rvSheetList.layoutParams = params
                        binding.isControlVisible = listType != ListType.EVENT_LIST
                        isSheetSettling = false
                        binding.sheetArrowEnabled = listType == ListType.EVENT_LIST && viewModel.hasEventList
                    }
                }
            }
        })

        // A single channel uses 1x1 and stores it. More than four channels without a large group
        // use 3x3 up to nine channels and 4x4 beyond that; everything else uses 2x2. For example,
        // 6 channels give 3x3 and 12 give 4x4. Apart from 1x1, only the header's choices are set
        // here.
        val layout: ViewGrid
        if (channelCount == 1) {
            layout = ViewGrid.VIEW_1X1
            viewModel.layoutMode = layout
        } else if (channelCount > 4 && !DeviceChannelRegistry.hasLargeGroup()) {
            if (channelCount <= 9) {
                layout = ViewGrid.VIEW_3X3
            } else {
                layout = ViewGrid.VIEW_4X4
            }
        } else {
            layout = ViewGrid.VIEW_2X2
        }
        binding.vHeaderBar.setLayoutCount(layout.size)

        binding.vHeaderBar.setButtonCallback(this)
        binding.vHeaderBar.setSelectLayout(viewModel.layoutMode.size)

        binding.rvSheetList.layoutManager = gridLayoutManager
        binding.rvSheetList.adapter = channelAdapter

        // The third argument and the speed and offset set below are passed as they stand.
        playerListGridManager = PagerGridLayoutManager(viewModel.layoutMode.size, viewModel.layoutMode.size, 0)
        playerListGridManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPagerScrollStart() {
                LOG.d("onPagerScrollStart")
                pagerScrolling = false
            }

            override fun onPagerIndexSelected(pageIndex: Int, adapterPosition: Int) {
                LOG.d("onPagerIndexSelected", pageIndex, adapterPosition)
                pushDialogFlag.set(false)
                // Negative positions are clamped to 0 before the page is selected. Each selection
                // resets the relay-toast guard.
                var finalAdapterPosition = adapterPosition
                if (adapterPosition < 0) finalAdapterPosition = 0
                MainScope().launch {
                    viewModel.selectPage(finalAdapterPosition)
                }
            }

            // Records the page count; the adapter refresh runs on the main scope after
            // pagerCountChanged.
            override fun onPagerCountChanged(pageSize: Int) {
                viewModel.pagerCount = pageSize
                LOG.d("onPagerCountChanged", viewModel.playIndex + 1, pageSize)
                MainScope().launch {
                    pagerCountChanged(this@PlayActivity)
                    playbackAdapter.notifyDataSetChanged()
                }
            }
        })

        // Tracks only user scrolls of the event list. Dragging cancels any pending reset, and
        // going idle clears the flag after one second.
        binding.rvSheetList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (listType != ListType.EVENT_LIST) return
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mainHandler.postDelayed({
                            recyclerScrolling = false
                        }, 1000L)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        recyclerScrolling = true
                        mainHandler.removeCallbacksAndMessages(null)
                    }
                }
            }
        })

        playerListGridManager.setScrollSpeed(50f)
        playerListGridManager.setPageOffset(100)
        binding.rvPlayerList.layoutManager = playerListGridManager
        binding.rvPlayerList.adapter = playbackAdapter
        binding.rvPlayerList.setHasFixedSize(true)
        // Caches one page of tiles; for example, 3x3 keeps 9 item views.
        binding.rvPlayerList.setItemViewCacheSize(viewModel.layoutMode.size * viewModel.layoutMode.size)

        binding.vTimeLine.setLocatorListener(this)
        binding.vExportSelect.setSelectorListener(this)
        // These run last because applyLayoutForOrientation uses playerDialog, which was created at
        // the top of this method.
        setupOrientationListener()
        applyLayoutForOrientation(binding.root.context.resources.configuration)
    }

    private fun scrollToSelectedEvent() {
        val data = viewModel.getSelectedData()
        // Scrolls only when updateSelection reports true, and only when the adapter holds a valid
        // position (not -1).
        if (eventAdapter.updateSelection(data.startTime, data.isDst)) {
            val index = eventAdapter.selectedPosition
            eventAdapter.select(index)
            if (index != -1) {
                linearLayoutManager.scrollToPositionWithOffset(index, 0)
            }
        }
    }

    /**
     * Releases the dewarping view and detaches it from its parent; fisheyeMode attaches it again.
     * The radio groups are reset to ceiling and quad for the next entry.
     */
    fun closeFisheyeMode() {
        LOG.d("fisheyeModeClose")
        viewModel.setFisheyeMode(false)
        binding.layFisheye.vDewarping.releaseView()
        (binding.layFisheye.root as ViewGroup).removeView(binding.layFisheye.vDewarping)
        binding.layFisheye.rbTypeCeiling.isChecked = true
        binding.layFisheye.rbModeQuad.isChecked = true
        binding.isFisheyeVisible = false
        binding.isFisheyeMenuVisible = false
    }

    /**
     * Returns the fraction of root height the sheet occupies at half height: the area below the
     * 16:9 video and header, extended by part of the sheet menu. For example, width 1080, header
     * 150 and sheet menu 120 give channels 1 − (757 − 60)/2200 ≈ 0.683; with layMenu 200, events
     * give 1 − (957 − 120)/2200 ≈ 0.620.
     */
    private fun calcSheetPeekRatio(isEventList: Boolean): Float {
        val ratio: Float
        val top: Int
        val menuHeight: Int
        if (isEventList) {
            ratio = 1f
            top = binding.root.width * 9 / 16 + AppExtensionsKt.dimenResToPx(R.dimen.header_height) + binding.layMenu.height
            menuHeight = AppExtensionsKt.dimenResToPx(R.dimen.lay_sheet_menu_height)
        } else {
            ratio = 1f
            top = binding.root.width * 9 / 16 + AppExtensionsKt.dimenResToPx(R.dimen.header_height)
            menuHeight = AppExtensionsKt.dimenResToPx(R.dimen.lay_sheet_menu_height) / 2
        }
        // Integer division truncates the 16:9 height, so 1080 × 9 / 16 gives 607, not 607.5.
        return ratio - (top - menuHeight).toFloat() / binding.root.height
    }

    /**
     * Subtracts the default zone's raw offset, which excludes any daylight-saving shift. For
     * example, in a UTC+9 zone 32,400,000 ms are taken off.
     */
    private fun toUtcMillis(time: Long): Long {
        return time - TimeZone.getDefault().rawOffset
    }

    /**
     * The flag value chosen depends only on the dark-mode preference.
     */
    private fun applyFullscreenUi() {
        val decorView = window.decorView
        decorView.systemUiVisibility = if (AppPreferences.isDarkMode()) 3846 else 11782
    }

    /**
     * Counts channel swaps separately for live and for playback.
     */
    override fun itemClickSwapChannel(channelData: ChannelDataModel) {
        LOG.d("itemClickSwapChannel")
        binding.vTimeLine.clearEvents()
        viewModel.swapChannel(channelData)
        if (viewModel.playMode == PlayMode.LIVE) {
            ++viewModel.liveSwapCount
        } else {
            ++viewModel.playbackSwapCount
        }
    }

    /**
     * Option order is before-DST-end, then after-DST-end.
     */
    fun onClickDstSelect() {
        val items = listOf(AppExtensionsKt.getStringFromRes(R.string.lang_before_dst_end), AppExtensionsKt.getStringFromRes(R.string.lang_after_dst_end))
        playerDialog.showOptionList(DialogType.DIALOG_DST_SELECT, items)
    }

    /**
     * Each tap adds 10 seconds and restarts a one-second wait. For example, three quick taps show
     * −30 and then seek by −30. A pending forward seek is cancelled and cleared, so only one
     * direction is ever pending.
     */
    fun onClickRewind() {
        binding.isRewindVisible = true
        rewindInterval++
        binding.rewindText = "-" + rewindInterval * 10 + AppExtensionsKt.getStringFromRes(R.string.lang_seconds)
        rewindTimer.cancel()
        forwardTimer.cancel()
        forwardInterval = 0
        binding.isForwardVisible = false
        // A fresh Timer is needed because the old one was cancelled above.
        rewindTimer = Timer()
        // Taps within one second are summed into a single seek
        rewindTimer.schedule(object : TimerTask() {
            override fun run() {
                binding.isRewindVisible = false
                viewModel.seekBy(-(rewindInterval * 10))
                rewindInterval = 0
            }
        }, 1000L)
    }

    /**
     * Ignores the current layout. Otherwise, on the main scope it resizes the pager, updates the
     * adapter and view model, scrolls to the page that holds the play index, re-applies the
     * orientation layout and stops any recording or microphone.
     */
    override fun onHeaderLayoutClick(mode: ViewGrid) {
        LOG.d("onHeaderLayoutClick", mode.size)
        if (viewModel.layoutMode != mode) {
            MainScope().launch {
                pagerScrolling = true
                binding.vHeaderBar.setSelectLayout(mode.size)
                playerListGridManager.setRows(mode.size)
                playerListGridManager.setColumns(mode.size)
                playbackAdapter.updateLayoutMode(mode, viewModel.firstChannel)
                viewModel.changeLayoutMode(mode)
                // The play index is recomputed for the new layout before scrolling, so the pager
                // lands on the page that contains it.
                viewModel.playIndex = viewModel.indexForLayout(mode)
                LOG.d("onHeaderLayoutClick", mode.size, viewModel.playIndex, viewModel.indexForLayout(mode))
                playerListGridManager.scrollToPage(viewModel.playIndex)
                val configuration = binding.root.context.resources.configuration
                applyLayoutForOrientation(configuration)
                if (viewModel.isRecording) {
                    LOG.d("Stop Recording click more")
                    viewModel.stopRecording()
                }
                if (viewModel.isMicOn) viewModel.stopMic()
            }
        }
    }

    /**
     * Toggles between expanded and half height; any other state, hidden included, goes to
     * expanded.
     */
    fun onClickBottomSheetArrow() {
        if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        } else {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
        LOG.d("bottomSheet State Change onClickBottomSheetArrow")
    }

    fun onClickBottomSheetClose() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        LOG.d("bottomSheet State Change onClickBottomSheetClose")
    }

    override fun onFullScreenClick() {
        setLandscape(true)
    }

    fun onClickCalendar() {
        playerDialog.showCalendarPopup()
    }

    fun onClickLayoutList() {
        binding.vHeaderBar.animateLayout(viewModel.layoutMode.size, true)
    }

    /**
     * Forces the opposite orientation. The orientation listener releases it back to the sensor
     * when the device is next physically turned the other way.
     */
    fun onClickRotate() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onSingleTap() {
        onHeaderLayoutTap()
    }

    fun setLandscape(isLandscape: Boolean) {
        requestedOrientation = if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Tapping the list that is already open closes the sheet; tapping the other list switches the
     * adapter and keeps or opens the sheet at half height.
     */
    fun onClickChannelList() {
        val isChanged = listType != ListType.CHANNEL_LIST
        if (isChanged) {
            binding.rvSheetList.adapter = channelAdapter
            binding.rvSheetList.layoutManager = gridLayoutManager
            gridLayoutManager.spanCount = 3
            listType = ListType.CHANNEL_LIST
        }
        binding.tvSheetTitle.text = viewModel.getSelectedData().channel?.device?.name ?: ""
        binding.sheetArrowEnabled = false
        binding.isNoEvent = false
        // Hidden only when the sheet is open and the same list was tapped again; every other case
        // requests half-expanded.
        updateBottomSheet(isChanged, if (isBottomSheetExpand && !isChanged) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    /**
     * Switches to playback at the tapped event and moves the timeline to its start time. The DST
     * flag of the selected player is then aligned with the event.
     */
    override fun itemClickEvent(eventData: EventListAdapter.EventData) {
        LOG.d("itemClickEvent", eventData)
        viewModel.actionPoint = EntryPoint.EVENT_LIST.point
        ++viewModel.eventClickCount
        updatePlayMode(PlayMode.PLAYBACK)
        viewModel.playEvent(eventData)
        binding.vTimeLine.setProgressPureTime(AppExtensionsKt.parseDateTime(eventData.timelineData.startTime, null))

        val selectedData = viewModel.getSelectedData()
        // After the first match the flags are equal, so onDstChanged runs at most once per tap.
        for (player in viewModel.playerList) {
            if (selectedData.channel?.deviceId == player.channel?.deviceId && selectedData.isDst != eventData.isDst) {
                selectedData.isDst = eventData.isDst
                onDstChanged(selectedData.isDst)
            }
        }
    }

    /**
     * Reads the push and entry extras, returns to MainActivity when no channels are registered,
     * and otherwise builds the grid, starts the players and wires up every observer and flow.
     */
    override fun initUi() {
        val intentBundle = intent.extras
        if (intentBundle != null) {
            // Missing extras fall back to defaults: 0 for the numbers, an empty title and the
            // device-list entry point.
            urlSchemePushStartTime = intentBundle.getLong("PUSH_START_TIME", 0L)
            urlSchemePushDst = intentBundle.getInt("PUSH_DST", 0)
            urlSchemePushOverlap = intentBundle.getInt("PUSH_OVERLAP_ID", 0)
            title = intentBundle.getString("PLAY_TITLE", "")
            urlSchemePushType = intentBundle.getSerializable("PUSH_EVENT_TYPE") as LegacyEventType?
            viewModel.entryPoint = intentBundle.getString("PLAY_ENTRY_POINT", EntryPoint.DEVICE_LIST.point)
            viewModel.playEntryPoint = viewModel.entryPoint
            val pushType = urlSchemePushType
            if (pushType != null) {
                viewModel.actionPoint = "push" + pushType.code
            }
            // The push start time also picks the entry point: -1 for a live push, positive for a
            // playback push.
            if (urlSchemePushStartTime == -1L) {
                viewModel.playEntryPoint = EntryPoint.PUSH_LIST_LIVE.point
            } else if (urlSchemePushStartTime > 0L) {
                viewModel.playEntryPoint = EntryPoint.PUSH_LIST_PLAYBACK.point
            }
        }
        LOG.d("PLAY TIME", intentBundle, urlSchemePushStartTime, urlSchemePushDst, urlSchemePushOverlap, viewModel.entryPoint)

        val list = DeviceChannelRegistry.getChannelMap().values.toList()
        // Returning here leaves initPlayerGrid uncalled, so its lateinit fields stay unset.
        if (list.isEmpty()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        // The grid and sheet must exist before initPlayers, whose events reach playbackAdapter and
        // playerDialog.
        initPlayerGrid(list.size)
        viewModel.initPlayers(list, urlSchemePushStartTime)

        viewModel.channelList.observe(this) {
            channelAdapter.updateItem(it)
        }
        // An empty list clears the adapter before updateList. The no-event flag and the arrow are
        // touched only while the event list is showing.
        viewModel.eventList.observe(this) {
            if (it.isEmpty()) eventAdapter.clear()
            if (listType == ListType.EVENT_LIST) {
                binding.isNoEvent = it.size == 0
                binding.sheetArrowEnabled = isBottomSheetExpand && viewModel.hasEventList
            }
            eventAdapter.updateList(it)
            scrollToSelectedEvent()
        }
        // Each pair carries the timeline data first and the filter types second.
        viewModel.timeLineList.observe(this) {
            LOG.d("observe timeLineList", Looper.myLooper() == Looper.getMainLooper())
            binding.vTimeLine.setTimeLine(it.first)
            binding.vTimeLine.setFilterTypes(it.second)
            binding.vTimeLine.invalidate()
        }
        // The first value of playState is whether playback is running: the button shows pause
        // while playing and play otherwise.
        viewModel.playState.observe(this) {
            val drawableRes = if (it.first) R.drawable.selector_playbtn_pause else R.drawable.selector_playbtn_play
            binding.layPlayControl.btnPlay.background = AppExtensionsKt.getDrawableCompat(drawableRes, binding.root.context)
        }

        // UI events are collected on lifecycleScope, so consumeEvent runs on the main thread;
        // decoded frames are collected on the IO dispatcher within the lifecycle scope.
        viewModel.eventFlow.onEach { event -> consumeEvent(event) }.launchIn(lifecycleScope)
        viewModel.frameFlow.onEach { data -> handleDecodedFrame(data) }.launchIn(CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO))

        // Default flags for the first binding pass: overlay and header shown, timeline loading,
        // and every mode panel hidden.
        binding.activity = this
        binding.layPlayControl.isPlayback = false
        binding.laySheetMenu.isPlayback = false
        binding.isNoEvent = false
        binding.sheetArrowEnabled = false
        binding.isFisheyeVisible = false
        binding.isOverlayVisible = true
        binding.isPtzVisible = false
        binding.isHeaderVisible = true
        binding.isTimeLineLoading = true
        binding.isRewindVisible = false
        binding.isForwardVisible = false
        showGuideTooltip()
    }

    fun onClickEventList() {
        val isChanged = listType != ListType.EVENT_LIST
        if (isChanged) {
            binding.rvSheetList.adapter = eventAdapter
            binding.rvSheetList.layoutManager = linearLayoutManager
            // Only the grid manager's span count changes here; onClickChannelList restores it to
            // 3.
            gridLayoutManager.spanCount = 1
            listType = ListType.EVENT_LIST
        }
        binding.tvSheetTitle.text = AppExtensionsKt.getStringFromRes(R.string.lang_event_list)
        binding.sheetArrowEnabled = true
        binding.isNoEvent = eventAdapter.itemCount == 0
        // The second assignment wins: the arrow is enabled only when the adapter already has
        // events.
        binding.sheetArrowEnabled = eventAdapter.itemCount != 0
        updateBottomSheet(isChanged, if (isBottomSheetExpand && !isChanged) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    /**
     * Leaves export mode and then requests an export for the range in the selector. On success the
     * persisted export count goes up by one and the export dialog opens.
     */
    fun onClickExport() {
        val exportSelect = binding.vExportSelect
        exportSelect.reset()
        binding.vTimeLine.setExport(false)
        binding.isExportMode = false
        MainScope().launch {
            val result = viewModel.export(binding.vExportSelect.startCalendar, binding.vExportSelect.endCalendar)
            if (result == WiseError.SUCCESS) {
                AppPreferences.exportCount += 1L
                playerDialog.showListDialog(DialogType.DIALOG_EXPORT)
            }
        }
    }

    /**
     * In landscape the controls shown for export are hidden again, and the timeline selection is
     * cleared.
     */
    fun onClickExportCancel() {
        binding.isExportMode = false
        binding.vTimeLine.setExport(false)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.isControlVisible = false
        }
        binding.vTimeLine.clearExportSelection()
    }

    fun onClickFilter() {
        playerDialog.showOptionList(DialogType.DIALOG_FILTER, ArrayList<Any>())
    }

    override fun onSelectorScrollEnd() {
        binding.vTimeLine.setExportTimeScroll(false)
    }

    /**
     * Mirror of onClickRewind: each tap adds 10 seconds. For example, two taps show 20 and then
     * seek by +20, and any pending rewind is dropped.
     */
    fun onClickForward() {
        binding.isForwardVisible = true
        forwardInterval++
        binding.forwardText = "" + forwardInterval * 10 + AppExtensionsKt.getStringFromRes(R.string.lang_seconds)
        rewindTimer.cancel()
        forwardTimer.cancel()
        rewindInterval = 0
        binding.isRewindVisible = false
        forwardTimer = Timer()
        // Taps within one second are summed into a single seek
        forwardTimer.schedule(object : TimerTask() {
            override fun run() {
                binding.isForwardVisible = false
                viewModel.seekBy(forwardInterval * 10)
                forwardInterval = 0
            }
        }, 1000L)
    }

    /**
     * Switches to live. If the play calendar lies on another day, playback is cleared and the date
     * is reset to today before the timeline scale returns to 1.
     */
    fun onClickLive() {
        updatePlayMode(PlayMode.LIVE)
        val cur = Calendar.getInstance()
        LOG.d("onClickLive", viewModel.playCalendar.time, cur.time, AppExtensionsKt.isSameDay(viewModel.playCalendar, cur))
        val data = viewModel.getSelectedData()
        val isSameDay = AppExtensionsKt.isSameDay(viewModel.playCalendar, cur)
        if (!isSameDay) {
            viewModel.clearPlayback()
            viewModel.playCalendar = cur
            data.startTime = cur
            binding.layPlayControl.dateText = getSelectedDateText()
        }
        data.scale = 1f
        binding.vTimeLine.setScale(1f)
        // The second argument is true only when the day changed above.
        viewModel.startLive(true, !isSameDay)
    }

    override fun onTimeSelectClick() {
        playerDialog.showListDialog(DialogType.DIALOG_TIME_SELECT)
    }

    /**
     * Stops audio, recording and the microphone before the more-options menu opens, picks the live
     * or playback menu, and leaves export mode.
     */
    fun onClickMore() {
        if (viewModel.isSoundEnabled()) {
            viewModel.stopAudio()
        }
        if (viewModel.isRecording) {
            LOG.d("Stop Recording click more")
            viewModel.stopRecording()
        }
        if (viewModel.isMicOn) viewModel.stopMic()
        if (viewModel.playMode == PlayMode.LIVE) {
            playerDialog.showListDialog(DialogType.DIALOG_MORE_LIVE)
        } else {
            playerDialog.showListDialog(DialogType.DIALOG_MORE_PLAYBACK)
        }
        binding.isExportMode = false
        binding.vTimeLine.setExport(false)
    }

    /**
     * Toggles between play and pause for the current mode. In live mode, with the timeline moved
     * off live, it starts playback from the play calendar instead.
     */
    fun onClickPlay() {
        LOG.d("onClickPlay", timelineScrolling, isTimeSeeking)
        MainScope().launch {
            if (viewModel.playMode == PlayMode.LIVE) {
                val data = viewModel.getSelectedData()
                if (!binding.vTimeLine.isLive()) {
                    viewModel.setPlaying(true, true)
                    updatePlayMode(PlayMode.PLAYBACK)
                    viewModel.startPlayback(calendar = viewModel.playCalendar, time = System.currentTimeMillis())
                } else if (viewModel.playState.value?.first != true) {
                    // A live restart is skipped while the selected player is not connected.
                    if (data.status != PlayerStatus.NotConnectedStatus.INSTANCE) {
                        viewModel.setPlaying(true, true)
                        viewModel.startLive(false, false)
                    }
                } else {
                    viewModel.setPlaying(false, true)
                    viewModel.pause()
                }
            } else {
                if (viewModel.playState.value?.first != true) {
                    LOG.d("onClickPlay Start")
                    viewModel.setPlaying(true, true)
                    viewModel.startPlayback(calendar = viewModel.playCalendar, time = System.currentTimeMillis())
                } else {
                    LOG.d("onClickPlay Pause")
                    viewModel.setPlaying(false, true)
                    viewModel.pause()
                }
            }
            // Pressing play always ends the seek state, so clock updates move the timeline again.
            isTimeSeeking = false
        }
    }

    /**
     * Toggles one tile between 1x1 and the layout it came from; taps beyond the visible players
     * are ignored.
     */
    override fun onItemDoubleTap(position: Int) {
        if (position >= viewModel.visiblePlayers.size) return

        if (viewModel.layoutMode != ViewGrid.VIEW_1X1) {
            previousLayout = viewModel.layoutMode
            onHeaderLayoutClick(ViewGrid.VIEW_1X1)
        } else {
            onHeaderLayoutClick(previousLayout)
        }
    }

    fun onClickPlayerArea() {
        onHeaderLayoutTap()
    }

    fun onPreset() {
        MainScope().launch {
            val presetList = viewModel.getPresetList()
            if (presetList.size == 0) {
                showToast(AppExtensionsKt.getStringFromRes(R.string.lang_empty_preset))
            } else {
                playerDialog.showOptionList(DialogType.DIALOG_PRESET, presetList)
            }
        }
    }

    /**
     * Sends a PTZ vector on press (pan, tilt, zoom; diagonals combine pan and tilt) and a stop on
     * release or cancel. Focus buttons use the focus command instead. Nothing happens outside PTZ
     * mode.
     */
    fun onPtzControl(view: View, event: MotionEvent): Boolean {
        if (viewModel.displayMode == LensMode.PTZ) {
            val ptz = binding.layPtz
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.isPressed = true
                    LOG.d("onPtzControl", view.id)
                    when (view.id) {
                        ptz.btnNear.id -> viewModel.controlFocus(ZoomCommand.NEAR)
                        ptz.btnFar.id -> viewModel.controlFocus(ZoomCommand.FAR)
                        ptz.ivZoomIn.id, ptz.btnZoomIn.id -> viewModel.movePtz(0, 0, 4)
                        ptz.ivZoomOut.id, ptz.btnZoomOut.id -> viewModel.movePtz(0, 0, -4)
                        ptz.layPtzPan.btnUp.id -> viewModel.movePtz(0, 3, 0)
                        ptz.layPtzPan.btnDown.id -> viewModel.movePtz(0, -3, 0)
                        ptz.layPtzPan.btnLeft.id -> viewModel.movePtz(-3, 0, 0)
                        ptz.layPtzPan.btnRight.id -> viewModel.movePtz(3, 0, 0)
                        ptz.layPtzPan.btnLeftUp.id -> viewModel.movePtz(-3, 3, 0)
                        ptz.layPtzPan.btnLeftDown.id -> viewModel.movePtz(-3, -3, 0)
                        ptz.layPtzPan.btnRightUp.id -> viewModel.movePtz(3, 3, 0)
                        ptz.layPtzPan.btnRightDown.id -> viewModel.movePtz(3, -3, 0)
                    }
                }

                // Release or cancel sends a zero vector for movement and zoom buttons, and a focus
                // stop for the near and far buttons.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.isPressed = false
                    if (view.id != ptz.btnNear.id && view.id != ptz.btnFar.id) {
                        viewModel.movePtz(0, 0, 0)
                    } else {
                        viewModel.controlFocus(ZoomCommand.STOP)
                    }
                }
            }
        }
        // Returning false leaves the touch to the view's own handling, such as the pressed state
        // and click.
        return false
    }

    /**
     * Flips the flag from the view model's value, persists it, and redraws every tile.
     */
    fun onClickInfo() {
        AppPreferences.showInfo = !viewModel.showInfo
        viewModel.showInfo = AppPreferences.showInfo
        playbackAdapter.notifyDataSetChanged()
    }

    /**
     * Enters PTZ mode: paging is disabled, the PTZ panel is loaded with the current levels, and
     * the grid is reduced to 1x1 after remembering the previous layout.
     */
    fun onClickPtz() {
        playerListGridManager.setScrollEnabled(false)
        binding.isPtzVisible = true
        viewModel.displayMode = LensMode.PTZ
        binding.layPtz.zoomLevel = viewModel.zoomLevel
        binding.layPtz.focusLevel = viewModel.focusLevel
        binding.layPtz.irisLevel = viewModel.irisLevel

        val data = viewModel.getSelectedData()
        data.isPtzActive = viewModel.isPtzAvailable
        // The speed is set to 1 for a live player and -1 otherwise.
        data.speed = if (data.isLive) 1f else -1f
        playbackAdapter.setPtzMode(true)

        // Saved before switching to 1x1, so that exitPtzMode can return to the grid the user had.
        ptzPreviousLayout = viewModel.layoutMode
        LOG.d("ptzMode", ptzPreviousLayout.name)
        playbackAdapter.updateItem(data, DisplayMode.PTZ)

        if (viewModel.layoutMode != ViewGrid.VIEW_1X1) {
            onHeaderLayoutClick(ViewGrid.VIEW_1X1)
        }
        // The close button is rebound on each entry and calls exitPtzMode.
        binding.layPtz.btnPtzClose.setOnClickListener { exitPtzMode() }
    }

    /**
     * Fetches the alarm outputs; an empty list shows a toast instead of the dialog.
     */
    fun alarm() {
        MainScope().launch {
            val alarmList = viewModel.getAlarmList()
            if (alarmList.size == 0) {
                showToast(AppExtensionsKt.getStringFromRes(R.string.lang_empty_alarm))
            } else {
                playerDialog.showOptionList(DialogType.DIALOG_ALARMOUT, alarmList)
            }
        }
    }

    /**
     * Updates the DST range flag and label from the timeline and reloads the event list for the
     * new DST side.
     */
    fun onDstChanged(dst: Boolean) {
        LOG.d("DST SelectTime Btn", dst, binding.vTimeLine.isDstStart(), binding.vTimeLine.isDstEnd())
        val dstRange = binding.vTimeLine.isInDstRange()
        binding.isDstRange = dstRange
        binding.laySheetMenu.tvDst.text = getString(if (dst) R.string.lang_before_dst_end else R.string.lang_after_dst_end)
        refreshEventList()
    }

    fun refreshProgressTime() {
        binding.vTimeLine.setProgressPureTime(viewModel.playCalendar)
    }

    /**
     * In normal mode it fades the overlay in or out and moves the player. In fisheye mode it
     * toggles the fisheye menu. In PTZ mode it toggles the PTZ panel.
     */
    override fun onHeaderLayoutTap() {
        LOG.d("onHeaderLayoutTap", binding.isOverlayVisible)
        if (viewModel.displayMode == LensMode.NORMAL) {
            val animation = AnimationUtils.loadAnimation(
                context,
                if (binding.isOverlayVisible) R.anim.fade_out_player else R.anim.fade_in_player
            )
            binding.layMenu.startAnimation(animation)
            binding.isOverlayVisible = !binding.isOverlayVisible
            updatePlayerOffset(binding.isOverlayVisible)
            playbackAdapter.setHeaderShown(binding.isOverlayVisible)
        } else if (viewModel.displayMode == LensMode.FISHEYE) {
            // Fisheye mode hides both the overlay and the PTZ panel and only enables or disables
            // the fisheye menu.
            binding.isOverlayVisible = false
            binding.isPtzVisible = false
            binding.layFisheye.layFisheyeMenu.isEnabled = !binding.layFisheye.layFisheyeMenu.isEnabled
        } else {
            // Any other display mode toggles the PTZ panel and offsets the player by its
            // visibility.
            binding.isOverlayVisible = false
            binding.isPtzVisible = !binding.isPtzVisible
            updatePlayerOffset(binding.isPtzVisible)
            playbackAdapter.setHeaderShown(binding.isPtzVisible)
        }
    }

    /**
     * Ends a timeline drag. Outside export mode, playback starts at playCalendar, which
     * onTimeLineLocate has set to the dropped position.
     */
    override fun onTimeLineScrollEnd() {
        LOG.d("onTimeLineScrollEnd")
        viewModel.actionPoint = EntryPoint.TIMELINE_SEEK.point

        isTimeSeeking = false
        // In export mode the drag only moves the selection, so playback is not restarted.
        if (binding.vTimeLine.isExport()) return

        MainScope().launch {
            // Dropping the timeline during live stops every player, switches to playback and
            // records the seek time first.
            if (viewModel.playMode == PlayMode.LIVE) {
                viewModel.stopAll()
                updatePlayMode(PlayMode.PLAYBACK)
                viewModel.seekTime = System.currentTimeMillis()
            }
            viewModel.startPlayback(calendar = viewModel.playCalendar, time = System.currentTimeMillis())
        }
    }

    /**
     * Restarts a single tile: a live reconnect in live mode, otherwise playback of that player at
     * playCalendar.
     */
    override fun itemClickPlayPause(playerDataModel: PlayerDataModel) {
        LOG.d("itemClickPlayPause")
        MainScope().launch {
            if (viewModel.playMode == PlayMode.LIVE) {
                viewModel.restartLive(playerDataModel, true)
            } else {
                viewModel.startPlayback(listOf(playerDataModel), viewModel.playCalendar, System.currentTimeMillis())
            }
        }
    }

    /**
     * Moves to playback for the newly picked day: live is stopped, playback cleared, the label and
     * timeline set to the player's start time, and the day reloaded.
     */
    fun changeSelectedCalendar() {
        MainScope().launch {
            if (viewModel.playMode == PlayMode.LIVE) {
                viewModel.stopAll()
                updatePlayMode(PlayMode.PLAYBACK)
            }
            val data = viewModel.getSelectedData()
            viewModel.actionPoint = EntryPoint.CALENDAR.point
            viewModel.clearPlayback()
            binding.layPlayControl.dateText = getSelectedDateText()
            binding.vTimeLine.setProgressPureTime(data.startTime.clone() as Calendar)
            LOG.d("changeSelectedCalendar", data.startTime.time)
            viewModel.reloadDay()
        }
    }

    fun setTimeLineScale(scale: Float) {
        binding.vTimeLine.setScale(scale)
    }

    /**
     * Pauses playback before the name dialog opens; the bookmark is added only when text is
     * entered.
     */
    fun onClickBookmark() {
        viewModel.pause()
        playerDialog.showEditDialog(AppExtensionsKt.getStringFromRes(R.string.lang_input_bookmark_name), "", object : InputCallback {
            override fun onInput(text: String) {
                viewModel.addBookmark(text)
            }
        })
    }

    override fun onBackClick() {
        finish()
    }

    /**
     * Marks the player's timeline as not loaded and shows the loading indicator until a
     * TimestampEvent arrives.
     */
    fun resetTimeLine(data: PlayerDataModel) {
        data.isTimeLineLoaded = false
        binding.isTimeLineLoading = true
    }

    override fun onPageItemSelected(position: Int) {
        viewModel.selectPage(position)
    }

    override fun onScaleClick() {
        MainScope().launch {
            val scaleList = viewModel.getScaleList()
            playerDialog.showOptionList(DialogType.DIALOG_SCALE, scaleList)
        }
    }

    override fun onSelectorScrollStart() {
        binding.vTimeLine.setExportTimeScroll(true)
    }

    /**
     * Enters export mode: the timeline is switched over, playback paused and the selector placed
     * at the current timeline location. In landscape the controls are shown, and an open sheet is
     * closed.
     */
    fun export() {
        MainScope().launch {
            val isExport = binding.vTimeLine.isExport()
            // The binding flag takes the opposite of the timeline's export state as read before
            // enterExportMode.
            binding.isExportMode = !isExport
            binding.vTimeLine.enterExportMode()
            viewModel.pause()
            binding.vExportSelect.applyLocate(binding.vTimeLine.getLocation(), true)
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.isControlVisible = true
            }
            if (isBottomSheetExpand) {
                updateBottomSheet(false, BottomSheetBehavior.STATE_HIDDEN)
            }
        }
    }

    /**
     * Shows the fisheye view for the selected player and wires its close button, install-type
     * radios and dewarp-mode radios.
     */
    fun fisheyeMode() {
        viewModel.setFisheyeMode(true)
        // The dewarping view is re-added only when closeFisheyeMode detached it.
        if ((binding.layFisheye.root as ViewGroup).indexOfChild(binding.layFisheye.vDewarping) == -1) {
            (binding.layFisheye.root as ViewGroup).addView(binding.layFisheye.vDewarping)
        }
        binding.isFisheyeVisible = true
        binding.isFisheyeMenuVisible = true
        MainScope().launch {
            val view = binding.layFisheye.vDewarping
            val modelName = viewModel.getSelectedData().channel?.device?.model
            view.initFisheyeView(context, modelName ?: "PNF-9010R")
            binding.layFisheye.vDewarping.setDewarpingStateListener(FisheyeStateListener(this@PlayActivity))
        }
        // Tapping the dewarped image toggles the fisheye menu, just as a header tap does in
        // fisheye mode.
        binding.layFisheye.vDewarping.setOnClickListener {
            binding.layFisheye.layFisheyeMenu.isEnabled = !binding.layFisheye.layFisheyeMenu.isEnabled
        }
        binding.layFisheye.tvDeviceName.text = viewModel.getSelectedData().channel?.device?.name ?: ""
        binding.layFisheye.tvChannelName.text = viewModel.getSelectedData().channel?.channelName ?: ""
        binding.layFisheye.btnFisheyeClose.setOnClickListener { closeFisheyeMode() }
        binding.layFisheye.rgType.setOnCheckedChangeListener { _, checkedId ->
            val view = binding.layFisheye.vDewarping
            // Unknown ids fall back to ceiling, matching the default that closeFisheyeMode checks.
            val type = when (checkedId) {
                R.id.rbTypeGround -> InstallType.GROUND
                R.id.rbTypeWall -> InstallType.WALL
                else -> InstallType.CEILING
            }
            view.setType(type)
        }
        binding.layFisheye.rgMode.setOnCheckedChangeListener { _, checkedId ->
            val view = binding.layFisheye.vDewarping
            // Unknown ids fall back to quad, matching the default that closeFisheyeMode checks.
            val mode = when (checkedId) {
                R.id.rbModeOver -> DewarpMode.PTZ
                R.id.rbModePano -> DewarpMode.PERIMETER
                else -> DewarpMode.QUAD
            }
            view.setMode(mode)
        }
    }

    /**
     * While the channel sheet is open, a tap on a player only closes the sheet. Otherwise it
     * selects the player, updates the date picker's enabled state and sets the header title to
     * device and channel name.
     */
    override fun onPlayerItemClick(position: Int) {
        if (isBottomSheetExpand && listType == ListType.CHANNEL_LIST) {
            onClickBottomSheetClose()
        } else {
            viewModel.selectPlayer(position)
            binding.layPlayControl.layDateSelect.isEnabled = viewModel.getSelectedData().status != PlayerStatus.NotConnectedStatus.INSTANCE
            val channelInfo = viewModel.getSelectedData().channel
            binding.vHeaderBar.setTitle("${channelInfo?.device?.name}_${viewModel.getSelectedData().channel?.channelName}")
        }
    }

    /**
     * Called as the timeline moves. It updates playCalendar, pauses playback during user drags,
     * feeds the export selector, flips DST at a boundary and keeps the event list on the matching
     * event.
     */
    override fun onTimeLineLocate(locate: InteractiveTimeLine.TimeLineLocate, interact: Boolean) {
        LOG.d("onTimeLineLocate", locate.date.time, locate.viewPortLeft, locate.scaleWidth, interact)
        val player = viewModel.getSelectedData()
        // playCalendar follows every locate, so onTimeLineScrollEnd and onClickPlay start from the
        // last shown time.
        viewModel.playCalendar.time = locate.date
        if (viewModel.playMode == PlayMode.LIVE) {
            binding.vTimeLine.setLive(true)
        } else if (interact) {
            // A user drag in playback pauses playback; a programmatic move only clears the flag.
            timelineScrolling = true
            viewModel.pause()
        } else {
            timelineScrolling = false
        }
        binding.vExportSelect.applyLocate(locate, binding.vTimeLine.isExport())
        val dstRange = binding.vTimeLine.isInDstRange()
        binding.isDstRange = dstRange
        // Uses the same boundary rule as FileInfoEvent, and also reloads the event list for the
        // new DST side.
        if (binding.vTimeLine.isDstStart() && !player.isDst || binding.vTimeLine.isDstEnd() && player.isDst) {
            LOG.d("DST SelectTime Scroll", player.isDst, binding.vTimeLine.isDstStart(), binding.vTimeLine.isDstEnd())
            viewModel.setDst(!player.isDst)
            binding.laySheetMenu.tvDst.text = getString(if (player.isDst) R.string.lang_before_dst_end else R.string.lang_after_dst_end)
            refreshEventList()
        }

        // Follow the timeline in the event list unless the user is scrolling the list
        if (!recyclerScrolling) {
            if (eventAdapter.updateSelection(viewModel.playCalendar, player.isDst)) {
                val selectedIndex = eventAdapter.selectedPosition
                MainScope().launch { eventAdapter.select(selectedIndex) }
            }

            // Scrolls only when both positions are known and differ, so a list already showing the
            // selected event is not moved.
            val index = eventAdapter.selectedPosition
            // A failure while reading the first visible position is treated as -1, which skips the
            // scroll below.
            val pos = try {
                linearLayoutManager.findFirstVisibleItemPosition()
            } catch (e: NullPointerException) {
                e.printStackTrace()
                -1
            }

            // Scrolling is posted to the main scope and puts the selected event at the top with
            // offset 0.
            if (index != -1 && pos != -1 && index != pos) {
                MainScope().launch {
                    linearLayoutManager.scrollToPositionWithOffset(index, 0)
                }
            }
        }
    }

    /**
     * Back closes, in order: the PTZ panel, the fisheye view, an expanded sheet (to half height),
     * an open sheet; only after all of these does it finish the activity.
     */
    override fun onBackPressed() {
        if (binding.isPtzVisible) {
            exitPtzMode()
        } else if (binding.isFisheyeVisible) {
            MainScope().launch {
                closeFisheyeMode()
            }
        } else {
            // An expanded sheet first drops to half height and returns; a second back press closes
            // it.
            if (isBottomSheetExpand && bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                LOG.d("bottomSheet State Change backpressed")
                return
            }
            // Passing false keeps updateBottomSheet from its early return, so the open sheet is
            // closed and the flag flips.
            if (isBottomSheetExpand) {
                updateBottomSheet(false, BottomSheetBehavior.STATE_HIDDEN)
            } else {
                finish()
            }
        }
    }

    /**
     * If the sheet is open, updateBottomSheet takes its closing branch: the sheet binding is
     * hidden and the flag cleared while the behavior is set to half-expanded. The layout for the
     * new orientation is applied next and the rotation is counted.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LOG.d("onConfigurationChanged orientaion", binding.isFisheyeVisible)
        // Runs before applyLayoutForOrientation, so the layout pass sees the sheet flag already
        // cleared.
        if (isBottomSheetExpand) updateBottomSheet(false, BottomSheetBehavior.STATE_HALF_EXPANDED)
        applyLayoutForOrientation(newConfig)
        ++viewModel.rotateCount
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Pauses every player while the screen is not in the foreground; onResume resumes them.
     */
    override fun onPause() {
        super.onPause()
        LOG.d("cycle onPause")
        viewModel.pauseAll()
    }

    override fun onResume() {
        super.onResume()
        LOG.d("cycle onResume")
        viewModel.resumeAll()
    }

    /**
     * Stops every player with a user-cancel reason once the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        LOG.d("cycle onStop")
        MainScope().launch {
            viewModel.cancelReason = CancelReason.USER_CANCEL
            viewModel.stopAll()
        }
    }

    /**
     * Turns off the sensor listener, which otherwise keeps receiving orientation updates.
     */
    override fun onDestroy() {
        orientationListener?.disable()
        super.onDestroy()
    }

    /**
     * Moves the selected day by offset. The day is parsed from the date label, the time is set to
     * midnight, and the player's start time, the label and the timeline are all updated before the
     * day reloads.
     */
    override fun onChangeDayClick(offset: Int) {
        LOG.d(" onChangeDayClick")
        binding.vTimeLine.clearEvents()
        val data = viewModel.getSelectedData()
        data.selectedEventIndex = -1
        resetTimeLine(data)
        // The date label is formatted as "MM.dd"
        val day = binding.layPlayControl.dateText?.split(".")?.get(1)!!.toInt()
        // Only the day of month is set, so the month comes from playCalendar. A lenient Calendar
        // rolls over, so a label of "03.01" with offset -1 gives day 0, the last day of the
        // previous month.
        viewModel.playCalendar.set(Calendar.DAY_OF_MONTH, day + offset)
        viewModel.playCalendar.set(Calendar.HOUR_OF_DAY, 0)
        viewModel.playCalendar.set(Calendar.MINUTE, 0)
        viewModel.playCalendar.set(Calendar.SECOND, 0)
        data.startTime = viewModel.playCalendar.clone() as Calendar
        binding.layPlayControl.dateText = getSelectedDateText()
        binding.vTimeLine.setProgressPureTime(viewModel.playCalendar.clone() as Calendar)
        viewModel.reloadDay()
    }

    /**
     * Area coordinates are truncated to ints and sent with the current tile size.
     */
    override fun onAreaZoom(areaX: Float, areaY: Float) {
        LOG.d("AreaZoom", playbackAdapter.itemWidth, playbackAdapter.itemHeight)
        viewModel.areaZoom(areaX.toInt(), areaY.toInt(), playbackAdapter.itemWidth, playbackAdapter.itemHeight)
    }

    /**
     * A zero vector stops any PTZ movement.
     */
    override fun onPtzStop() {
        viewModel.movePtz(0, 0, 0)
    }

    override fun onLayoutTitleClick() {
        playerDialog.showEditDialog(AppExtensionsKt.getStringFromRes(R.string.lang_input_layout_title), "", object : InputCallback {
            override fun onInput(text: String) {
                viewModel.saveLayoutTitle(text)
            }
        })
    }

    /**
     * Formats the selected player's start time as "MM.dd" (for example, "03.15") in the default
     * locale and time zone; onChangeDayClick parses the day back from this text.
     */
    fun getSelectedDateText(): String {
        val date = viewModel.getSelectedData().startTime.time
        val sdf = SimpleDateFormat("MM.dd")
        return sdf.format(date)
    }

    override fun onPtzMove(pan: Int, tilt: Int, zoom: Int) {
        viewModel.movePtz(pan, tilt, zoom)
    }

    /**
     * Starts a timeline drag: clock updates are blocked, the event list is allowed to follow
     * again, and the playing state is cleared.
     */
    override fun onTimeLineScrollStart() {
        LOG.d("onTimeLineScrollStart")
        isTimeSeeking = true
        recyclerScrolling = false
        viewModel.setPlaying(false, true)
    }

    /**
     * String codes written to viewModel.entryPoint, playEntryPoint and actionPoint to record how
     * playback was reached. DEVICE_LIST is the default when the intent gives none, and the two
     * push values are chosen from the pushed start time.
     */
    enum class EntryPoint(val point: String) {
        DEVICE_LIST("deviceList"),
        MY_CHANNEL("myChannel"),
        PUSH_LIST("pushList"),
        TIMELINE_SEEK("timelineSeek"),
        CALENDAR("Calendar"),
        EVENT_LIST("eventList"),
        TIMEPICKER("timePicker"),
        PUSH_LIST_LIVE("pushListLive"),
        PUSH_LIST_PLAYBACK("pushListPlayback");
    }
}
