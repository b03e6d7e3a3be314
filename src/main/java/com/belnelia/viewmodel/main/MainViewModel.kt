/*
 * Builds the main screen's grouped channel list and drives its selection, live start and
 * connection-status polling. refreshItemList (device and NWC camera-group headers) and
 * refreshMyChannel (saved "my" channel groups) each reset state through refreshItems, rebuild
 * itemList from the repository and DeviceChannelRegistry, copy it into headerChannelMap and
 * publish it. Expanding a header launches an IO coroutine, kept in channelJobs under the header's
 * itemId, that asks a controller from garbevanDataRepositoryFactory which channels are connected
 * and marks the children. Collapsing or rebuilding cancels that job, and a reply whose job is no
 * longer active is dropped. Requests for devices with a uid run under turnMutex, the same lock
 * initTurnInfo holds.
 */
package com.belnelia.viewmodel.main

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cloud.repository.CloudPushApi
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import com.belnelia.viewmodel.common.BaseHeaderViewModel
import device.ConnectionType
import device.DeviceType
import device.dto.DeviceDto
import device.factory.ControllerFactory
import app.model.ListItem.ChildChannelItem
import app.model.ListItem.HeaderDeviceItem
import app.net.ResponseHandler
import app.network.interceptor.NetworkException
import app.device.DeviceChannelRegistry
import app.repository.local.DeviceRepository
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import com.belnelia.settings.AppPreferences
import device.repository.garbevan.GarbevanDataRepository
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Adds layout switching, edit-mode channel selection, live start and per-header channel status to
 * the header list kept by BaseHeaderViewModel.
 */
