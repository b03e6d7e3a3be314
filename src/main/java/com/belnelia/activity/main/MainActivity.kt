/*
 * Runs the main channel-list screen: a grid of device headers and channels that switches between a
 * device-list mode (layout mode 0) and a my-channel mode (layout mode 1). initUi wires the pinch
 * detector, drawer, search bar, a network callback that stops all proxies when a network appears
 * or is lost, and a thumbnail broadcast receiver, then subscribes to the view model's LiveData.
 * Opening another screen goes through launchIntent, which leaves edit mode and sets needsRefresh
 * so that onResume rebuilds the list through initList. Several flags are shared between these
 * paths: refreshPending (drawer close), isScaling (touch dispatch and channel clicks), and
 * spanIndex (grid columns). Dialog results come back through onPositive and onNegative, keyed by
 * each dialog's tag.
 */
package com.belnelia.activity.main

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.get
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import ui.binding.BindingChangeListener
import ui.binding.BindingLinearView
import com.priveria.wisenetmobile.android.R
import com.belnelia.WMApplication
import com.belnelia.activity.edit.device.EditActivity
import com.belnelia.activity.edit.mychannel.MyChannelEditActivity
import com.belnelia.activity.edit.mychannel.MyChannelListEditActivity
import com.belnelia.activity.export.ExportFileListActivity
import com.belnelia.activity.play.PlayActivity
import com.belnelia.activity.push.PushListActivity
import com.belnelia.activity.register.qr.QrCodeActivity
import com.belnelia.activity.setup.PasswordActivity
import com.belnelia.activity.setup.SetupActivity
import com.belnelia.common.StickyHeadersGridLayoutManager
import com.belnelia.common.log.LOG
import com.belnelia.viewmodel.main.MainViewModel
import app.databinding.MainActivityBinding2
import app.databinding.MainActivityBinding5
import app.devicelist.ChannelSelectItemViewModel
import app.devicelist.DeviceListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.ListItem.ChildChannelItem
import app.model.ListItem.HeaderDeviceItem
import app.calendar.PopupDialogFragment
import app.calendar.PopupDialogManager
import app.proxy.ProxyServerManager
import app.device.DeviceChannelRegistry
import com.belnelia.settings.AppPreferences
import com.belnelia.settings.ServerCommand
import app.tooltip.TooltipGroup

/**
 * Grid and dialog callbacks are forwarded to the view model; the activity itself keeps only UI
 * state such as zoom, search visibility and refresh flags.
 */
class MainActivity : MainHiltActivity<MainActivityBinding2, MainViewModel>(R.layout.activity_main), ChannelSelectItemViewModel, BindingChangeListener {

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * closes the app.
     */
    private var lastBackPressedTime: Long = 0
    private lateinit var receiver: BroadcastReceiver
    /**
     * Set from the result of changeLayoutMode in switchDisplayMode; the drawer-close listener
     * rebuilds the list once and clears it.
     */
    private var refreshPending = false
    lateinit var scaleDetector: ScaleGestureDetector
    /**
     * True from the start of a pinch until the next ACTION_DOWN; while it is set, touches are
     * swallowed and channel clicks do not enter edit mode.
     */
    var isScaling = false
    private var currentMode = BaseActivity.ActivityTarget.MAIN
    private val passwordNoticeTag = "password_notice"
    private val noDeviceTag = "no_device"
    /**
     * Set by launchIntent and by the start-live event; onResume reloads the list only while this
     * is true.
     */
    private var needsRefresh = true
    private var firstResume = true
    /**
     * Running product of the pinch scale factors, reset at the start of each pinch and read when
     * the pinch ends.
     */
    private var zoomLevel = 1.0f
    /**
     * Column counts ordered from most to fewest; spanIndex picks one, so the default index 2
     * stands for 3 columns.
     */
    var spanCountArray = arrayListOf(5, 4, 3, 2, 1)
    var spanIndex = 2

    /**
     * ViewModelProvider returns the same activity-scoped instance on every access, so repeated
     * reads of this property share one MainViewModel.
     */
    val viewModel: MainViewModel
        get() = ViewModelProvider(this)[MainViewModel::class.java]

    /**
     * The flag maps to layout mode 1 for my-channel and 0 for the device list. The list is not
     * rebuilt here: the value returned by changeLayoutMode is kept, and the rebuild runs when the
     * drawer finishes closing.
     */
    fun switchDisplayMode(isMyChannelMode: Boolean) {
        closeDrawer()
        refreshPending = viewModel.changeLayoutMode(if (isMyChannelMode) 1 else 0)
        viewModel.setEditMode(null, false)
    }
    fun closeDrawer() {
        binding.drawerLayout.closeDrawers()
    }

