/*
 * Holds one non-null deviceId, so equality compares just that string.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class CloudDeviceAddData(val deviceId: String)
