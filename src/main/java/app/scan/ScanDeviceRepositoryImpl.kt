/*
 * Turns DiscoveryClient callbacks into a Flow of ScanItem.ChildScanItem. Collecting the flow
 * creates the client on Main and starts a Timer that asks for DVR, NVR and NWC devices right away
 * and then every 30 seconds. Each report is mapped to a device.DeviceType and its details URL is
 * trimmed. The device is then checked against macAddressDao on IO, filtered by model prefix and
 * sent. Closing the flow cancels the timer and stops the client. stop() does the same from
 * outside. The client, timer and type set are instance fields, so a second collection replaces
 * them.
 */
package app.scan

import app.channel.MacAddressDao
import app.model.ScanItem
import com.belnelia.common.WiseError
import ea.Device.DeviceType
import ea.DeviceListener
import ea.DiscoveryClient
import ea.NwcInfo
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class ScanDeviceRepositoryImpl(
    val macAddressDao: MacAddressDao
) : ScanDeviceRepository {

    /**
     * Assigned only once a collection's Main coroutine runs.
     */
    lateinit var ipInstaller: DiscoveryClient

    private lateinit var deviceSearchTimer: Timer

    /**
     * Passed to every discover call and rebuilt on each collection.
     */
    private var foundDevices = HashSet<DeviceType>()

    override fun scanDevice(): Flow<ScanItem.ChildScanItem> {
        return callbackFlow {
            val ipInstallerCallback: DeviceListener = DeviceListener { iPInstallerData ->
                var type: device.DeviceType = device.DeviceType.NWC
                if (DeviceType.DVR == iPInstallerData.deviceType) {
                    type = device.DeviceType.DVR
                } else if (DeviceType.NVR == iPInstallerData.deviceType) {
                    type = device.DeviceType.NVR
                } else if (DeviceType.NWC == iPInstallerData.deviceType) {
                    val nwcData = iPInstallerData as NwcInfo
                    // An NWC reporting exactly 3 cameras becomes NVR, or SSM if its model name
                    // equals "SSM-NVR".
                    if (nwcData.cameraCount == 3) {
                        type = device.DeviceType.NVR
                        if (nwcData.modelName == "SSM-NVR") {
                            type = device.DeviceType.SSM
                        }
                    }
                }
                // The uppercased MAC is both the DAO lookup key and the value that is sent.
                val mac: String = iPInstallerData.macAddress.uppercase(Locale.getDefault())
                val ip: String = iPInstallerData.ipAddress
                val deviceName: String = iPInstallerData.model
                val softwareVersion: Int = iPInstallerData.softwareVersion
                val hardwareVersion: Int = iPInstallerData.hardwareVersion
                var url = iPInstallerData.details
                val ownerName: String = iPInstallerData.ownerName
                val modelCode: Int = iPInstallerData.modelCode
                // Strip the address and page parts from the reported URL
                if (url != null) {
                    // Only the first matching branch applies. A url starting with "/index.html"
                    // takes that branch, so the "/index.htm" branch only strips URLs without the
                    // trailing "l".
                    if (url.startsWith(ip)) {
                        url = ""
                    } else if (url.startsWith("/index.html")) {
                        // replace removes every occurrence, so "/index.html/app" becomes "/app".
                        url = url.replace("/index.html", "")
                    } else if (url.startsWith("/index.htm")) {
                        url = url.replace("/index.htm", "")
                    } else if (url == "http://") {
                        url = url.replace("http://", "")
                    } else if (url == "https://") {
                        url = url.replace("https://", "")
                    }
                }
                // Each callback starts its own coroutine, so items may be sent in a different
                // order than they were reported.
                this@callbackFlow.launch(Dispatchers.IO) {
                    // Only a return value of 1 counts as already known.
                    val existsMac = (macAddressDao.exists(mac) == 1)
                    // Devices with these model prefixes are not listed
                    if (deviceName.startsWith("SNH") || deviceName.startsWith("SEC")
                        || deviceName.startsWith("SNS")
                        || deviceName.startsWith("SEW")
                    ) return@launch
                    // Empty MACs are dropped, though only after the DAO query has already run.
                    if (mac != "") {
                        // trySend does not suspend and its result is ignored, so an item that
                        // cannot be buffered is lost.
                        trySend(
                            ScanItem.ChildScanItem(
                                type,
                                mac,
                                ip,
                                deviceName,
                                softwareVersion,
                                hardwareVersion,
                                url,
                                ownerName,
                                modelCode,
                                existsMac,
                                false,
                                false,
                                false,
                                WiseError.GENERAL
                            )
                        )
                    }
                }
            }

            launch(Dispatchers.Main) {
                ipInstaller = DiscoveryClient()
                foundDevices = HashSet()
                foundDevices.add(DeviceType.DVR)
                foundDevices.add(DeviceType.NVR)
                foundDevices.add(DeviceType.NWC)
                ipInstaller.setListener(ipInstallerCallback)

                deviceSearchTimer = Timer()
                // Runs first at delay 0 and then every 30000 ms on the Timer's own thread, not on
                // Main.
                deviceSearchTimer.schedule(
                    object : TimerTask() {
                        override fun run() {
                            ipInstaller.discover(foundDevices)
                        }
                    }, 0, 30000
                )
            }

            // Keeps the producer alive until the collector cancels. The isInitialized checks cover
            // a close that happens before the Main coroutine has run.
            awaitClose {
                if (::deviceSearchTimer.isInitialized) {
                    deviceSearchTimer.cancel()
                }
                if (::ipInstaller.isInitialized) {
                    ipInstaller.stop()
                }
            }
        }
    }

    /**
     * Stops discovery without closing the flow; nothing happens if the client was never created.
     */
    override fun stop() {
        if (::ipInstaller.isInitialized) {
            deviceSearchTimer.cancel()
            ipInstaller.stop()
        }
    }
}
