/*
 * Handles a successful add-device response: it may register the device with the cloud repository,
 * then asks the device repository to store the device with every returned PlaybackSession, passing
 * a save callback and a failure callback that both launch into the caller's scope, and finally
 * reports registration analytics when the reporter is enabled.
 */
package com.belnelia.viewmodel.register

import app.analytics.AnalyticsLogger
import app.garbevan.profile.GarbevanCamera
import kotlinx.coroutines.CoroutineScope
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.proxy.DeviceSession
import app.proxy.PlaybackSession

internal class AddDeviceSuccessCoroutine(
    private val device: DeviceSession,
    private val model: ScanViewModel,
    private val list: ArrayList<PlaybackSession>,
    private val child: ChildScanItem,
    private val header: HeaderScanItem
) {
    suspend fun run(scope: CoroutineScope) {
        if (device.uid != "") {
            model.getCloudRepositoryOf().registerDevice(device)
        }

        // The save lambda updates the device and marks the item scanned; the other lambda marks
        // the item failed with NETWORK_HBIRD_REGIST_ERROR.
        model.getDeviceRepositoryOf().addDeviceWithAllChannel(
            device,
            list,
            AddDeviceSaveLambda(model, device, scope, child),
            AddDeviceRetryLambda(scope, model, header, child, device)
        )

        val reporter = AnalyticsLogger.reporter
        if (reporter.isEnabled()) {
            // With no last-seen time recorded for this MAC, run returns here and no analytics
            // event is sent.
            val startMs = model.getLastSeenTimesOf()[child.mac] ?: return
            // Elapsed milliseconds since the MAC was last seen, for example 10500 now minus 10000
            // at start gives 500, truncated to Int.
            val durationMs = (System.currentTimeMillis() - startMs).toInt()
            if (reporter.isEnabled()) {
                // GARBEVAN devices report their own profile count; others fall back to the channel count
                val avail: Int
                val command = device.deviceModel
                if (command is GarbevanCamera) {
                    avail = command.videoProfilePolicies?.VideoProfilePolicies?.size ?: list.size
                } else {
                    avail = list.size
                }
                reporter.reportRegisterDevice(
                    device.model,
                    device.connectionType.name,
                    list.size,
                    avail,
                    list.size,
                    device.deviceType.name,
                    "scan",
                    durationMs
                )
            }
        }
    }
}
