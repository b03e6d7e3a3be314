package com.belnelia.viewmodel.register

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import com.belnelia.common.util.NetworkUtils
import com.belnelia.db.RoomDb
import com.belnelia.settings.AppPreferences
import app.analytics.AnalyticsLogger
import app.callback.ScanAdapter
import app.cloud.repository.CloudPushApi
import app.endpoint.ServerRedirector
import info.DeviceDetail
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.proxy.ProxyServerManager
import app.repository.local.DeviceRepository
import app.scan.ScanDeviceRepository
import device.ConnectionType
import device.DeviceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * 기기 스캔 및 등록 프로세스를 관리하는 ViewModel
 *
 * 주요 기능:
 * - 네트워크 내 기기 스캔 및 등록
 * - 중복 등록 방지를 위한 DB 확인
 * - 선택된 다중 기기 등록
 * - 스캔 결과 실시간 업데이트
 * - 기기별 등록 상태 추적
 *
 * 등록 프로세스:
 * 1. 기기 스캔 (ScanDeviceRepository)
 * 2. 기기 타입별 분류 (카메라/레코더)
 * 3. DB 중복 확인
 * 4. 기기 정보 확인 및 연결
 * 5. 등록 성공/실패 처리
 *
 * UI 상태 관리:
 * - 스캔 결과 트리 구조 관리
 * - 기기별 등록 진행 상태 추적
 * - 선택된 기기 관리
 * - 에러 상태 처리
 *
 * @param context 애플리케이션 컨텍스트
 * @property cloudRestApiRepository 클라우드 REST API 레포지토리
 * @property deviceRepository 로컬 기기 레포지토리
 * @property scanDeviceRepository 기기 스캔 레포지토리
 */

