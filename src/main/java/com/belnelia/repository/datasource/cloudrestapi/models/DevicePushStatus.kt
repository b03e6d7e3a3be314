/*
 * Immutable data class pairing one device's mobile push flag with its firmware, model, channel
 * count and id strings; PushStatus holds a list of these.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class DevicePushStatus(val deviceId: String,
                            val deviceMobilePushStatus: Boolean,
                            val firmware: String,
                            val model: String,
                            val maxChannels: Int,
                            val rId: String,
                            val latestIssuedDeviceId: String)
