/*
 * Wraps a CloudDeviceAddData, which carries only a deviceId string.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class CloudDeviceAdd(val data: CloudDeviceAddData)
