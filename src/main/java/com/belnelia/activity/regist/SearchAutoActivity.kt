/*
 * Scans the local Wi-Fi network for cameras and recorders, shows them in a two-column grid with
 * sticky headers, and checks the ones the user submits against a shared ID and password.
 * refreshDeviceList starts an IpInstaller that a Timer re-runs. Each device it finds passes
 * through onDeviceFound, which classifies it, trims its DDNS value, looks up its MAC on an IO
 * coroutine and adds it to the adapter on the main thread. On submit, onClick builds one
 * CameraItem per SearchInfo not yet marked isAlready and runs loadModelInfo on IO. Results are
 * written back into that same SearchInfo and pushed with replaceSearchInfo. Resume starts the
 * search; pause, refresh and back cancel the timer and stop the installer before clearing or
 * restarting.
 */
package com.belnelia.activity.regist

import b9.CameraItem
import b9.Channel
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import d8.AnalyticsLogger
import d9.ChannelModelData
import h9.ModelCallback
import i8.SearchAutoAdapter.SearchType
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v8.AppSettings
import y8.ChannelOrderRepository
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import c8.BaseBindingActivity
import c9.ConnectionType
import c9.DeviceCategory
import b9.P2pConnector
import ca.DateUtil2
import d8.ChannelAdapterBase
import d8.GridSpacingDecoration
import e9.DdnsUtil
import i8.SearchAutoAdapter
import t8.CommonDialog
import com.priveria.wisenetmobile.android.R
import com.belnelia.repository.datasource.cloudrestapi.ApiAuthService
import com.belnelia.repository.datasource.cloudrestapi.ApiTurnService
import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService
import com.belnelia.repository.datasource.cloudrestapi.CloudRestApiManager
import com.belnelia.common.StickyHeadersGridLayoutManager
import com.belnelia.common.util.NetworkUtils
import da.PlaybackViewModel
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import w9.IpInstaller
import w9.IpInstallerData
import w9.NwcInstallerData
import z7.RegistBinding
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask

class SearchAutoActivity : BaseBindingActivity<RegistBinding, PlaybackViewModel>(R.layout.activity_regist_auto), SwipeRefreshLayout.OnRefreshListener, SearchAutoAdapter.SearchAutoListener, View.OnClickListener {
    /**
     * Assigned in setupViews and used by almost every other method, so nothing may touch it before
     * setupViews has run.
     */
    lateinit var searchAutoAdapter: SearchAutoAdapter
    /**
     * Replaced with a fresh instance on every refreshDeviceList call; the cancel-and-stop pair
     * used throughout acts on whichever instance is current.
     */
    private var ipInstaller: IpInstaller? = null

    /**
     * Holds the repeating search schedule; it has to be cancelled before refreshDeviceList makes a
     * new Timer, or the old one keeps firing next to it.
     */
    private var deviceSearchTimer: Timer? = null
    /**
     * Rebuilt on each refresh with DVR, NVR and NWC, and passed to every search call the timer
     * makes.
     */
    private var deviceTypes: HashSet<IpInstallerData.InstallerDeviceType> = HashSet()

    /**
     * Fragment tags that tell the dialog callbacks below which dialog they were called for;
     * sortTag is compared against dlg.tag in the sort callbacks.
     */
    private var alertTag = "ALERT_WARNING"
    private var sortTag = "ORDER"

    /**
     * One row of search results. type, mac and the address fields are fixed at discovery, while
     * isAlready, isLoading, isError and exception are changed in place by the loading code and
     * then shown again through replaceSearchInfo.
     */
    data class SearchInfo(
        val type: DeviceCategory?,
        val mac: String?,
        val ip: String?,
        var deviceName: String?,
        val httpPort: Int?,
        val devicePort: Int?,
        val ddns: String?,
        val alias: String?,
        var mode: Int,
        var isAlready: Boolean,
        var isLoading: Boolean,
        var isError: Boolean,
        var exception: WiseError?
    )

