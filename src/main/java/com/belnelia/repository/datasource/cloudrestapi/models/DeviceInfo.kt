/*
 * Describes one device as listed in CloudDeviceData, with its channel count and two Boolean flags.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class DeviceInfo (
        val deviceId: String,
        val firmware: String,
        val model: String,
        val maxChannels: Int,
        val rId: String,
        val encryption: List<String>,               //encryption key list
        val deviceMobilePushStatus: Boolean,
        val latestIssuedDeviceId: Boolean
    )
