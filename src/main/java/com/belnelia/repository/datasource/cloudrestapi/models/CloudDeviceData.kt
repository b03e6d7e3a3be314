/*
 * Holds a device list plus a nextPageNumber string that may be null.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class CloudDeviceData (
        val nextPageNumber: String?,
        val devices: List<DeviceInfo>
    )
