/*
 * Orders child scan items by deviceName, ascending; compareValues sorts null names before non-null
 * ones.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem

internal class ScanResultAscComparator : Comparator<ScanItem.ChildScanItem>
{
    override fun compare(o1: ScanItem.ChildScanItem, o2: ScanItem.ChildScanItem): Int {
        return compareValues(o1.deviceName, o2.deviceName)
    }

}
