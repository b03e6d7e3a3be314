/*
 * Holds a two-level list of device headers and their channels and publishes it through LiveData,
 * handling expand and collapse, name search and channel selection. headerChannelMap keeps every
 * header's full channel list, while itemList holds what is shown: an expanded header maps to a
 * copy of its channels, and a collapsed one maps to an empty list. search collects the matching
 * headers and channels and marks them checked, then moves an open marker through the matches and
 * posts each match's flat position. Toggling channels keeps searchedChannelList in selection
 * order, with 1-based numbers. Subclasses must fill headerChannelMap and the keys of itemList
 * before these methods can find anything.
 */
package com.belnelia.viewmodel.common

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cloud.repository.CloudPushApi
import device.DeviceType
import device.dto.DeviceDto
import app.model.ListItem
import app.model.ListItem.ChildChannelItem
import app.model.ListItem.HeaderDeviceItem
import app.repository.local.DeviceRepository
import viewmodel.BaseViewModel

open class BaseHeaderViewModel(
    context: Application,
    deviceRepository: DeviceRepository,
    cloudRestApiRepository: CloudPushApi
) : BaseViewModel() {

    protected val application: Application = context
    protected val deviceRepository: DeviceRepository = deviceRepository
    protected val cloudRestApiRepository: CloudPushApi = cloudRestApiRepository

    private var searchItemIndex = 0
    private val searchedItemList = ArrayList<ListItem>()

    /**
     * Master channel lists per header; expanding copies from here, and the toggle methods look
     * channels up here.
     */
    protected var headerChannelMap: MutableMap<HeaderDeviceItem, ArrayList<ChildChannelItem>> = mutableMapOf()
    /**
     * Insertion-ordered, so the flattened order used by indexOfItem follows the order in which
     * headers were added.
     */
    protected val itemList: LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>> = linkedMapOf()

    protected val itemListLiveDataMutable = MutableLiveData<LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>>>()
    val itemListLiveData: LiveData<LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>>>
        get() = itemListLiveDataMutable

    /**
     * Holds the currently selected channels in the order they were selected; each one's channelNum
     * is its 1-based position here.
     */
    val searchedChannelList = ArrayList<ChildChannelItem>()
    val searchedChannelCountLiveData = MutableLiveData<Int>()

    private val searchCountLiveDataMutable = MutableLiveData(0)
    val searchCountLiveData: LiveData<Int>
        get() = searchCountLiveDataMutable

    private val searchItemIndexLiveDataMutable = MutableLiveData(0)
    val searchItemIndexLiveData: LiveData<Int>
        get() = searchItemIndexLiveDataMutable

    /**
     * Keyed by header itemId; stores the expanded flag last passed to setHeaderExpanded.
     */
    val checkedStates = HashMap<String, Boolean>()

    init {
        // Gives observers an empty map rather than null before any data arrives.
        itemListLiveDataMutable.value = linkedMapOf()
    }

    val headerFactory: (
        id: String,
        device: DeviceDto,
        connectedChCount: Int,
        channelCount: Int,
        expanded: Boolean,
        isSelected: Boolean,
        isAllSelected: Boolean
    ) -> HeaderDeviceItem = { id, device, connectedChCount, channelCount, expanded, isSelected, isAllSelected ->
        HeaderDeviceItem(id, device, connectedChCount, channelCount, expanded, isSelected, isAllSelected)
    }

    // Position of the item in the flattened list of each header followed by its channels
    private fun indexOfItem(item: ListItem): Int {
        val expandedList = mutableListOf<ListItem>()
        for ((header, children) in itemList) {
            val headerList = listOf<ListItem>(header)
            expandedList.addAll(headerList + children)
        }
        // For header A expanded with a1 and a2, then header B collapsed, the flat list is [A, a1,
        // a2, B], so a2 gives 2 and B gives 3; an item not in the list gives -1.
        return expandedList.indexOf(item)
    }

    open fun setHeaderExpanded(isExpanded: Boolean, header: HeaderDeviceItem) {
        // Sets the flag on the stored key that equals header.
        itemList.keys.firstOrNull { it == header }?.setExpanded(isExpanded)

        when {
            // Stores a copy, so clearing itemList's list on collapse does not also empty the
            // master list in headerChannelMap.
            isExpanded -> headerChannelMap[header]?.let { channels ->
                itemList[header] = channels.toMutableList() as ArrayList<ChildChannelItem>
            }
            else -> itemList[header]?.clear()
        }

        checkedStates[header.itemId] = isExpanded
        // Posts the same map instance, so observers receive the mutated map itself.
        itemListLiveDataMutable.postValue(itemList)
    }

    /**
     * Rebuilds the visible channels of every header from that header's own expanded flag.
     */
    protected fun syncItemListWithHeaders() {
        itemList.keys.forEach { header ->
            when {
                header.isExpanded -> headerChannelMap[header]?.let { channels ->
                    itemList[header] = channels.toMutableList() as ArrayList<ChildChannelItem>
                }
                else -> itemList[header]?.clear()
            }
        }
        itemListLiveDataMutable.postValue(itemList)
    }

    /**
     * Needs at least one result from search, because it indexes searchedItemList directly. With 3
     * results, index 2 wraps to 0.
     */
    fun selectNextSearchResult() {
        val lastIndex = searchedItemList.size - 1
        searchedItemList[searchItemIndex].setOpen(false)

        if (searchItemIndex < lastIndex) {
            searchItemIndex++
            searchedItemList[searchItemIndex].setOpen(true)
        } else {
            searchItemIndex = 0
            searchedItemList[searchItemIndex].setOpen(true)
        }

        // Moves the open marker, then posts the new match's position in the flattened list.
        searchItemIndexLiveDataMutable.postValue(indexOfItem(searchedItemList[searchItemIndex]))
        itemListLiveDataMutable.postValue(itemList)
    }

    fun selectPreviousSearchResult() {
        val lastIndex = searchedItemList.size - 1
        searchedItemList[searchItemIndex].setOpen(false)

        if (searchItemIndex > 0) {
            searchItemIndex--
            searchedItemList[searchItemIndex].setOpen(true)
        } else {
            // Stepping back from the first result wraps to the last one.
            searchItemIndex = lastIndex
            searchedItemList[searchItemIndex].setOpen(true)
        }

        searchItemIndexLiveDataMutable.postValue(indexOfItem(searchedItemList[searchItemIndex]))
        itemListLiveDataMutable.postValue(itemList)
    }

    fun search(searchText: String) {
        // Clearing the text after a search resets the flags across headerChannelMap, including
        // channels hidden under collapsed headers. Empty text with no earlier results takes the
        // else branch, where nothing matches.
        if (searchText.isEmpty() && searchedItemList.isNotEmpty()) {
            headerChannelMap.forEach { (header, channels) ->
                header.setOpen(false)
                header.setChecked(false)
                channels.forEach { channel ->
                    channel.setChecked(false)
                    channel.setOpen(false)
                }
            }
            searchItemIndex = 0
            searchedItemList.clear()
            searchCountLiveDataMutable.postValue(0)
        } else {
            searchedItemList.forEach { it.setOpen(false) }
            searchedItemList.clear()
            // Only visible channels are searched, since collapsed headers map to empty lists.
            // Matching ignores case, and headers are added before their channels, as in
            // indexOfItem's order.
            itemList.forEach { (header, channels) ->
                if (header.device.deviceName?.contains(searchText, true) == true && searchText.isNotEmpty()) {
                    searchedItemList.add(header)
                    header.setChecked(true)
                } else {
                    searchedItemList.remove(header)
                    header.setChecked(false)
                }
                channels.forEach { channel ->
                    if (channel.channelName.contains(searchText, true) && searchText.isNotEmpty()) {
                        channel.setChecked(true)
                        searchedItemList.add(channel)
                    } else {
                        channel.setChecked(false)
                        searchedItemList.remove(channel)
                    }
                }
            }

            // Opens the first match and posts its flat position.
            if (searchedItemList.isNotEmpty() && searchText.isNotEmpty()) {
                searchItemIndex = 0
                searchedItemList[searchItemIndex].setOpen(true)
                searchItemIndexLiveDataMutable.postValue(indexOfItem(searchedItemList[searchItemIndex]))
            }

            searchCountLiveDataMutable.postValue(searchedItemList.size)
        }
        itemListLiveDataMutable.postValue(itemList)
    }

    fun toggleHeaderChannels(item: HeaderDeviceItem) {
        val header = headerChannelMap.keys.firstOrNull { it == item }
        val channels = header?.let { headerChannelMap[it] }

        if (header != null && channels != null) {
            // Example: with 3 channels and 1 selected, isAllSelected is false, so the 2 unselected
            // channels are toggled and all 3 end up selected. If all 3 are selected, every channel
            // is toggled off.
            val selectAll = !header.isAllSelected
            // When selecting all, only unselected channels are toggled; otherwise every channel is toggled
            val shouldToggle = { channel: ChildChannelItem -> !selectAll || !channel.isSelected }
            channels.forEach { if (shouldToggle(it)) toggleChannel(it) }
        }
    }

    open fun toggleChannel(channel: ChildChannelItem?) {
        // When no header's itemId equals the channel's headerId, including when the channel is
        // null, the first header whose device type is NWC is used instead.
        val header = headerChannelMap.keys.firstOrNull { it.itemId == channel?.headerId }
            ?: headerChannelMap.keys.firstOrNull { it.device.deviceType == DeviceType.NWC.name }

        val channels = header?.let { headerChannelMap[it] } ?: return
        // Returns without a change unless the channel is in that header's list.
        val ch = channels.firstOrNull { it == channel } ?: return

        ch.setSelected(!ch.isSelected)

        if (ch.isSelected) {
            searchedChannelList.add(ch)
            // The third channel selected gets "3".
            ch.setChannelNum(searchedChannelList.size.toString())
        } else {
            // Renumber the channels selected after the removed one
            for (i in searchedChannelList.indexOf(ch) + 1 until searchedChannelList.size) {
                searchedChannelList[i].setChannelNum((searchedChannelList[i].channelNum.toInt() - 1).toString())
            }
            searchedChannelList.remove(ch)
        }

        // The header counts as all selected only when every one of its channels is selected.
        header?.setAllSelected(channels.all { it.isSelected })
        itemListLiveDataMutable.postValue(itemList)
        searchedChannelCountLiveData.postValue(searchedChannelList.size)
    }
}
