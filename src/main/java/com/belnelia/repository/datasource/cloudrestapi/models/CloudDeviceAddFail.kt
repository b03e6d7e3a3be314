/*
 * Pairs a non-null integer code with a non-null message string.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class CloudDeviceAddFail(val code: Int, val message: String)
