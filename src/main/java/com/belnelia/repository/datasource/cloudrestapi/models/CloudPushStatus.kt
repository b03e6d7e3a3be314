/*
 * Wraps a single PushStatus value under the data property.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class CloudPushStatus (val data: PushStatus)
