/*
 * Orders child scan items by deviceName, descending, by swapping the arguments, so null names sort
 * last.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem

internal class ScanResultDescComparator : Comparator<ScanItem.ChildScanItem>
{
    override fun compare(o1: ScanItem.ChildScanItem, o2: ScanItem.ChildScanItem): Int {
        return compareValues(o2.deviceName, o1.deviceName)
    }

}