    /**
     * Each cloud service is looked up from Koin the first time it is used, with no locking;
     * loadModelInfo is the first place that needs them, and only for devices that have a P2P id.
     */
    private val userManageService: ApiUserManageService by lazy(mode = LazyThreadSafetyMode.NONE) {
        get<ApiUserManageService>(null, null)
    }
    private val turnService: ApiTurnService by lazy(mode = LazyThreadSafetyMode.NONE) {
        get<ApiTurnService>(null, null)
    }
    private val authService: ApiAuthService by lazy(mode = LazyThreadSafetyMode.NONE) {
        get<ApiAuthService>(null, null)
    }

    override fun setupViews() {
        // Keeps the display awake while the periodic scan runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Two columns: a header returns span 2 and so fills a whole row, while each device card
        // returns 1.
        val manager = StickyHeadersGridLayoutManager<SearchAutoAdapter>(this, 2)
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The lookup reads searchAutoAdapter, which is only assigned below. This works
                // because the grid asks for span sizes during layout, and that happens after the
                // adapter is attached.
                val type = searchAutoAdapter.viewTypeAt(position)
                return if (type == ChannelAdapterBase.ChannelViewType.headerType) {
                    2 // 한 줄을 다 차지
                } else {
                    1 // 카드 두 개가 한 줄에
                }
            }
        })
        // The adapter gets the layout manager so it can drive the sticky headers that enableSticky
        // turns on.
        searchAutoAdapter = SearchAutoAdapter(this, manager)
        searchAutoAdapter.enableSticky(true)


        binding.recyclerView.adapter = searchAutoAdapter
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = manager
        // Puts a 1 dp gap between cards, converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration<SearchAutoAdapter>(DateUtil2.dpToPx(1)))

        binding.topBar.scanText.text = getString(R.string.lang_scan)
        // The activity itself is the listener for swipe refresh and for all four buttons;
        // onRefresh and onClick decide what each one does.
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.topBar.btnBack.setOnClickListener(this)
        binding.topBar.btnMethod1.setOnClickListener(this)
        binding.topBar.btnMethod2.setOnClickListener(this)
    }


    /**
     * Runs for every device the installer reports, and a device can be reported again by later
     * timer runs.
     */
    private fun onDeviceFound(e: IpInstallerData) {
        binding.emptyText.visibility = View.GONE
        // The MAC is upper-cased before it is looked up and stored, so the same address reported
        // in a different case gives the same key.
        val mac = e.mac.toUpperCase()
        val ip = e.ip
        val deviceName = e.name
        val httpPort = e.port
        val devicePort = e.devicePort

        var ddns = e.ddns

        // The default is camera. DVR and NVR become recorders, and an NWC whose modeNumber is 3
        // becomes a recorder too: SSM if its model is "SSM-NVR", otherwise NVR.
        var type = DeviceCategory.NWC
        var searchtype = SearchAutoAdapter.SearchType.SEARCH_CAMERA
        if (e.type == IpInstallerData.InstallerDeviceType.DVR) {
            type = DeviceCategory.DVR
            searchtype = SearchAutoAdapter.SearchType.SEARCH_RECORDER
        } else if (e.type == IpInstallerData.InstallerDeviceType.NVR) {
            type = DeviceCategory.NVR
            searchtype = SearchAutoAdapter.SearchType.SEARCH_RECORDER
        } else if (e.type == IpInstallerData.InstallerDeviceType.NWC) {
            // This cast only holds because the installer reports NWC devices as NwcInstallerData.
            val nwcInstaller = e as NwcInstallerData
            // mode 3 is a camera-type device running as a recorder
            if (nwcInstaller.modeNumber != 3) {
                type = DeviceCategory.NWC
            } else {
                type = DeviceCategory.NVR
                if (nwcInstaller.model == "SSM-NVR") {
                    type = DeviceCategory.SSM
                }
                searchtype = SearchAutoAdapter.SearchType.SEARCH_RECORDER
            }
        }
        val alias = e.alias
        val mode = e.mode

        if (ddns != null) {
            if (ddns.contains(ip)) {
                ddns = ""
            } else if (ddns.contains("/index.html")) {
                ddns = ddns.replace("/index.html", "")
            } else if (ddns.contains("/index.htm")) {
                ddns = ddns.replace("/index.htm", "")
            } else if (ddns == "http://") {
                ddns = ddns.replace("http://", "")
            } else if (ddns == "https://") {
                ddns = ddns.replace("https://", "")
            }
        }
        
        // The database lookup has to run off the main thread, so it runs on IO and only the
        // adapter change goes back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            // isAlready starts as true when this MAC is already stored. onClick then skips the
            // device on submit.
            val isSearched = RoomDb.getInstance().macAddressDao().exists(mac) == 1
            val searchInfo = SearchInfo(type, mac, ip, deviceName, httpPort, devicePort, ddns, alias, mode, isSearched, false, false, null)

            // A device is listed only if its name contains none of "SNH", "SEC", "SNS" and "SEW"
            // and its MAC is not empty; anything else is dropped without a trace.
            if (!deviceName.contains("SNH") && !deviceName.contains("SEC")
                && !deviceName.contains("SNS") && !deviceName.contains("SEW") && mac != "")
            {
                CoroutineScope(Dispatchers.Main).launch {
                    searchAutoAdapter.addSearchInfo(searchtype, searchInfo)
                }
            }
        }
    }

    /**
     * Devices without a P2P id go straight to loadDeviceInfo. Devices with one are first
     * registered through the cloud services. If that throws, the row is marked as an error and
     * loadDeviceInfo is never called.
     */
    private suspend fun loadModelInfo(device: CameraItem, searchInfo: SearchInfo) {
        if (device.p2pId.isNullOrEmpty()) {
            loadDeviceInfo(device, searchInfo)
            return
        }
        try {
            CloudRestApiManager.cloudRegist(
                userManageService,
                authService,
                turnService,
                device
            )
        } catch (e: Exception) {
            CoroutineScope(Dispatchers.Main).launch {
                searchInfo.isLoading = false
                searchInfo.isError = true
                // exception is set only when the thrown error is a WiseError; for any other
                // exception it becomes null while isError is still true.
                searchInfo.exception = e as? WiseError
                searchAutoAdapter.replaceSearchInfo(searchInfo)
            }
            return
        }
        try {
            loadDeviceInfo(device, searchInfo)
        } catch (e: Exception) {
            CoroutineScope(Dispatchers.Main).launch {
                searchInfo.isLoading = false
                searchInfo.isError = true
                searchInfo.exception = e as? WiseError
                searchAutoAdapter.replaceSearchInfo(searchInfo)
            }
        }
    }

    /**
     * Asks the device for its model info. A success goes to onModelLoaded; a failure either
     * retries once over P2P or marks the row as an error.
     */
    private fun loadDeviceInfo(device: CameraItem, searchInfo: SearchInfo) {
        device.requestModelInfo(true, object : ModelCallback<ChannelModelData>() {
            override fun onFail(exception: WiseError) {
                // A Hanwha DDNS device with a P2P id is retried over P2P
                if (device.connectionType.equals(ConnectionType.DDNS)) {
                    if (DdnsUtil.isHanwhaDDNS(device.DDNS)) {
                        if (device.p2pId.length > 0) {
                            // The connection type on the item is changed for good. When the
                            // retried call fails, the DDNS check no longer matches, so the second
                            // failure falls through to the error branch instead of looping.
                            device.connectionType = ConnectionType.P2P
                            P2pConnector.connect(device, true) {
                                loadDeviceInfo(device, searchInfo)
                            }
                            return
                        }
                    }
                }
                CoroutineScope(Dispatchers.Main).launch {
                    searchInfo.isLoading = false
                    searchInfo.isError = true
                    searchInfo.exception = exception
                    searchAutoAdapter.replaceSearchInfo(searchInfo)
                }
            }

            override fun onSuccess(modelData: ChannelModelData) {
                onModelLoaded(device, modelData, searchInfo)
            }
        })
    }

    /**
     * A successful model load sets isAlready, so a later submit leaves this row out. The IO
     * coroutine only hops to Main to update the row.
     */
    fun onModelLoaded(device: CameraItem, modelData: ChannelModelData, searchDevice: SearchInfo) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                searchDevice.isLoading = false
                searchDevice.isAlready = true
                searchAutoAdapter.replaceSearchInfo(searchDevice)
            }
        }
    }
    private fun hidePasswordKeyboard() {
        hideKeyboard(binding.searchDevicePassword)
    }

    /**
     * Both helpers restart the search and end the swipe spinner, in opposite order; the refresh
     * gesture hides the spinner first, while the Method2 button restarts first.
     */
    private fun reloadAndStopRefresh() {
        refreshDeviceList()
        binding.swipeRefresh.isRefreshing = false
    }

    private fun stopRefreshAndReload() {
        binding.swipeRefresh.isRefreshing = false
        refreshDeviceList()
    }

    /**
     * Stops the current timer and installer before clearing results, so no late discovery adds a
     * row to the emptied list. The restart is posted 100 ms later on the main looper.
     */
    override fun onRefresh() {
        deviceSearchTimer?.cancel()
        ipInstaller?.stop()

        searchAutoAdapter.clearResults()
        Handler(Looper.getMainLooper()).postDelayed({
            stopRefreshAndReload()
        }, 100)
    }

    override fun dismissDialog(dlg: CommonDialog) {
        dlg.dismiss()
    }

    /**
     * Shown on request of the adapter; the activity is passed as the OK listener, so the button
     * comes back through dismissDialog.
     */
    override fun showLocalConnectWarning() {
        val alert = CommonDialog.customBuilder(this)
            .message(getString(R.string.lang_local_connect_warnig))
            .positiveButton(R.string.lang_ok, this)
            .cancelable(true).dismissOnTouchOutside(false).build()

        alert.show(supportFragmentManager, alertTag)
    }

    override fun setProgressVisible(show: Boolean) {
       binding.loadingLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Stops the installer before finishing; the timer is not cancelled here, unlike the back
     * button in onClick.
     */
    override fun onBackPressed() {
        ipInstaller?.stop()
        finish()
    }


    /**
     * The empty text is shown or hidden from the adapter's current item count. Without Wi-Fi the
     * list is hidden, the text asks the user to connect, and no search is started.
     */
    fun refreshDeviceList() {
        val isWifi = NetworkUtils.isWiFiConnected(this)
        if( searchAutoAdapter.itemCount > 0) {
            binding.emptyText.visibility = View.GONE
        } else {
            binding.emptyText.visibility = View.VISIBLE
        }
        if( isWifi == false ) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyText.text = getString(R.string.lang_connect_wifi_forsearching)
            return
        }
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyText.text = getString(R.string.lang_searching)
        ipInstaller = IpInstaller()
        deviceTypes = HashSet()
        deviceTypes.add(IpInstallerData.InstallerDeviceType.DVR)
        deviceTypes.add(IpInstallerData.InstallerDeviceType.NVR)
        deviceTypes.add(IpInstallerData.InstallerDeviceType.NWC)
        // Found devices are handed to onDeviceFound, which does its own thread switching.
        ipInstaller!!.setOnDeviceFound { device ->
            onDeviceFound(device)
        }

        // 30초마다 장치 검색 시작
        val searchTask = object : TimerTask() {
            // TimerTask.run executes on the Timer's own background thread, not the main thread.
            override fun run() {
                ipInstaller!!.search(deviceTypes)
            }
        }
        deviceSearchTimer = Timer().apply {
            // A delay of 0 makes the first search start at once, and each later one follows 30000
            // ms after the one before.
            schedule(searchTask, 0, 30000)
        }
    }


    override fun onResume() {
        super.onResume()
        // Each resume starts a fresh search, paired with the cancel in onPause, so only one timer
        // runs while the screen is visible.
        refreshDeviceList()
    }

    override fun onPause() {
        super.onPause()
        deviceSearchTimer?.cancel()
        ipInstaller?.stop()
        // Results are cleared on pause, so the list is rebuilt from scratch on return.
        searchAutoAdapter.clearResults()
    }

    override fun onClick(e: View) {
        val handler = Handler(Looper.getMainLooper())

        when(e.id) {
            // The scan stops first so no new rows arrive while the submitted rows are being
            // loaded.
            R.id.submitIdBtn -> {
                deviceSearchTimer?.cancel()
                ipInstaller?.stop()

                val id = binding.searchDeviceId.text.toString()
                val pwd = binding.searchDevicePassword.text.toString()

                // An empty ID or password shows an alert, focuses the matching field and returns
                // before any device is touched.
                if (id == "") {
                    showAlertMessage(getString(R.string.lang_input_id))

                    binding.searchDeviceId.requestFocus()
                    return
                }
                if (pwd == "") {
                    showAlertMessage(getString(R.string.lang_input_pw))

                    binding.searchDevicePassword.requestFocus()
                    return
                }

                val list = mutableListOf<CameraItem>()
                val infoList = mutableListOf<SearchInfo>()
                // Builds one CameraItem per row not yet marked isAlready. list and infoList are
                // filled in the same step, so index i in both refers to the same device.
                for( i in 0 until searchAutoAdapter.searchList.size) {
                    val search_info:SearchInfo = searchAutoAdapter.searchList[i] as SearchInfo
                    if (search_info.isAlready == true) {
                        continue
                    }
                    // The HTTP port falls back to 80 when discovery gave none.
                    val deviceInfo = CameraItem.DeviceInfoBuilder(id, pwd)
                        .context(applicationContext).withSessionKey(AppSettings.sessionKey())
                        .withIpAndPort(search_info.ip, search_info.httpPort ?: 80)
                        .withType(search_info.type).withDeviceName(search_info.deviceName)
                    // For a DVR both ports become the device port plus 4, falling back to the HTTP
                    // port and then 80. For example, device port 4520 gives 4524, and no ports at
                    // all gives 84.
                    if (search_info.type == DeviceCategory.DVR) {
                        deviceInfo.withHttpPort((search_info.devicePort ?: search_info.httpPort ?: 80) + 4)
                        deviceInfo.withDevicePort((search_info.devicePort ?: search_info.httpPort ?: 80) + 4)
                    }
                    // If DDNS exists, specify the connection type of CameraItem as ConnectionType.DDNS, and register the DDNS URL in CameraItem.
                    if (!search_info.ddns.isNullOrEmpty()) {
                        deviceInfo.withConnectionType(ConnectionType.DDNS)
                        deviceInfo.withDdns(search_info.ddns)
                    }
                    list.add(deviceInfo.build())
                    infoList.add(search_info)
                }

                for( i in 0 until list.size) {
                    LOG.d("Device: API Start ")
                    val camera = list[i]
                    val search_info:SearchInfo = infoList[i]
                    // Each row is marked as loading and redrawn before its own IO coroutine
                    // starts. All devices load in parallel, and each one clears the flag when it
                    // finishes.
                    search_info.isLoading = true
                    searchAutoAdapter.replaceSearchInfo(search_info)

                    CoroutineScope(Dispatchers.IO).launch {
                        loadModelInfo(camera, search_info)
                    }
                }

                setProgressVisible(false)
                handler.postDelayed({
                    hidePasswordKeyboard()
                }, 100)
            }
            // Same restart as a swipe refresh, but the spinner is hidden only after
            // refreshDeviceList has run.
            R.id.btnMethod2 -> {
                deviceSearchTimer?.cancel()
                ipInstaller?.stop()

                searchAutoAdapter.clearResults()
                handler.postDelayed({
                    reloadAndStopRefresh()
                }, 100)
            }
            R.id.btnMethod1 -> {
                onMethod1()
            }
            // Stops the timer and the installer before finishing, so no search keeps running after
            // the screen is closed.
            R.id.btnBack -> {
                deviceSearchTimer?.cancel()
                ipInstaller?.stop()
                finish()
            }
        }
    }

    /**
     * Builds the sort list dialog and records in its arguments whether it was opened for cameras
     * (0) or recorders (1). createSortOptions reads this back. If the dialog has no arguments,
     * nothing is stored and the reader falls back to 0.
     */
    override fun showSearchTypeDialog(searchType: SearchAutoAdapter.SearchType) {
        val list_dlg = CommonDialog.listBuilder(activityContext()).withItemListener(this, this).cancelable(true).dismissOnTouchOutside(true).build()
        val arg = list_dlg.arguments
        if (searchType == SearchAutoAdapter.SearchType.SEARCH_CAMERA) {
            arg?.putInt("type", 0)
        } else {
            arg?.putInt("type", 1)
        }
        list_dlg.arguments = arg
        list_dlg.show(supportFragmentManager, sortTag)
    }

    /**
     * Only the dialog tagged with sortTag gets options; any other dialog gets an empty list.
     */
    override fun createSortOptions(dlg: CommonDialog): MutableList<CommonDialog.DialogItem> {
        if (dlg.tag == sortTag) {
            var argType = dlg.arguments?.getInt("type") ?: 0
            val sortType: SearchAutoAdapter.SortType
            if (argType == 0) {
                sortType = searchAutoAdapter.cameraSortType()
            } else {
                sortType = searchAutoAdapter.recorderSortType()
            }

             val itemList = mutableListOf<CommonDialog.DialogItem>()
             // Item ids 0 to 3 line up with SortType values, so the current type is the one shown
             // as checked. For example, value 2 checks "IP ascending".
             val checkType = sortType.value

             // Add sorting options
             itemList.add(CommonDialog.DialogItem(0, getString(R.string.lang_sorting_model_asc), checkType == 0, true))
             itemList.add(CommonDialog.DialogItem(1, getString(R.string.lang_sorting_model_desc), checkType == 1, true))
             itemList.add(CommonDialog.DialogItem(2, getString(R.string.lang_sorting_ip_asc), checkType == 2, true))
             itemList.add(CommonDialog.DialogItem(3, getString(R.string.lang_sorting_ip_desc), checkType == 3, true))

             return itemList
        }

        return mutableListOf<CommonDialog.DialogItem>()
    }

    /**
     * The chosen position is applied to both the camera and recorder lists for the current search
     * type. If either list is missing, nothing is sorted and the dialog stays open.
     */
    override fun onSortOptionSelected(dialog: CommonDialog, position: Int) {
        if (dialog.tag == sortTag) {
            // sort
            val list = searchAutoAdapter.cameraListsBySort()[searchAutoAdapter.currentSearchType()]
            val list2 = searchAutoAdapter.recorderListsBySort()[searchAutoAdapter.currentSearchType()]
            if (list == null || list2 == null) return
            when( position) {
                0 ->  { // 0. Model Asc
                        searchAutoAdapter.setSortType(SearchAutoAdapter.SortType.sortName)
                        searchAutoAdapter.sortList(list, "name", false)
                        searchAutoAdapter.sortList(list2, "name", false)
                      }
                1 -> { // 1. Model Desc

                        searchAutoAdapter.setSortType(SearchAutoAdapter.SortType.sortNameDesc)
                        searchAutoAdapter.sortList(list, "name", true)
                        searchAutoAdapter.sortList(list2, "name", true)
                      }
                2 -> { // 2. IP Asc

                        searchAutoAdapter.setSortType(SearchAutoAdapter.SortType.sortIp)
                        searchAutoAdapter.sortList(list, "ip", false)
                        searchAutoAdapter.sortList(list2, "ip", false)
                    }
                3 -> { // 3. IP Desc

                        searchAutoAdapter.setSortType(SearchAutoAdapter.SortType.sortIpDesc)
                        searchAutoAdapter.sortList(list, "ip", true)
                        searchAutoAdapter.sortList(list2, "ip", true)
                    }
            }
            // sortList reorders the lists in place without notifying, so the whole view is redrawn
            // here once.
            searchAutoAdapter.notifyDataSetChanged()
            dialog.dismiss()
        }
    }

    private suspend fun findingDeviceCoroutine(it: SearchType, searchInfo: SearchInfo) {
        searchAutoAdapter.addSearchInfo(it, searchInfo)
    }

    /**
     * Registers a device whose channels can be read. If any MAC address in the model data is
     * already stored, the row shows API_NG and no request is sent.
     */
    private suspend fun CoroutineScope.addDeviceCoroutine(channelModel : ChannelModelData, data: CameraItem, searchInfo: SearchInfo) {
        // The device counts as already registered when any of its MAC addresses is stored
        var isExistence = false
        channelModel.macs.forEach { sMacAddr ->

            val ret = RoomDb.getInstance().macAddressDao().exists(sMacAddr)
            if(ret == 1){
                isExistence = true
                return@forEach
            }
        }

        if(isExistence) {
            launch(Dispatchers.Main) {
                searchAutoAdapter.showError(searchInfo, WiseError.API_NG )
            }
        } else {
            // The channel list is requested first; a failure here shows the returned error on the
            // row.
            data.ipInstaller.requestChannels(data, false,
                AppSettings.getToken(),
                object:ModelCallback<ArrayList<Channel>>(){
                    override fun onSuccess(arr: ArrayList<Channel>) {
                        LOG.d("Device: API Success!!!!")
                        CoroutineScope(Dispatchers.IO).launch {
                            // On success the device is updated, added to the registered list and
                            // its search row removed; on failure the row shows a registration
                            // error and is removed as well. Both callbacks go back to Main through
                            // the surrounding IO coroutine.
                            ChannelOrderRepository.registerDevice(userManageService, data, arr, {
                                ChannelOrderRepository.updateDevice(data, null)

                                launch(Dispatchers.Main) {
                                    searchAutoAdapter.addRegisteredDevice(data)
                                    searchAutoAdapter.data.remove(searchInfo)
                                }
                            }, {
                                launch(Dispatchers.Main) {
                                    searchAutoAdapter.showError(searchInfo, WiseError.NETWORK_HBIRD_REGIST_ERROR )
                                    searchAutoAdapter.data.remove(searchInfo)
                                }
                            })

                            // The analytics event is logged after the registerDevice call returns
                            // and does not depend on which callback ran; it is skipped when the
                            // logger is disabled.
                            AnalyticsLogger.apply {
                                if (isEnabled()) {
                                    logDeviceAdded( data.deviceModel, data.deviceType.name.lowercase(Locale.getDefault()), data.info )
                                }
                            }

                        }
                    }

                    override fun onFail(exception: WiseError) {
                        CoroutineScope(Dispatchers.Main).launch {
                            searchAutoAdapter.showError(searchInfo, exception )
                        }
                    }
                }
            )
        }
    }

    /**
     * Can be passed wherever a (WiseError?) -> Unit callback is expected. A null error means the
     * step before it succeeded and goes on to loadDeviceInfo; any other error is shown on the row
     * on the main thread.
     */
    class GetDeviceInfoCallback(private val activity: SearchAutoActivity, private val camera: CameraItem, private val searchInfo: SearchInfo) :
        Function1<WiseError?, Unit> {
        override fun invoke(p1: WiseError?) {
            handleResult(p1)
        }

        fun handleResult(error: WiseError?) {
            if (error == null) {
               activity.loadDeviceInfo(camera, searchInfo)
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    LOG.e("Device: API Error1!!!! ", error)
                    activity.searchAutoAdapter.showError(searchInfo, error )
                }
            }
        }

    }
}
