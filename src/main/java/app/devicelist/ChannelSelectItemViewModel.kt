package app.devicelist

import app.model.ListItem.ChildChannelItem
import app.model.ListItem.HeaderDeviceItem

/**
 * Receives the clicks of the main list's rows (item_grid_list_header, item_grid_list).
 * MainActivity implements it; DeviceListAdapter hands it to each row binding.
 */
interface ChannelSelectItemViewModel {
    fun onChannelClick(item: ChildChannelItem): Boolean

    fun onChannelSelected(item: ChildChannelItem)

    fun onHeaderSelected(item: HeaderDeviceItem)

    fun onHeaderDelete(item: HeaderDeviceItem)
}