class ScanViewModel(
    context: Application,
    private val cloudRestApiRepository: CloudPushApi,
    private val deviceRepository: DeviceRepository,
    private val scanDeviceRepository: ScanDeviceRepository
) : BaseViewModel(){
    private val appContext: Application = context
    private var searching: Boolean = false

    private var cameraSortMethod: ScanAdapter.SortOrder =
        ScanAdapter.SortOrder.none
    private var recorderSortMethod: ScanAdapter.SortOrder =
        ScanAdapter.SortOrder.none
    lateinit var mOrderSelectType: ScanAdapter.SearchType

    fun getCameraSortMethod() = cameraSortMethod
    fun getRecorderSortMethod() =recorderSortMethod

    /**
     * 스캔 관련 데이터 구조
     *
     * - toastMessage: 스캔 중 발생한 메시지 전달용 LiveData
     * - originItemList: 스캔된 전체 기기 목록 (트리 구조)
     * - itemList: 현재 UI에 표시되는 기기 목록 (트리 구조 + 선택 상태 반영)
     * - itemListLiveData: itemList 변경 시 UI와 연동되는 Observer용 LiveData
     * - lastSeenTimes: 기기별 마지막 감지 시간 캐시 (String: MAC 주소, Long: 타임스탬프)
     * - itemToHeaderMapper: 스캔된 개별 장치(ChildScanItem)를 타입(NWC, NWR 등)에 따라 해당 그룹(HeaderScanItem)으로 변환
     * - headerIndexMapper: 헤더 인덱스에 따라 CAMERA 또는 RECORDER 그룹을 반환
     */
    private val toastMessage = MutableLiveData<String>()
    /**
     * The comparator looks only at searchType, so this map holds at most one header per type:
     * recorders first, then cameras. A second header of the same type resolves to the existing
     * key.
     */
    private val originItemList: TreeMap<HeaderScanItem, ArrayList<ChildScanItem>> = TreeMap(SortComparator())
    private var itemList: LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>> = LinkedHashMap()
    private val itemListLiveData = MutableLiveData<LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>>>()

    fun getToastMessage(): LiveData<String> = toastMessage
    fun getItemListLiveData(): LiveData<LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>>> = itemListLiveData

    private val itemToHeaderMapper: (ChildScanItem) -> HeaderScanItem = { childItem: ChildScanItem ->
        val searchType = if (childItem.type == DeviceType.NWC) {
            ScanAdapter.SearchType.SEARCH_CAMERA
        } else {
            ScanAdapter.SearchType.SEARCH_RECORDER
        }
        originItemList.keys.find { it.searchType == searchType } ?:
        HeaderScanItem(searchType, false, true).also {
            originItemList[it] = ArrayList()
        }
    }
    /**
     * 1 maps to cameras and any other index to recorders. Returns null until a header of that type
     * has been scanned.
     */
    private val headerIndexMapper: (Int) -> HeaderScanItem? = { headIndex: Int ->
        val searchType = if (headIndex == 1) {
            ScanAdapter.SearchType.SEARCH_CAMERA
        } else {
            ScanAdapter.SearchType.SEARCH_RECORDER
        }
        originItemList.keys.find { it.searchType == searchType }
    }

    companion object

    // Accessors the register helpers (AddDevice*, Submit*, DeviceListCollector, ...) reach this
    // view model through.
    internal val cloudRepository: CloudPushApi get() = cloudRestApiRepository
    internal fun getCloudRepositoryOf() = cloudRestApiRepository
    internal fun getDeviceRepositoryOf() = deviceRepository
    internal fun getToastMessageOf() = toastMessage
    internal fun getOriginItemListOf() = originItemList
    internal fun getItemToHeaderMapperOf() = itemToHeaderMapper
    internal fun getHeaderIndexMapperOf() = headerIndexMapper
    internal fun getCameraSortMethodOf() = cameraSortMethod
    internal fun getRecorderSortMethodOf() = recorderSortMethod
    internal fun getLastSeenTimesOf() = lastSeenTimes
    internal fun onConnectFailedOf(header: HeaderScanItem, child: ChildScanItem, error: WiseError) = onConnectFailed(header, child, error)
    internal fun reportScanErrorOf(device: DeviceSession, error: WiseError) = reportScanError(device, error)
    internal fun markScannedOf(child: ChildScanItem) = markScanned(child)
    internal fun callConnectDeviceWithFallback(header: HeaderScanItem, device: DeviceSession, child: ChildScanItem) =
        connectDeviceWithFallback(header, device, child)

    /**
     * 기기별 마지막 감지 시간 캐시 (String: MAC 주소, Long: 타임스탬프)
     */
    private val lastSeenTimes = HashMap<String, Long>()


    /**
     * ViewModel 초기화 시 수행되는 작업
     *
     * 초기화 항목:
     * - itemListLiveData 초기화
     */
    init {
        // A non-null initial value lets observers start from an empty map.
        itemListLiveData.value = LinkedHashMap()
    }

    /**
     * 기기 연결 정보를 조회하고, 실패 시 DDNS → P2P 또는 IP 순으로 연결을 재시도
     *
     * @param headerScanItem 기기가 속한 헤더
     * @param deviceSession 연결할 기기 세션
     * @param searchDevice 스캔 목록의 기기 항목
     */
    private fun connectDeviceWithFallback(headerScanItem: HeaderScanItem, deviceSession: DeviceSession, searchDevice: ChildScanItem) {

        deviceSession.probeConnectionInfo(true, object : ResponseHandler<DeviceDetail>(){
            override fun onItem(modelData: DeviceDetail) {
                addDeviceToDB(deviceSession, modelData, searchDevice)
            }

            override fun onError(throwable: WiseError) {
                // Retry order: a DDNS session whose address is supported and which has a P2P id
                // switches to P2P through the proxy server. Any other DDNS session switches to IP
                // and retries once. Because the type is then IP, a second failure lands in the
                // final branch, so the recursion never goes deeper than one retry.
                if (deviceSession.connectionType.equals(ConnectionType.DDNS) && ServerRedirector.isSupportedAddress(
                        deviceSession.ddnsRedirect
                    ) && deviceSession.uid.isNotEmpty()) {
                    // P2P 연결 시도
                    deviceSession.connectionType = ConnectionType.P2P
                    ProxyServerManager
                        .startProxyServer(deviceSession, true) { error: WiseError? ->
                            // null reports a started proxy: the probe runs again over P2P.
                            if (error == null) {
                                connectDeviceWithFallback(headerScanItem, deviceSession, searchDevice)
                            } else {
                                onConnectFailed(headerScanItem, searchDevice, error)
                                reportScanError(deviceSession, error)
                            }
                        }
                } else if (deviceSession.connectionType.equals(ConnectionType.DDNS)) {
                    // 일반 연결 시도
                    deviceSession.connectionType = ConnectionType.IP
                    connectDeviceWithFallback(headerScanItem, deviceSession, searchDevice)
                } else {
                    // 최종 실패 처리
                    CoroutineScope(Dispatchers.Main).launch {
                        onConnectFailed(headerScanItem, searchDevice, throwable)
                        reportScanError(deviceSession, throwable)
                    }
                }
            }
        })
    }

    private fun reportScanError(item: DeviceSession, throwable: WiseError) {
        val analytics = AnalyticsLogger.reporter
        if (analytics.isEnabled()) {
            var userName = "unknown"
            // Maps error codes to the analytics label. Codes not listed, including 490, report
            // "unknown".
            when(throwable.code) {
                490 -> {
                    userName = "unknown"
                }
                401 -> {
                    userName = "wrongidpwd"
                }
                1 -> {
                    userName = "timeout"
                }
                1000 -> {
                    userName = "maxuser"
                }
            }

            analytics.reportFailRegisterDevice(item.model, item.connectionType.name, "scan", userName)
        }
    }

    /**
     * 기기 연결 실패 시 호출되는 함수
     *
     * 연결 실패한 기기를 UI에 표시하고 에러 상태를 설정합니다.
     *
     * @param searchDevice 연결 실패한 기기 정보
     */
    private fun onConnectFailed(headerScanItem: HeaderScanItem, searchDevice: ChildScanItem, throwable: WiseError) {
        // The failed device is no longer selected, so its header can't stay all selected.
        headerScanItem.allSelected = false
        searchDevice.apply {
            this.isError = true
            this.isLoading = false
            this.isSelected = false
            this.status = throwable
        }
        // postValue is used because this runs from IO and callback threads.
        itemListLiveData.postValue(itemList)
    }

    /**
     * 기기가 등록 시도되었을 때 UI에 표시하기 위해 상태를 업데이트합니다.
     *
     * @param searchDevice 등록 시도 중인 기기 정보
     */
    private fun markConnecting(searchDevice: ChildScanItem) {
        searchDevice.apply {
            this.isLoading = true
            this.isError = false
            this.isSelected = false
            this.status = null
        }
        itemListLiveData.postValue(itemList)
    }

    /**
     * DB에 기기 등록 후 "등록 완료" 상태 UI 반영
     *
     * @param searchDevice 등록이 완료된 기기 정보
     */
    private fun markScanned(searchDevice: ChildScanItem) {
        searchDevice.apply {
            this.isLoading = false
            this.isError = false
            this.isAlready = true
        }
        itemListLiveData.postValue(itemList)
    }

    /**
     * 기기 정보를 DB에 추가하는 함수
     *
     * 처리 과정:
     * 1. MAC 주소로 이미 등록된 기기인지 DB 확인
     * 2. 등록되지 않은 기기면 기기 추가 요청
     * 3. 성공/실패에 따라 UI 상태 갱신
     *
     * @param deviceSession 등록할 기기 정보
     * @param deviceDetail 기기에서 조회된 세부 정보
     * @param searchDevice 스캔에서 수집된 기기
     */
    private fun addDeviceToDB(deviceSession: DeviceSession, deviceDetail: DeviceDetail, searchDevice: ChildScanItem) {
        CoroutineScope(Dispatchers.IO).launch {
            // This may insert an empty header into originItemList if none exists for the device's
            // type.
            val parentHeader = itemToHeaderMapper(searchDevice)
            // 이미 DB에 등록된 기기인지 확인
            var alreadyAdded = false
            // Every MAC address is checked. One match is enough to treat the device as already
            // registered. The query runs on the IO dispatcher because Room rejects main-thread
            // queries.
            deviceDetail.macAddresses.forEach {
                if(RoomDb.getInstance().macAddressDao().exists(it) == 1) {
                    alreadyAdded = true
                }
            }
            if (!alreadyAdded) {
                // The device's channels are read, then the device is stored with all of them.
                deviceSession.deviceModel.queryStreamSettings(deviceSession, true, AppPreferences.getDefaultMode(), object: ResponseHandler<ArrayList<PlaybackSession>>(){
                    override fun onError(throwable: WiseError) {
                        onConnectFailed(parentHeader, searchDevice, throwable)
                        reportScanError(deviceSession, throwable)
                    }

                    override fun onItem(o: ArrayList<PlaybackSession>) {
                        CoroutineScope(Dispatchers.IO).launch {
                            deviceRepository.addDeviceWithAllChannel(deviceSession, o, {
                                markScanned(searchDevice)
                            }) {
                                onConnectFailed(parentHeader, searchDevice, WiseError.GENERAL)
                            }
                        }
                    }
                })
            } else {
                // An already-registered device is reported as a failure with a general error
                // instead of being added again.
                launch(Dispatchers.Main) {
                    onConnectFailed(parentHeader, searchDevice, WiseError.GENERAL)
                }
            }
        }
    }

    /**
     * 네트워크 내 기기를 검색하는 메인 함수
     *
     * 처리 과정:
     * 1. 와이파이 연결 확인
     * 2. 네트워크 내 기기 스캔
     * 3. 발견된 기기를 목록에 반영
     */
    fun findDevice() {
        // Ignores repeated calls until stopSearch resets the flag.
        if (searching) {
            return
        }

        searching = true

        // Each scan starts from empty lists.
        itemList.clear()
        originItemList.clear()

        if (!NetworkUtils.isWiFiConnected(appContext)) {
            toastMessage.postValue(appContext.getString(R.string.lang_connect_wifi_forsearching))
            // Nothing is scanned, so the next call (e.g. once Wi-Fi is up) may start a search.
            searching = false
            return
        }

        // Scanned devices are collected on the main thread, where the lists are also sorted and
        // rebuilt; the repository does its own I/O off it.
        CoroutineScope(Dispatchers.Main).launch {
            toastMessage.postValue(appContext.getString(R.string.lang_searching))

            scanDeviceRepository.scanDevice().collect { device ->
                val searchHeader = when (device.type) {
                    DeviceType.NWC -> {
                        HeaderScanItem(
                            ScanAdapter.SearchType.SEARCH_CAMERA, false, true
                        )
                    }
                    else -> {
                        HeaderScanItem(
                            ScanAdapter.SearchType.SEARCH_RECORDER, false, true
                        )
                    }
                }

                // The repository already gives the row, registered flag included.
                val searchDevice = device
                // Reuses the stored header instance so its expanded and allSelected state
                // survives. Otherwise it registers the new header with an empty list.
                val headerKey = originItemList.keys.find { it == searchHeader } ?: searchHeader.also {
                    originItemList[it] = arrayListOf()
                }
                fetchDeviceDetails(headerKey, device, searchDevice)
            }
        }
    }

    /**
     * 선택된 기기가 있는지 확인하는 함수
     *
     * @return 선택된 기기가 있으면 true, 없으면 false
     */
    fun hasCheckedItems(): Boolean {
        return itemList.values.any { searchDevices ->
            searchDevices.any { it.isSelected }
        }
    }

    /**
     * 스캔된 기기를 헤더 그룹의 목록에 반영하는 함수
     *
     * @param headerKey 기기의 타입을 구분하는 헤더
     * @param device 기기의 기본 정보
     * @param searchDevice 기기의 상세 정보
     */
    fun fetchDeviceDetails(headerKey: HeaderScanItem, device: ChildScanItem, searchDevice: ChildScanItem) {
        CoroutineScope(Dispatchers.Main).launch {
            // If the header was removed meanwhile, the device is dropped. Discovery answers each
            // request, so a device already listed (same MAC) is not added again. The displayed
            // map is rebuilt as sortItems does, so the new device shows under an expanded header.
            originItemList[headerKey]?.let { if (!it.contains(searchDevice)) it.add(searchDevice) }
            val childMap = LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>>()
            originItemList.forEach { (parent, children) ->
                childMap[parent] = if (parent.expanded) ArrayList(children) else ArrayList()
            }
            itemList = childMap
            itemListLiveData.postValue(itemList)
        }
    }

    /**
     * 두 정수를 비교하는 함수
     *
     * @param a 첫 번째 정수
     * @param b 두 번째 정수
     * @return a가 크면 1, a가 작으면 -1, 같으면 0
     */

    fun compareInts(a: Int, b: Int): Int {
        return if (a > b) 1 else if (a < b) -1 else 0
    }

    /**
     * 선택한 탭의 기기 목록을 IP 또는 이름 기준으로 정렬하고 표시 목록을 갱신하는 함수
     *
     * @param tabPosition (Camera: 1, Reocrder: 0)
     * @param item ("IP", "NAME")
     * @param isChecked true면 내림차순
     */
    fun sortItems(tabPosition: Int, item: String, isChecked: Boolean) {
        val filteredItemList = headerIndexMapper(tabPosition)?.let { originItemList[it] }
        if (item.equals("IP", ignoreCase = true)) {

            if (isChecked) {
                filteredItemList?.sortWith(Comparator { o1, o2 ->
                    val ip1 = o1.ip
                    val ip2 = o2.ip
                    if (ip1 != null && ip2 != null) {
                        val segments1 = ip1.split(".")
                        val segments2 = ip2.split(".")
                        // 앞 세 자리 중 처음 다른 자리, 모두 같으면 마지막 자리로 비교
                        var i = 0
                        while (i < 3 && compareInts(segments1[i].toInt(), segments2[i].toInt()) == 0) {
                            i++
                        }
                        // Negated to sort in descending order.
                        compareInts(segments1[i].toInt(), segments2[i].toInt()) * -1
                    } else {
                        -1
                    }
                })
            } else {
                filteredItemList?.sortWith(Comparator { o1, o2 ->
                    val ip1 = o1.ip
                    val ip2 = o2.ip
                    if (ip1 != null && ip2 != null) {
                        val segments1 = ip1.split(".")
                        val segments2 = ip2.split(".")
                        var i = 0
                        while (i < 3 && compareInts(segments1[i].toInt(), segments2[i].toInt()) == 0) {
                            i++
                        }
                        compareInts(segments1[i].toInt(), segments2[i].toInt())
                    } else {
                        -1
                    }
                })
            }
        } else if (item.equals("NAME", ignoreCase = true)) {
            // Lists with zero or one device are left unsorted.
            if (filteredItemList != null && filteredItemList.size > 1) {
                if (isChecked) {
                    filteredItemList.sortWith(compareByDescending<ChildScanItem> { it.deviceName })
                } else {
                    filteredItemList.sortWith(compareBy<ChildScanItem> { it.deviceName })
                }
            }
        }

        // Rebuilds the displayed map in the TreeMap order, recorders before cameras. Expanded
        // headers get a copy of their devices. Collapsed headers keep their row with an empty
        // list. Keys are the same header objects as in originItemList, so expanded and allSelected
        // flags stay shared.
        val childMap = LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>>()
        originItemList.forEach { (parent, children) ->
            if (parent.expanded) {
                // The list is copied so that clearing a collapsed header in itemList
                // (setHeaderExpanded) leaves the scanned devices in originItemList intact.
                childMap[parent] = children.toMutableList() as ArrayList<ChildScanItem>
            } else {
                if (childMap[parent] == null) {
                    childMap[parent] = ArrayList()
                }
                childMap[parent]?.clear()
            }
        }
        itemList = childMap

        itemListLiveData.postValue(childMap)
    }

    /**
     * 현재 선택된 탭(카메라/레코더)의 정렬 방법을 설정하는 함수
     *
     * @param sortMethod 정렬 방법
     */
    fun setSortMethod(sortMethod: ScanAdapter.SortOrder) {
        // mOrderSelectType must be assigned before this call, or the lateinit access throws.
        if(mOrderSelectType == ScanAdapter.SearchType.SEARCH_CAMERA) {
            cameraSortMethod = sortMethod
        } else {
            recorderSortMethod = sortMethod
        }
    }

    /**
     * 기기 선택 상태를 토글하는 함수
     *
     * @param itemInfo 선택할 기기 정보
     */
    fun updateItemSelection(itemInfo: ChildScanItem) {
        itemList.forEach { (parent, children) ->
            children.find { child ->
                child == itemInfo 
            }?.let { item ->
                when {
                    // Clicking a failed (not loading) or selected item toggles selection and
                    // clears the error. A failed item is unselected, so it becomes selected again.
                    // Already-registered or loading items can't be selected.
                    item.isError && !item.isLoading || item.isSelected -> {
                        item.isError = false
                        item.status = WiseError.GENERAL
                        item.isSelected = !item.isSelected
                    }
                    !item.isAlready && !item.isLoading -> {
                        item.isSelected = true
                        item.isError = false
                    }
                }

                // A header counts as all selected when every device of its type is either selected
                // or already registered. An empty list gives true.
                parent.allSelected = when(parent.searchType) {
                    ScanAdapter.SearchType.SEARCH_CAMERA -> children.filter { cam ->
                        cam.type == DeviceType.NWC
                    }.none { !it.isSelected && !it.isAlready }
                    else -> children.filter { rec ->
                        rec.type != DeviceType.NWC
                    }.none { !it.isSelected && !it.isAlready }
                }
                itemListLiveData.postValue(itemList)
            }
        }
    }

    /**
     * 기기 검색을 중지하는 함수
     */
    fun stopSearch() {
        searching = false
        scanDeviceRepository.stop()
    }

    /**
     * 선택된 기기들에 입력한 계정으로 연결 및 등록을 시작하는 함수
     *
     * @param id 아이디
     * @param pw 비밀번호
     */
    fun connectWithCredentials(id: String, pw: String) {
        // The last-seen time is recorded for every listed device, selected or not.
        originItemList.forEach { (parent, children) ->
            children.forEach { item ->
                // 마지막 감지 시간 기록
                item.mac?.let { macAddr -> lastSeenTimes[macAddr] = System.currentTimeMillis() }
                // Only selected devices that aren't already registered are connected.
                if (!item.isAlready && item.isSelected) {
                    val deviceSession = DeviceSession.Builder(id, pw)
                        .setContext(appContext)
                        .setEnabled(AppPreferences.getDefaultEnabled())
                        .setProxy(item.ip, item.httpPort ?: 80)
                        .setDeviceType(item.type)
                        .setModelName(item.deviceName)
                        .also { builder ->
                            if (item.type == DeviceType.DVR) {
                                // DVRs use the device port, else the HTTP port, else 80, plus 4.
                                // With no device port and HTTP port 80, both overrides become 84.
                                val rtspPort = (item.devicePort ?: item.httpPort ?: 80) + 4
                                builder.setPortOverride(rtspPort)
                                builder.setRtspPort(rtspPort)
                            }
                            // Setting DDNS here is what enables the DDNS, then P2P or IP, fallback
                            // in connectDeviceWithFallback.
                            if(!item.ddns.isNullOrEmpty()) {
                                builder.setConnectionType(ConnectionType.DDNS)
                                builder.setServerUrl(item.ddns)
                            }
                        }
                        .build()

                    // Clears isSelected before connecting, so a repeated call skips this device
                    // while it is loading.
                    markConnecting(item)

                    CoroutineScope(Dispatchers.IO).launch {
                        connectDeviceWithFallback(parent, deviceSession, item)
                    }
                }
            }
        }
    }

    /**
     * 헤더 선택 상태를 토글하는 함수
     *
     * @param searchType 검색 타입 (카메라/레코더)
     */
    fun updateHeaderSelection(searchType: ScanAdapter.SearchType) {
        var allSelected = true
        // 1 means camera and 0 means recorder, matching headerIndexMapper.
        val searchTypeIndex = if(searchType == ScanAdapter.SearchType.SEARCH_CAMERA) {
            1
        } else {
            0
        }
        // The first pass selects every selectable item. If nothing needed selecting, allSelected
        // stays true and the second pass deselects them all. The header flag ends up as the
        // opposite of allSelected. It reads itemList, so a collapsed header (empty list) has no
        // items to change.
        itemList[headerIndexMapper(searchTypeIndex)]?.forEach { item ->
            if (!item.isSelected && !item.isAlready) {
                item.isSelected = true
                item.isError = false
                allSelected = false
            }
        }
        itemList[headerIndexMapper(searchTypeIndex)]?.let{ children ->
            if (allSelected) {
                children.forEach { item ->
                    if(!item.isAlready) {
                        item.isSelected = false
                        item.isError = false
                    }
                }
            }
        }
        headerIndexMapper(searchTypeIndex)?.allSelected = !allSelected
        itemListLiveData.postValue(itemList)
    }

    /**
     * 검색 결과를 초기화하는 함수
     */
    fun clearItems() {
        itemList.clear()
        originItemList.clear()
        itemListLiveData.postValue(itemList)
    }

    /**
     * 헤더 확장 상태를 변경하는 함수
     *
     * @param expanded 확장 여부
     * @param header 대상 헤더
     */
    fun setHeaderExpanded(expanded: Boolean, header: HeaderScanItem) {
        // The header object is shared with originItemList, so this flag also steers later rebuilds
        // in sortItems.
        itemList.keys.find {
            it == header
        }?.let {
            it.expanded = expanded
        }
        if (expanded) {
            originItemList[header]?.let {
                itemList[header] = it.toMutableList() as ArrayList<ChildScanItem>
            }
        } else {
            // Clears only the displayed copy. The devices in originItemList are kept.
            itemList[header]?.let {
                it.clear()
            }
        }
        itemListLiveData.postValue(itemList)
    }

    /**
     * 검색 결과 헤더 정렬
     * 1. 레코더 그룹
     * 2. 카메라 그룹
     * 2개 kind의 그룹으로만 sorting
     */
    class SortComparator: Comparator<HeaderScanItem> {
        /**
         * 레코더 그룹을 카메라 그룹보다 앞에 정렬
         *
         * @param o1 첫 번째 헤더
         * @param o2 두 번째 헤더
         * @return o1이 앞이면 -1, 뒤면 1, 그 외 0
         */
        override fun compare(o1: HeaderScanItem, o2: HeaderScanItem): Int {
            if (o1.searchType == ScanAdapter.SearchType.SEARCH_RECORDER && o2.searchType == ScanAdapter.SearchType.SEARCH_CAMERA) {
                return -1
            } else if (o1.searchType == ScanAdapter.SearchType.SEARCH_CAMERA && o2.searchType == ScanAdapter.SearchType.SEARCH_RECORDER) {
                return 1
            }
            // Equal types return 0, which the TreeMap treats as the same key.
            return 0
        }
    }
}
