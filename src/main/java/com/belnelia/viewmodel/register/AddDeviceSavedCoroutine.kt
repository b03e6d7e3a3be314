/*
 * Marks the child scan item as scanned in the view model after AddDeviceSaveLambda has saved the
 * device.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem.ChildScanItem

internal class AddDeviceSavedCoroutine(
    private val model: ScanViewModel,
    private val child: ChildScanItem
) {
    suspend fun run() {
        model.markScannedOf(child)
    }
}