class MainViewModel(
    context: Application,
    deviceRepository: DeviceRepository,
    cloudRestApiRepository: CloudPushApi
) :
    BaseHeaderViewModel(context, deviceRepository, cloudRestApiRepository) {

    /**
     * Must be assigned before any header status request runs, because every status request builds
     * its controller from this factory; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var garbevanDataRepositoryFactory: ControllerFactory

    /**
     * The one event the screen observes to open live view; onChannelClicked and
     * startLiveWithFirstItem post it.
     */
    enum class ViewEvent {
        START_LIVE
    }

    /**
     * Number of TURN retries already fired; turnExceptionHandler compares it with maxRetryCount
     * and the delayed retry increments it after calling initTurnInfo.
     */
    private var retryCount = 0

    /**
     * Starts from the persisted preference; toggleFullScreen flips it and writes the preference
     * back.
     */
    private val fullScreenLiveData = MutableLiveData(AppPreferences.isFullScreen)
    val fullScreenState: LiveData<Boolean> get() = fullScreenLiveData

    private val editModeLiveData = MutableLiveData(false)
    val editModeState: LiveData<Boolean> get() = editModeLiveData

    private val startLiveEventLiveData = MutableLiveData<ViewEvent>()
    val startLiveEvent: LiveData<ViewEvent> get() = startLiveEventLiveData

    /**
     * Header count of the last refreshItemList build; when it exceeds the new header-key count,
     * refreshItems gets fromRefresh = true and does not seed the default expanded header (e.g. 3
     * headers before, 2 keys now).
     */
    private var lastItemCount = 0

    /**
     * Same as lastItemCount, but for refreshMyChannel: compared with the number of "my" channel
     * groups.
     */
    private var lastMyItemCount = 0

    /**
     * Value 1 selects the "my" channel-group layout in this class; any other value uses device
     * headers and is the only layout in which expanding polls status.
     */
    private val layoutModeLiveData =
        MutableLiveData(AppPreferences.layoutMode)


    /**
     * Counts edit-mode selections per device: once per DVR device in channelRefCounts and once per
     * UID-connected device in uidRefCounts. Reaching 5 on a selection posts the lang_dvr_channel
     * toast; the selection itself still goes through, since toggleChannel calls super afterwards.
     */
    private fun updateRefCount(channelId: Long,add : Boolean) {

        val foundChannel = DeviceChannelRegistry.findChannelById(channelId)

        // Selecting adds one and deselecting removes one from the device's count.
        val count = if(add) 1 else -1

        if(foundChannel != null && foundChannel.device?.deviceType === DeviceType.DVR ){
            // A missing entry starts at 1; otherwise put stores old + count and returns the old,
            // non-null value, so the reset to 1 is skipped.
            if (channelRefCounts[foundChannel.deviceId] == null || channelRefCounts.put(foundChannel.deviceId, channelRefCounts[foundChannel.deviceId]!! + count) == null) {
                channelRefCounts[foundChannel.deviceId] = 1
            }

            // Only the step that lands on exactly 5 while selecting posts the toast (counts 4 to
            // 5); the sixth selection gives 6 and is silent. Returning here also skips the UID
            // count for that call.
            if(channelRefCounts[foundChannel.deviceId] != null && channelRefCounts[foundChannel.deviceId] == 5 && add) {
                toastMessage.postValue(application.getString(R.string.lang_dvr_channel))
                return
            }
        }
        // Channels of devices not connected by UID stop after the DVR count.
        if(foundChannel == null || foundChannel.device?.connectionType !== ConnectionType.UID) {
            return
        }

        // Same start-at-1-else-add rule as the DVR count, applied to the UID map.
        if (uidRefCounts[foundChannel.deviceId] == null || uidRefCounts.put(foundChannel.deviceId, uidRefCounts[foundChannel.deviceId]!! +count) == null) {
            uidRefCounts[foundChannel.deviceId] = 1
        }


        if(uidRefCounts[foundChannel.deviceId] != null && uidRefCounts[foundChannel.deviceId] == 5 && add) {
            toastMessage.postValue(application.getString(R.string.lang_dvr_channel))
            return
        }
    }

    /**
     * Both maps are keyed by deviceId and are emptied when edit mode ends and on every
     * refreshItems.
     */
    private val channelRefCounts = HashMap<Long, Int>()
    private val uidRefCounts = HashMap<Long, Int>()

    private fun hasMyChannelIds(): Boolean {
        // Used by updateActionEnabled to tell whether the "my" layout has anything to show.
        return deviceRepository.getMyDeviceIds().size > 0
    }

    fun hasHeaderKeys(): Boolean {
        return deviceRepository.getMyChannelNames().size > 0
    }

    /**
     * Starts status polling for every expanded header after refreshItemList, and cancels any
     * active job of collapsed headers. Each job is stored under the header's itemId so onItem and
     * clear can check that it is still the live request.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun initChannelStatus() {
        for (header: HeaderDeviceItem in itemList.keys) {
            // Resets the header's connected count before the reply arrives;
            // requestHeaderChannelStatus sets it again before subtracting.
            header.connectedChCount = header.channelCount + 1
            if (header.isExpanded) {
                channelJobs[header.itemId] = CoroutineScope(Dispatchers.IO).launch {

                    val foundDevice = DeviceChannelRegistry.getDevice(header.device.timestamp)
                    LOG.d("initChannelStatus")
                    var uid = false
                    // A device with a non-empty uid is queried while holding turnMutex, so its
                    // request waits for initTurnInfo and for other UID requests and runs one at a
                    // time.
                    if(foundDevice?.uid?.isNotEmpty() == true){
                        uid = true
                    }
                    if(!uid) requestHeaderChannelStatus(header)
                    else {
                        turnMutex.withLock {
                            requestHeaderChannelStatus(header)
                        }
                    }
                }
            }else{
                val collectedChannel = channelJobs[header.itemId]
                if(collectedChannel != null && collectedChannel.isActive) collectedChannel.cancel()
            }
        }
    }


    /**
     * Posts true when the current layout has nothing to list: layout 0 with no channel names, or
     * any other layout with no "my" device ids. It reads the layout from AppPreferences, not from
     * layoutModeLiveData.
     */
    private fun updateActionEnabled() {
        if(AppPreferences.layoutMode == 0 ) {
            actionEnabledLiveData.postValue(!hasHeaderKeys())
        }else{
            actionEnabledLiveData.postValue(!hasMyChannelIds())
        }
    }

    /**
     * Sends one status request per device behind the header and awaits each in turn, because
     * requestChannelStatus suspends until the callback resumes it. The devices are chosen by
     * layout: grouped from the children in layout 1, one per child for NWC headers, or the
     * header's own device.
     */
    private suspend fun requestHeaderChannelStatus(header: HeaderDeviceItem) {
        coroutineScope{

           header.connectedChCount = header.channelCount + 1
           // Net result is connectedChCount = channelCount; each reply then subtracts its
           // disconnected children, e.g. 4 channels with 3 reported connected leaves 3.
           header.connectedChCount -= 1

            if(layoutModeLiveData.value == 1) {

                // In the "my" layout one header can hold channels of several devices, so children
                // are grouped by deviceId and each device is asked only about its listed channels.
                val filterDevices = HashMap<Long, ArrayList<PlaybackSession>>()

                for (childItem in itemList[header]!!) {

                    if (filterDevices[childItem.channel.deviceId] == null) filterDevices[childItem.channel.deviceId] = arrayListOf()

                    val foundItem = DeviceChannelRegistry.findChannelById(childItem.channel.channelId)
                    if(foundItem != null)   filterDevices[childItem.channel.deviceId]?.add(foundItem)
                }

                for (ds in filterDevices) {

                    val foundDevice = DeviceChannelRegistry.getDevice(ds.key)
                    if(foundDevice != null) {
                        val garbevanDataRepository = garbevanDataRepositoryFactory.createController(foundDevice)
                        requestChannelStatus(garbevanDataRepository, header, foundDevice, ds.value)
                    }
                }

            }else{

                // NWC group headers hold one device per child, so each child's device is asked
                // about all of its channels.
                if(header.itemId.startsWith(DeviceType.NWC.name)) {

                    for(nwcChildItem in itemList[header]!!) {

                        val foundDevice = DeviceChannelRegistry.getDevice(nwcChildItem.channel.deviceId)
                        if(foundDevice != null) {
                            val garbevanDataRepository = garbevanDataRepositoryFactory.createController(foundDevice)
                            requestChannelStatus(garbevanDataRepository, header, foundDevice, foundDevice.getChannels())
                        }
                    }

                }else{
                    // A device header is looked up by its timestamp, which is also the deviceId
                    // its channels carry in refreshItemList.
                    val foundDevice = DeviceChannelRegistry.getDevice(header.device.timestamp)

                    if(foundDevice != null){
                        val garbevanDataRepository = garbevanDataRepositoryFactory.createController(foundDevice)

                        requestChannelStatus(garbevanDataRepository, header, foundDevice, foundDevice.getChannels())
                    }
                }
            }
        }
    }

    /**
     * Turns the callback request into a suspending call that returns true from onItem and false
     * from clear. Both callbacks touch the list only while the header's job in channelJobs is
     * still active, so a reply for a collapsed header or a rebuilt list changes nothing.
     */
    private suspend fun requestChannelStatus(
        garbevanDataRepository: GarbevanDataRepository,
        header: HeaderDeviceItem,
        foundDevice: DeviceSession,
        channels: ArrayList<PlaybackSession>
    ): Boolean = suspendCancellableCoroutine { cont ->
        LOG.d("requestChannelStatus")
        garbevanDataRepository.requestChannelStatus(foundDevice, channels, object : ResponseHandler<ArrayList<Int>>() {
            override fun onItem(connectedChannels: ArrayList<Int>?) {
                val collectedChannel = channelJobs[header.itemId]
                if(collectedChannel != null && collectedChannel.isActive){

                    // A null list leaves every child as it was, but the call still resumes with
                    // true.
                    if (connectedChannels != null) {

                        // Counts the channels missing from the reply (DISCONNECTED), which are then
                        // subtracted from the header total.
                        var disconnectedChCount = 0

                        for (cid in itemList[header]!!) {

                            // Only this device's children are marked, since one header may hold
                            // children of several devices.
                            if (cid.channel.deviceId == foundDevice.deviceId) {
                                if (connectedChannels.contains(cid.channel.channelNo)) {
                                    cid.connectionState =
                                        ChildChannelItem.ConnectionState.CONNECTED
                                } else {
                                    cid.connectionState =
                                        ChildChannelItem.ConnectionState.DISCONNECTED
                                    disconnectedChCount++
                                }
                            }
                        }

                        // Example: connectedChCount 4 and one child missing from the reply gives
                        // 3.
                        header.connectedChCount = header.connectedChCount - disconnectedChCount
                        itemListLiveDataMutable.postValue(this@MainViewModel.itemList)
                    }


                    cont.resume(true) // Resume the coroutine after notifying LiveData
                }
            }

            // Marks every child of the header DISCONNECTED, not only this device's, and subtracts
            // the full child count, e.g. 4 children take a count of 4 to 0.
            override fun clear() {
                super.clear()

                val collectedChannel = channelJobs[header.itemId]

                if(collectedChannel != null && collectedChannel.isActive){

                    var disconnectedChCount = 0

                    for (cid in itemList[header]!!) {
                        cid.connectionState = ChildChannelItem.ConnectionState.DISCONNECTED
                        disconnectedChCount++
                    }

                    header.connectedChCount  = header.connectedChCount - disconnectedChCount

                    itemListLiveDataMutable.postValue(this@MainViewModel.itemList)
                }

                // Resumes even when the job is no longer active, unlike onItem.
                cont.resume(false)
            }
        })

    }

    val layoutModeState: LiveData<Int> get() = layoutModeLiveData
    val toastMessage = MutableLiveData<String>()
    val actionEnabledLiveData = MutableLiveData(false)
    /**
     * Persists and posts the new layout and disables the action until a rebuild posts it again.
     * Because postValue applies later, value still holds the old mode here, so the result is true
     * when the mode changes or had no value (e.g. 0 to 1 returns true).
     */
    fun changeLayoutMode(newLayoutMode: Int): Boolean {
        AppPreferences.layoutMode =  newLayoutMode;

        layoutModeLiveData.postValue(newLayoutMode)

        actionEnabledLiveData.postValue(false)

        return layoutModeLiveData.value == null || layoutModeLiveData.value != newLayoutMode
    }


    /**
     * Sets the flag synchronously, so it must be called on the main thread, then marks every
     * header selected or not to match.
     */
    fun setEditMode(childChannelItem : ChildChannelItem?, editMode: Boolean) {
        editModeLiveData.value = editMode

        for (item in itemList.keys){
            item.isSelected =  editMode
        }

         // Leaving edit mode clears each chosen item's number and selection, empties the
         // selection, resets both device counts and posts a zero selection count.
         if(!editMode){
             for(selectedChannelItem in searchedChannelList){
                 selectedChannelItem.channelNum = ""
                 selectedChannelItem.isSelected = false
             }

             searchedChannelList.clear()

             itemListLiveDataMutable.postValue(itemList)

             channelRefCounts.clear()
             uidRefCounts.clear()
             searchedChannelCountLiveData.postValue(0)
        }else {
             // Entering edit mode selects the tapped channel, which may be null.
             toggleChannel(childChannelItem)
         }
    }


    /**
     * Loaded from preferences here and resolved again, with defaults, on each refreshItems.
     */
    private var selectedHeaderKey: String = AppPreferences.selectedHeaderKey
    private var selectedItemKey: String = AppPreferences.selectedItemKey

    fun setChannelSelected(item: ChildChannelItem, isSelected: Boolean) {
        item.isSelected = isSelected
        itemListLiveDataMutable.postValue(itemList)
    }

    /**
     * Clears the list, the snapshot map, both counts and all status jobs before a rebuild. An
     * empty saved key falls back to the first channel name or to the first "my" device id plus
     * "my"; that key is marked expanded in checkedStates unless fromRefresh is set or it already
     * has a state, e.g. keys ["1700", "NWC1"] with nothing saved make "1700" start expanded.
     */
    fun refreshItems(needToUpdate : Boolean,fromRefresh : Boolean) {
        itemList.clear()
        headerChannelMap.clear()
        channelRefCounts.clear()
        uidRefCounts.clear()
        cancelChannelJobs()
        val headerKeys: List<String> = deviceRepository.getMyChannelNames()
        val myChannelIds: List<Long> = deviceRepository.getMyDeviceIds()
        val defaultHeaderKey = if (headerKeys.isNotEmpty()) headerKeys[0] else null
        val defaultItemKey = if (myChannelIds.isNotEmpty()) "${myChannelIds[0]}my" else null

        selectedHeaderKey = AppPreferences.selectedHeaderKey.ifEmpty { defaultHeaderKey ?: "" }
        selectedItemKey = AppPreferences.selectedItemKey.ifEmpty { defaultItemKey ?: "" }

        if (selectedHeaderKey.isNotEmpty() && !checkedStates.containsKey(selectedHeaderKey) && !fromRefresh) {
            checkedStates[selectedHeaderKey] = true
        }
        if (selectedItemKey.isNotEmpty() && !checkedStates.containsKey(selectedItemKey) && !fromRefresh) {
            checkedStates[selectedItemKey] = true
        }
        if(needToUpdate) itemListLiveDataMutable.postValue(itemList)
    }

    /**
     * Cancels every status job and forgets them, so late replies fail the isActive check in
     * requestChannelStatus.
     */
    fun cancelChannelJobs() {
        for (channelJob in channelJobs.values) {
            channelJob.cancel()
        }
        channelJobs.clear()
    }

    /**
     * Only the device layout (0) polls status on expand; layout 1 just changes the expanded flag.
     * The header instance used is the key found in itemList equal to the given item.
     */
    fun expandCollapseWithChStatus(isExpanded: Boolean, headerDeviceItem: HeaderDeviceItem) {
        setHeaderExpanded(isExpanded, headerDeviceItem)

        if(layoutModeLiveData.value == 0 ) {
            val header = itemList.keys.firstOrNull { it == headerDeviceItem }

            header?.let { headerDevice ->
                if (isExpanded) {
                    channelJobs[header.itemId] = CoroutineScope(Dispatchers.IO).launch {

                        val foundDevice = DeviceChannelRegistry.getDevice(headerDeviceItem.device.timestamp)

                        var uid = false

                        if(foundDevice?.uid?.isNotEmpty() == true){
                            uid = true
                        }

                        if(!uid) requestHeaderChannelStatus(headerDevice)
                        else {
                            turnMutex.withLock {
                                requestHeaderChannelStatus(headerDevice)
                            }
                        }
                    }
                }else {
                    // Collapsing cancels the header's job, which also makes any later reply a
                    // no-op.
                    val channelJob = channelJobs[header.itemId]
                    channelJob?.run {
                        if (channelJob.isActive) {
                            channelJob.cancel()
                        }
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the list from the saved "my" channel groups without starting status polling.
     */
    suspend fun refreshMyChannel() {

        val myChannelGroups = deviceRepository.getAllMyChannelMap()

        refreshItems(false,lastMyItemCount > myChannelGroups.size);

        for (myChannelGroup in myChannelGroups) {

            // Group keys are the group's channelId plus "my", e.g. 7 gives "7my" and children
            // "07my", "17my".
            val groupKey = "${myChannelGroup.key.channelId}my"

            val groupDevice = DeviceDto(DeviceType.UNKNOWN.name, "", myChannelGroup.key.name, "")

            val isExpandedAtInit : Boolean = checkedStates[groupKey] == true

            val headerDeviceItem = headerFactory(groupKey,groupDevice,-1,0,isExpandedAtInit,editModeLiveData.value == true,false) as HeaderDeviceItem

            itemList[headerDeviceItem] = arrayListOf()
            var index = 0
            for (channel in myChannelGroup.value) {

                val thumbnailFile: File? = channel.thumbnailPath?.let { File(it) }
                val foundDevice = DeviceChannelRegistry.getDevice(channel.deviceId)
                // Non-NWC devices show "device name\nchannel name" (e.g. "Lobby\nCH1"), or just
                // the channel name when the device has no name; NWC devices show the device name
                // only.
                var deviceTitle = foundDevice?.name?:""

                if(foundDevice?.deviceType != DeviceType.NWC){
                    deviceTitle = if(deviceTitle.isEmpty()) channel.name else "${deviceTitle}\n${channel.name}"
                }

                itemList[headerDeviceItem]?.add(
                    ChildChannelItem(
                        "${index}${groupKey}",
                        groupKey,
                        deviceTitle,
                        channel,
                        "1",
                        false,
                        ChildChannelItem.ConnectionState.GENERAL,
                        thumbnailFile?.lastModified() ?: 0
                    )
                )

                index++
            }
            headerDeviceItem.channelCount= myChannelGroup.value.size
        }

        // Stores separate list copies so later changes to itemList's lists do not alter the
        // snapshot that onHeaderSelected reads.
        val itemClonedHashMap = LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>>()
        itemList.forEach {
            itemClonedHashMap[it.key] = it.value.toMutableList() as ArrayList<ChildChannelItem>
        }

        headerChannelMap = itemClonedHashMap
        lastMyItemCount = itemList.size
        syncItemListWithHeaders()
        updateActionEnabled()
    }

    /**
     * Rebuilds device headers and NWC camera-group headers from the registry, keeps children that
     * are still in the search selection marked, then snapshots the list and starts polling for
     * expanded headers.
     */
    open fun refreshItemList() {
        deviceRepository.rebalanceNwcDevices()

        val devices = DeviceChannelRegistry.buildDeviceList()
        val channels = DeviceChannelRegistry.buildChannelList()
        val headerKeys = deviceRepository.getMyChannelNames()

        refreshItems(false,lastItemCount > headerKeys.size);

        fun createHeaderAndAssociateChannels(
            headerKey: String,
            deviceName: String,
            isExpandedAtInit: Boolean
        ): HeaderDeviceItem {
            val header = headerFactory(headerKey, DeviceDto(DeviceType.NWC.name,"",deviceName,""), -1, 0, isExpandedAtInit,editModeLiveData.value == true,false) as HeaderDeviceItem
            itemList[header] = arrayListOf()
            return header
        }

        for (headerKey in headerKeys) {
            val isExpandedAtInit : Boolean = checkedStates[headerKey] == true

            // A non-NWC key is a device timestamp; that device's channels are listed in channelNo
            // order with child ids of index plus key.
            if (!headerKey.startsWith(DeviceType.NWC.name)) {
                val foundDevice = devices.firstOrNull { it.timestamp.toString() == headerKey }
                if (foundDevice != null) {
                    val filteredChannels = channels.filter { it.deviceId == foundDevice.timestamp }
                        .sortedBy { it.channelNo }

                    val header = headerFactory(headerKey, foundDevice,-1, 0, isExpandedAtInit,editModeLiveData.value == true,false) as HeaderDeviceItem
                    itemList[header] = arrayListOf()

                    // Add all channels of the device
                    for ((index, channel) in filteredChannels.withIndex()) {
                        val device = DeviceChannelRegistry.getDevice(channel.deviceId)
                        if (device == null) continue // Skip if device not found

                        val thumbnailFile: File? = channel.thumbnailPath?.let { File(it) }
                        val childId = "${index}${headerKey}"

                        itemList[header]?.add(
                            ChildChannelItem(
                                childId,
                                headerKey,
                                channel.name, // Channel name
                                channel, // Link channel
                                "1",
                                searchedChannelList.any { it.itemId == childId },
                                ChildChannelItem.ConnectionState.GENERAL,
                                thumbnailFile?.lastModified() ?: 0
                            )
                        )
                    }
                    header.channelCount= filteredChannels.size
                }

            } else {
                // An NWC key names a 1-based group of 16 device-name entries, e.g. "NWC2" gives
                // index 1 and entries 16 to 31. The header, titled with lang_camera and a
                // two-digit number (" 02"), is made on the first entry, and no header is made for
                // an empty group.
                val nodeGroupIndex = headerKey.replace(DeviceType.NWC.name, "").toInt() - 1
                val headerChannelIds = deviceRepository.getDeviceNames().filterIndexed { index, _ -> index in (nodeGroupIndex * 16) until ((nodeGroupIndex + 1) * 16) }

                var header: HeaderDeviceItem? = null
                for ((index, channelId) in headerChannelIds.withIndex()) {

                    if(index == 0){
                        val fixedText = application.getString(R.string.lang_camera)
                        header = createHeaderAndAssociateChannels(headerKey, "${fixedText}${String.format(" %02d", nodeGroupIndex+1)}", isExpandedAtInit)
                        // Counts every entry of the slice, including ones later skipped for a
                        // missing device or channel.
                        header.channelCount= headerChannelIds.size
                    }

                    val device = DeviceChannelRegistry.getDevice(channelId.toLong())
                    val channel = channels.firstOrNull { it.deviceId.toString() == channelId }

                    if (device != null && channel != null) {

                        val thumbnailFile: File? = channel.thumbnailPath?.let { File(it) }
                        // NWC children use the device id plus the key as their id, so the id does
                        // not depend on position.
                        val childId = "${channelId}${headerKey}"
                        itemList[header]?.add(
                            ChildChannelItem(
                                childId,
                                headerKey,
                                device.name,
                                channel,
                                "1",
                                searchedChannelList.any { it.itemId == childId },
                                ChildChannelItem.ConnectionState.GENERAL,
                                thumbnailFile?.lastModified() ?: 0
                            )
                        )
                    }
                }
            }
        }

        val itemClonedHashMap = LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>>()
        itemList.forEach {
            itemClonedHashMap[it.key] = it.value.toMutableList() as ArrayList<ChildChannelItem>
        }
        headerChannelMap = itemClonedHashMap

        lastItemCount = itemList.size
        syncItemListWithHeaders()
        initChannelStatus()
        updateActionEnabled()
    }


    private val channelJobs = HashMap<String,Job>()
    /**
     * Catches failures of the initTurnInfo coroutine. A NetworkException posts the network-check
     * toast; the "cloud_api_turn error" message schedules initTurnInfo on the main looper after 30
     * seconds while retryCount is below maxRetryCount; any other exception is consumed here
     * without a message.
     */
    private val turnExceptionHandler =  object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {


            if(exception is NetworkException){
                toastMessage.postValue(this@MainViewModel.context.getString(R.string.lang_network_check_retry))
            }else if(exception.message == "cloud_api_turn error"){
                LOG.e("turnExceptionHandler")
                if(retryCount < maxRetryCount) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        initTurnInfo()
                        retryCount++
                    }, 30 * 1000L)
                }
            }
        }
    }

    /**
     * Declared after turnExceptionHandler but read only when an exception is handled, by which
     * point construction has finished.
     */
    private val context: Application = context

    private val maxRetryCount = 5

    private val turnMutex = Mutex()

    /**
     * Refreshes the push token and then unregisters push while holding turnMutex, so UID status
     * requests wait until both calls finish.
     */
    fun initTurnInfo(){
        CoroutineScope(Dispatchers.IO).launch(turnExceptionHandler) {
            turnMutex.withLock {
                LOG.e("USER INFO ", AppPreferences.userId,AppPreferences.userName)
                cloudRestApiRepository.refreshPushToken()
                cloudRestApiRepository.unregisterPush()
            }
        }
    }

    fun reloadDevices()= deviceRepository.reArrangeCameraPosition()

    /**
     * Outside edit mode, replaces the registry's channel list with this one channel, saves its
     * header as the selection key for the current layout, expands that header and posts
     * START_LIVE. Re-posting the edit-mode value afterwards notifies observers in both modes.
     */
    fun onChannelClicked(childChannelItem: ChildChannelItem?){
        if(childChannelItem != null) {
            if (editModeLiveData.value == true) {
                toggleChannel(childChannelItem)
            } else {
                DeviceChannelRegistry.clearChannels()
                val foundItem = DeviceChannelRegistry.findChannelById(childChannelItem.channel.channelId)
                if (foundItem != null) DeviceChannelRegistry.addChannel(foundItem)

                if (layoutModeLiveData.value != 1) {
                    AppPreferences.selectedHeaderKey = childChannelItem.headerId
                } else {
                    AppPreferences.selectedItemKey = childChannelItem.headerId
                }

                val key = itemList.keys.firstOrNull { it.itemId == childChannelItem.headerId }
                key?.let { setHeaderExpanded(true, key) }
                startLiveEventLiveData.postValue(ViewEvent.START_LIVE)
            }
            editModeLiveData.postValue(editModeLiveData.value)
        }
    }

    /**
     * Loads every selected channel into the registry in selection order, saves and expands the
     * first one's header and posts START_LIVE. The first item is read before setEditMode(null,
     * false) empties the selection and resets the counts.
     */
    fun startLiveWithFirstItem() {

        if (searchedChannelList.size <= 0) return

        DeviceChannelRegistry.clearChannels()
        for( searchedChannelList in searchedChannelList) {
            val foundItem = DeviceChannelRegistry.findChannelById(searchedChannelList.channel.channelId)
            if (foundItem != null) DeviceChannelRegistry.addChannel(foundItem)
        }

        if (layoutModeLiveData.value != 1) {
            AppPreferences.selectedHeaderKey = searchedChannelList[0].headerId
        } else {
            AppPreferences.selectedItemKey = searchedChannelList[0].headerId
        }

        val key = itemList.keys.firstOrNull { it.itemId == searchedChannelList[0].headerId }
        key?.let { setHeaderExpanded(true, key) }
        startLiveEventLiveData.postValue(ViewEvent.START_LIVE)

        setEditMode(null, false)
    }

    /**
     * Outside edit mode, selects all channels of the header's snapshot and starts live with them;
     * headers with no channels, and any header in edit mode, do nothing.
     */
    fun onHeaderSelected(header: HeaderDeviceItem) {
        if (editModeLiveData.value != true) {
            if (header.channelCount <= 0) return

            val channelData = headerChannelMap[header]
            channelData?.let {
                searchedChannelList.addAll(it)
            }
            startLiveWithFirstItem()
        }
    }

    fun toggleFullScreen() {
        // The value starts from the stored preference, so it is non-null; the preference is
        // written at once while the LiveData updates later.
        val newFullScreenState = !fullScreenLiveData.value!!
        fullScreenLiveData.postValue(newFullScreenState)
        AppPreferences.isFullScreen = newFullScreenState
    }

    /**
     * Updates the DVR and UID channel reference counts before toggling the channel selection.
     */
    override fun toggleChannel(data: ChildChannelItem?) {
        // !data.isSelected is the state after the toggle, so selecting adds to the device counts
        // and deselecting subtracts.
        data?.let {
            data.channel?.let { channel->
                updateRefCount(channel.channelId,!data.isSelected)
            }
        }
         // Runs even when updateRefCount posted the limit toast.
         super.toggleChannel(data)
    }
}
