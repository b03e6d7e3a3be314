/*
 * Collects ChildScanItem values from a scan flow and merges each one into the view model's item
 * lists. The item's header is found through the view model's mapper. An existing entry with the
 * same MAC may have its name updated; otherwise the item is appended. After any change, every
 * section is re-sorted by its saved sort order.
 */
package com.belnelia.viewmodel.register

import app.callback.ScanAdapter
import kotlinx.coroutines.flow.FlowCollector
import app.model.ScanItem.ChildScanItem

internal class DeviceListCollector(
    private val model: ScanViewModel
) : FlowCollector<ChildScanItem> {
    override suspend fun emit(value: ChildScanItem) {
        model.getToastMessageOf().postValue("")
        val header = model.getItemToHeaderMapperOf()(value)
        val childList = model.getOriginItemListOf()[header]
        var needsRefresh = false
        // The MAC match ignores case, so aa:bb and AA:BB count as the same device.
        if (childList?.any { it.mac.equals(value.mac, ignoreCase = true) }!!) {
            // only the first item with the same MAC is updated, and only if the new one is newer
            val match = childList?.firstOrNull { it.mac.equals(value.mac, ignoreCase = true) }
            // The name is copied only when the incoming isLoading compares greater than the stored
            // one, so equal values leave the entry untouched.
            if (match != null && match.isLoading < value.isLoading) {
                match.setDeviceName(value.deviceName)
                needsRefresh = true
            }
        } else {
            // A newly seen device collapses its header before it is appended to that header's
            // list.
            header.setExpanded(false)
            childList?.add(value)
            needsRefresh = true
        }
        if (needsRefresh) {
            // The loop runs the sort once per header key. The header that the index mapper returns
            // for 1 uses the camera sort order on section 1, and every other header uses the
            // recorder sort order on section 0. Any order other than the four listed sorts with
            // "none" ascending.
            for (entry in model.getOriginItemListOf()) {
                if (entry.key == model.getHeaderIndexMapperOf().invoke(1)) {
                    when (model.getCameraSortMethodOf()) {
                        ScanAdapter.SortOrder.sortName -> model.sortItems(1, "name", false)
                        ScanAdapter.SortOrder.sortNameDesc -> model.sortItems(1, "name", true)
                        ScanAdapter.SortOrder.sortIp -> model.sortItems(1, "ip", false)
                        ScanAdapter.SortOrder.sortIpDesc -> model.sortItems(1, "ip", true)
                        else -> model.sortItems(1, "none", false)
                    }
                } else {
                    when (model.getRecorderSortMethodOf()) {
                        ScanAdapter.SortOrder.sortName -> model.sortItems(0, "name", false)
                        ScanAdapter.SortOrder.sortNameDesc -> model.sortItems(0, "name", true)
                        ScanAdapter.SortOrder.sortIp -> model.sortItems(0, "ip", false)
                        ScanAdapter.SortOrder.sortIpDesc -> model.sortItems(0, "ip", true)
                        else -> model.sortItems(0, "none", false)
                    }
                }
            }
        }
    }
}
