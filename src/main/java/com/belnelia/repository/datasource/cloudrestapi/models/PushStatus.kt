/*
 * One page of device push states, with a nullable next page number.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class PushStatus(val nextPageNumber: Int?, val devices: List<DevicePushStatus>)
