/*
 * Wraps one CloudDeviceData under a single data property.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class CloudDevice(val data: CloudDeviceData)