    override fun initUi() {
        binding.setActivity(this)
        binding.setViewModel(viewModel)
        binding.listAdapter.setViewModel(viewModel)

        scaleDetector = ScaleGestureDetector(context, object :
                ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // 컨트롤 시작
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                // Starting at 10 puts the level between the two thresholds used in onScaleEnd: a
                // pinch must scale past 1.2 times (10 → 12) to drop a column, or below 0.8 times
                // (10 → 8) to add one.
                zoomLevel = 10f
                isScaling = true
                return super.onScaleBegin(detector)
            }

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                zoomLevel *= detector.scaleFactor
                // Clamping keeps one extreme gesture from running away; 10 × 3.0 = 30 becomes 25,
                // which is still only one column step.
                zoomLevel = zoomLevel.coerceIn(1f, 25f)
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                super.onScaleEnd(detector)

                // At most one step is taken per gesture. For example, with spanIndex 2 and a final
                // zoom of 13, spanIndex becomes 3 and the grid shows 2 columns. The bounds checks
                // stop the index at 0 or 4.
                CoroutineScope(Dispatchers.Main).launch {
                    if (zoomLevel > 12f && spanIndex < spanCountArray.size - 1) {
                        // Each successful column change increments the stored zoom counter; a
                        // pinch that stays between 8 and 12 does not count.
                        AppPreferences.setZoomCount(AppPreferences.getZoomCount() + 1)
                        val layoutManager = binding.recyclerView.layoutManager as StickyHeadersGridLayoutManager<*>
                        layoutManager.setSpanCount(spanCountArray[++spanIndex])
                    } else if (zoomLevel < 8f && spanIndex > 0) {
                        AppPreferences.setZoomCount(AppPreferences.getZoomCount() + 1)
                        val layoutManager = binding.recyclerView.layoutManager as StickyHeadersGridLayoutManager<*>
                        layoutManager.setSpanCount(spanCountArray[--spanIndex])
                    }
                    // Every visible item is rebound so that its cells take the new span width,
                    // even when no step was taken.
                    binding.recyclerView.adapter?.let {
                        it.notifyItemRangeChanged(0, it.itemCount)
                    }

                }
            }
        })

        // The preference flag is cleared before the dialog is shown, so the notice appears once,
        // even if the user cancels it.
        if (AppPreferences.isPasswordNotice()) {
            currentMode = BaseActivity.ActivityTarget.MAIN
            AppPreferences.setPasswordNotice(false)
            showPasswordMigrationDialog()
        }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerStateChanged(newState: Int) {}

            override fun onDrawerOpened(drawerView: View) {}

            override fun onDrawerClosed(drawerView: View) {
                // Only a close that follows a mode switch reloads the list; ordinary opens and
                // closes of the drawer do nothing.
                if (refreshPending) {
                    initList()
                    refreshPending = false
                }
            }
        })
        // Any network becoming available or being lost stops every proxy. Failures are only
        // logged, so the screen still opens if registration throws. The callback is unregistered
        // in onDestroy.
        try {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onLinkPropertiesChanged(
                    network: Network,
                    linkProperties: LinkProperties,
                ) {}
                override fun onAvailable(network: Network) {
                    LOG.e("WM Network onAvailable", network)
                    try {
                        ProxyServerManager.stopAllProxies()
                    } catch (e: Exception) {
                        LOG.e(e)
                    }
                }
                override fun onLost(network: Network) {
                    LOG.e("WM Network onLost", network)
                    try {
                        ProxyServerManager.stopAllProxies()
                    } catch (e: Exception) {
                        LOG.e(e)
                    }
                }
            }
            cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                networkCallback
            )
        } catch (e: Exception) {
            LOG.e(e)
        }

        binding.orderingBinding.btnSearchClose.setOnClickListener {
            binding.orderingBinding.searchTxt.setText("")
            viewModel.search("")
            setSearchVisible(false)
        }

        binding.orderingBinding.searchTxt.addTextChangedListener(object : TextWatcher {
            // Set by onTextChanged, so afterTextChanged searches only after a real edit. It is
            // then reset so that one edit runs one search.
            private var changed = false

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
                changed = true
            }

            // This runs for every keystroke, including the clear done by setText(""), which
            // therefore issues a search for the empty string.
            override fun afterTextChanged(s: Editable) {
                if (changed) {
                    val text = binding.orderingBinding.searchTxt.text.toString()
                    viewModel.search(text)
                    changed = false
                }
            }
        })

        binding.orderingBinding.btnSearchUp.setOnClickListener {
            viewModel.selectPreviousSearchResult()
        }

        binding.orderingBinding.btnSearchDown.setOnClickListener {
            viewModel.selectNextSearchResult()
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(ServerCommand.UPDATE_THUMBNAILS.command)
        // The channel id and path are only logged. Whenever the item list holds a value, the whole
        // adapter is redrawn, so any thumbnail update refreshes every cell.
        receiver = object : BroadcastReceiver() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onReceive(context: Context, intent: Intent) {
                val channelId = intent.getLongExtra("CHANNEL_ID", -1)
                val path = intent.getStringExtra("THUMBNAIL_PATH")

                LOG.d("onSnapshot Receive", channelId, path)
                (viewModel.itemListLiveData.value)?.size?.let {
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
        // The receiver is unregistered in onDestroy through context.
        ContextCompat.registerReceiver(binding.root.context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        observeViewModel()
    }

    override fun createView(dialog: PopupDialogFragment): View {
        // Only the popup tagged addMoreTag gets this custom view; any other tag falls back to the
        // base class. Every button dismisses the popup, and three of them first start the search
        // bar, the add-device flow or the edit screen.
        return if(dialog.tag == addMoreTag)
            BindingLinearView<MainActivityBinding5>(context,
                R.layout.popup_add_other
            ).run {
                binding.setActivity(this@MainActivity)
                binding.setViewModel(viewModel)
                binding.layoutBottom.setOnClickListener {
                    dialog.dismiss()
                }
                binding.layoutTop.setOnClickListener {
                    dialog.dismiss()
                }
                binding.btnMenu.setOnClickListener {
                    dialog.dismiss()
                }
                binding.btnSearch.setOnClickListener {
                    setSearchVisible(true)
                    dialog.dismiss()
                }
                binding.btnSetup.setOnClickListener {
                    addDevice()
                    dialog.dismiss()
                }
                binding.btnLive.setOnClickListener {
                    openEditScreen()
                    dialog.dismiss()
                }
                binding.root
            }
        else
            super.createView(dialog)
    }

    /**
     * Enters edit mode with the tapped channel only in device-list mode and when no pinch is in
     * progress. It always returns true, so the event counts as handled in either case.
     */
    override fun onChannelClick(item: ChildChannelItem): Boolean {
        if (!isScaling && viewModel.layoutModeState.value == 0)
            viewModel.setEditMode(item, true)

        return true
    }

    fun unlockDrawer() {
        binding.drawerLayout.open()
    }

    /**
     * The detector sees every event first. ACTION_DOWN starts each new gesture unblocked, and
     * while a pinch is active the event is not passed to the children, so a pinch never registers
     * as a click.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(ev)

        //핀치줌 중에는 클릭 이벤트 막음
        if(ev.action == MotionEvent.ACTION_DOWN) {
            isScaling = false
        }

        return if(!isScaling) {
            super.dispatchTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * In my-channel mode with no device headers, the user is prompted to add a device first. In
     * every other case the editor or the QR screen is opened according to the mode.
     */
    fun addDevice() {
        if (!viewModel.hasHeaderKeys() && viewModel.layoutModeState.value == 1)
            showEmptyDeviceDialog()
        else
            openMyChannelEditOrQr()
    }

    /**
     * The positive button routes through onPositive under noDeviceTag and opens the QR screen.
     */
    private fun showEmptyDeviceDialog() {
        PopupDialogFragment.createMessage(this)
            .setMessage(getString(R.string.lang_add_layout_empty_device_msg))
            .setNegativeButtonResId(R.string.lang_cancel, this)
            .setPositiveButtonResId(R.string.lang_ok, this)
            .setBottomPosition(true, 0)
            .setBackgroundDim(true)
            .setOutsideCancelable(false)
            .build()
            .show(supportFragmentManager, noDeviceTag)
    }

    private fun showPasswordMigrationDialog() {
        PopupDialogFragment.createMessage(this)
            .setMessage(getString(R.string.lang_password_migration_notice))
            .setFullScreen(false)
            .setOutsideCancelable(false)
            .setBottomPosition(true, 0)
            .setPositiveButtonResId(R.string.lang_ok, this)
            .setNegativeButtonResId(R.string.lang_cancel, this)
            .setOutsideEvent(false)
            .build()
            .show(supportFragmentManager, passwordNoticeTag)
    }

    // Closes an add-other popup that is still showing, so a second tap does not stack another one.
    private fun prepareDialog() {
        PopupDialogManager.dismissDialog(supportFragmentManager, addMoreTag)
    }

    /**
     * An older add-other popup is dismissed first, then a new one is built with this activity as
     * its custom view provider, which is why createView checks addMoreTag.
     */
    fun showAddOtherPopup() {
        prepareDialog()
        PopupDialogFragment.createCustom(this)
            .setCustomView(this)
            .setBackgroundDim(true)
            .setWidthRatio(0.95f)
            .setTopPosition(true, 0)
            .setOutsideCancelable(true)
            .build()
            .show(supportFragmentManager, addMoreTag)
    }

    /**
     * The preference is set to shown at the end of this method, before the 500 ms delay ends. If
     * the grid then has no children, the coroutine sets it back to false so that a later list
     * update can try again.
     */
    private fun showGuideTooltip() {
        if (AppPreferences.isGuideShown()) return
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            if (binding.recyclerView.childCount == 0) {
                AppPreferences.setGuideShown(false)
                return@launch
            }

            // index counts one step per skipped map entry
            var index = 0
            viewModel.itemListLiveData.value!!.forEach {
                // Only the first expanded header that has channels gets the tooltips. count is the
                // smaller of its channel count and the span count, so 5 channels in 3 columns give
                // 3. The inclusive range index..index+count then takes 4 child views, and nothing
                // is shown if that would reach past childCount.
                if (it.key.isExpanded && it.value.size > 0) {
                    val layoutManager = binding.recyclerView.layoutManager as StickyHeadersGridLayoutManager<*>
                    val spanCount = layoutManager.getSpanCount()
                    val count = if (it.value.size < spanCount) it.value.size else spanCount
                    if (index + count >= binding.recyclerView.childCount) return@launch
                    val views = (index..index + count).map { index ->
                        binding.recyclerView[index]
                    }.toMutableList()

                    val stip = TooltipGroup()

                    stip.createLongPressTooltip(
                        context,
                        binding.recyclerView[index],
                        views
                    )

                    stip.createPinchTooltip(
                        context,
                        binding.recyclerView[index + 1],
                        views
                    )

                    stip.createTitleTooltip(
                        context,
                        binding.recyclerView[index + 1],
                        views
                    )

                    // While the tooltips step through the guide, the first channel under that
                    // header is marked selected and then unselected again.
                    stip.setShowDeviceNumber { viewModel.setChannelSelected(it.value[0], true) }
                    stip.setHideDeviceNumber { viewModel.setChannelSelected(it.value[0], false) }

                    stip.showTooltips()

                    return@launch
                }
                index++
            }
        }
        AppPreferences.setGuideShown(true)
    }

    /**
     * When showing, the search bar replaces the list container and the keyboard opens 200 ms
     * later. The arrow buttons start dimmed and disabled until searchCountLiveData reports
     * results. When hiding, the query is cleared and an empty search is run before the list comes
     * back.
     */
    private fun setSearchVisible(visible: Boolean) {
        val keyboard = binding.orderingBinding.searchTxt
        if (visible) {
            binding.listContainer.startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.fade_out
                )
            )
            binding.root.startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.fade_in
                )
            )
            if (binding.orderingBinding.root.visibility != View.VISIBLE) {
                binding.listContainer.visibility = View.GONE
                binding.orderingBinding.root.visibility = View.VISIBLE
            }
            binding.orderingBinding.searchTxt.requestFocus()
            Handler(mainLooper).postDelayed({
                showKeyboard(binding.orderingBinding.searchTxt)
            }, 200)

            val alpha = 0.6f
            binding.orderingBinding.btnSearchUp.alpha = alpha
            binding.orderingBinding.btnSearchDown.alpha = alpha
            binding.orderingBinding.btnSearchUp.isEnabled = false
            binding.orderingBinding.btnSearchDown.isEnabled = false
        } else {
            hideKeyboard(keyboard)
            binding.orderingBinding.searchTxt.setText("")
            viewModel.search("")

            if (binding.orderingBinding.root.visibility == View.VISIBLE) {
                binding.orderingBinding.root.visibility = View.GONE
                binding.listContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every screen opened this way leaves edit mode first and marks the list for reload on the
     * next onResume.
     */
    private fun launchIntent(intent: Intent) {
        viewModel.setEditMode(null, false)
        startActivity(intent)
        needsRefresh = true
    }

    fun openExportFileList() {
        // Not launched when the first entry of activityStack already reports this class name.
        if (activityStack[0].localClassName != ExportFileListActivity::class.qualifiedName)
            launchIntent(Intent(this@MainActivity, ExportFileListActivity::class.java))
    }

    fun openPushList() {
        if (activityStack[0].localClassName != PushListActivity::class.qualifiedName)
            launchIntent(Intent(this@MainActivity, PushListActivity::class.java))
    }

    fun openSetup() {
        if (activityStack[0].localClassName != SetupActivity::class.qualifiedName)
            launchIntent(Intent(this@MainActivity, SetupActivity::class.java))
    }

    /**
     * Mode 1 opens the my-channel editor and mode 0 opens the QR registration screen. If the mode
     * is null, or the target is already first in activityStack, nothing is launched.
     */
    private fun openMyChannelEditOrQr() {
        val intent = when {
            viewModel.layoutModeState.value == 1 && activityStack[0].localClassName != MyChannelEditActivity::class.qualifiedName -> {
                Intent(this@MainActivity, MyChannelEditActivity::class.java)
            }

            viewModel.layoutModeState.value == 0 && activityStack[0].localClassName != QrCodeActivity::class.qualifiedName -> {
                Intent(this@MainActivity, QrCodeActivity::class.java)
            }

            else -> null
        }
        intent?.let { launchIntent(it) }
    }

    /**
     * The view model items are refreshed with (true, false) before the mode-specific editor is
     * chosen: the device editor for mode 0 and the my-channel list editor for mode 1.
     */
    private fun openEditScreen() {
        viewModel.refreshItems(true, false)

        val intent = when {
            // 기기 리스트 모드면 기기 편집 화면 오픈
            viewModel.layoutModeState.value == 0 && activityStack[0].localClassName != EditActivity::class.qualifiedName -> {
                Intent(this@MainActivity, EditActivity::class.java)
            }

            // 내채널 모드면 내채널 편집 화면 오픈
            viewModel.layoutModeState.value == 1 && activityStack[0].localClassName != MyChannelListEditActivity::class.qualifiedName -> {
                Intent(this@MainActivity, MyChannelListEditActivity::class.java)
            }

            else -> null
        }
        intent?.let { launchIntent(it) }
    }

    /**
     * Devices are reloaded before hasHeaderKeys is checked. With no device headers the QR screen
     * opens right away. Otherwise, outside first launch and while no database load is running, the
     * debug flag is set and initKoin runs; onDestroy clears the flag again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.reloadDevices()
        viewModel.initTurnInfo()

        if (!viewModel.hasHeaderKeys()) {
            launchIntent(Intent(this, QrCodeActivity::class.java))
        } else if (!AppPreferences.isFirstLaunch() && !WMApplication.dbLoading) {
            WMApplication.debugFlag = true
            (application as WMApplication).initKoin()
        }
    }

    private fun observeViewModel() {
        // Both search arrows are enabled only while the match count is positive, and they are
        // drawn at 0.6 alpha otherwise.
        viewModel.searchCountLiveData.observe(this) {
            val enabled = it > 0
            val alpha = if (enabled) 1.0f else 0.6f
            binding.orderingBinding.btnSearchUp.alpha = alpha
            binding.orderingBinding.btnSearchDown.alpha = alpha
            binding.orderingBinding.btnSearchUp.isEnabled = enabled
            binding.orderingBinding.btnSearchDown.isEnabled = enabled
        }

        viewModel.searchItemIndexLiveData.observe(this) {
            binding.recyclerView.scrollToPosition(it)
        }

        // Only START_LIVE is handled. Edit mode is left and needsRefresh is set, as in
        // launchIntent, and the play screen receives the entry point that matches the current
        // mode.
        viewModel.startLiveEvent.observe(this) {
            if(it == MainViewModel.ViewEvent.START_LIVE) {
                viewModel.setEditMode(null, false)
                needsRefresh = true
                Intent(context, PlayActivity::class.java).apply {
                    val entry = if(viewModel.layoutModeState.value == 0)
                        PlayActivity.EntryPoint.DEVICE_LIST
                    else
                        PlayActivity.EntryPoint.MY_CHANNEL

                    putExtra("PLAY_ENTRY_POINT", entry.point)
                    context.startActivity(this)
                }
            }
        }

        // A tooltip attempt follows every non-empty list update; showGuideTooltip itself returns
        // early once the guide is marked shown.
        viewModel.itemListLiveData.observe(this) {
            if (it.size > 0)
                showGuideTooltip()
        }

        viewModel.toastMessage.observe(this) {
            showToast(it)
        }
    }

    /**
     * The adapter's ready flag is true only in my-channel mode. That mode refreshes on the Default
     * dispatcher, while the device list refreshes synchronously on the calling thread.
     */
    private fun initList() {
        val adapter = binding.recyclerView.adapter as DeviceListAdapter
        val mode = viewModel.layoutModeState.value
        adapter.ready = mode == 1
        if(mode == 1)
            CoroutineScope(Dispatchers.Default).launch {
                viewModel.refreshMyChannel()
            }
        else
            viewModel.refreshItemList()
    }

    /**
     * The drawer closes first, then edit mode is left, and only then is the double-press exit
     * used. For example, a press at 10000 ms shows the toast, a press at 11500 ms (≤ 12000) calls
     * finishAffinity, and a press at 12500 ms instead shows the toast again and restarts the
     * window.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        } else if (viewModel.editModeState.value == true) {
            viewModel.setEditMode(null, false)
        } else {
            try {
                val interval = 2000
                if (System.currentTimeMillis() > lastBackPressedTime + interval) {
                    lastBackPressedTime = System.currentTimeMillis()
                    showToast(resources.getString(R.string.lang_exit_msg))
                    return
                }
                if (System.currentTimeMillis() <= lastBackPressedTime + interval) {
                    finishAffinity()
                }
            } catch (e: Exception) {
                LOG.d(e.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // needsRefresh is overwritten with firstResume. The first two resumes therefore both
        // reload the list (true → true, then true → false); after that, only resumes that follow
        // launchIntent or start-live reload it. Each reload also closes the drawer.
        if (needsRefresh) {
            needsRefresh = firstResume
            if (needsRefresh)
                firstResume = false

            closeDrawer()
            initList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        LOG.d("MainActivity Destroy")
        // Network and proxy cleanup share one try block, so an exception there skips the steps
        // after it in that block; the receiver is unregistered separately.
        try {
            cm.unregisterNetworkCallback(networkCallback)

            ProxyServerManager.stopAllProxies()
            DeviceChannelRegistry.clearChannels()

            WMApplication.debugFlag = false
        } catch (e: Exception) { LOG.e(e) }
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) { LOG.e(e) }
    }

    /**
     * Both tags open their screen with FROM_SETUP set. These calls bypass launchIntent, so
     * needsRefresh is left unchanged.
     */
    override fun onPositive(dialog: PopupDialogFragment) {
        super.onPositive(dialog)
        when (dialog.tag) {
            passwordNoticeTag -> {
                dialog.dismiss()
                Intent(this, PasswordActivity::class.java).apply {
                    putExtra("FROM_SETUP", true)
                    startActivity(this)
                }
            }
            noDeviceTag -> {
                dialog.dismiss()
                Intent(this, QrCodeActivity::class.java).apply {
                    putExtra("FROM_SETUP", true)
                    startActivity(this)
                }
            }
        }
    }

    /**
     * Cancel only dismisses the two message dialogs; any other tag is left to the base class.
     */
    override fun onNegative(dialog: PopupDialogFragment) {
        super.onNegative(dialog)
        when (dialog.tag) {
            passwordNoticeTag, noDeviceTag -> {
                dialog.dismiss()
            }
        }
    }

    override fun onChannelSelected(item: ChildChannelItem) {
        viewModel.onChannelClicked(item)
    }

    override fun onHeaderSelected(item: HeaderDeviceItem) {
        viewModel.toggleHeaderChannels(item)
    }

    /**
     * The delete callback is handed to viewModel.onHeaderSelected as it stands.
     */
    override fun onHeaderDelete(item: HeaderDeviceItem) {
        viewModel.onHeaderSelected(item)
    }

    /**
     * headerItem is cast without a check, so any object other than a HeaderDeviceItem throws
     * ClassCastException here.
     */
    override fun onValueChanged(expanded: Boolean, headerItem: Any) {
        viewModel.setHeaderExpanded(expanded, headerItem as HeaderDeviceItem)
    }

    companion object
}
