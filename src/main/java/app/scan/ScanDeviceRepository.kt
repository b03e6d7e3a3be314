package app.scan

import app.model.ScanItem
import kotlinx.coroutines.flow.Flow

/**
 * Finds recorders and cameras on the local network. ScanDeviceRepositoryImpl implements it over
 * ea.DiscoveryClient.
 */
interface ScanDeviceRepository {
    /** Each device that answers the discovery requests, as a scan list row. */
    fun scanDevice(): Flow<ScanItem.ChildScanItem>

    /** Ends the running discovery. */
    fun stop()
}
