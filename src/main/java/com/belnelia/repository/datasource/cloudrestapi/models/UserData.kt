/*
 * Immutable data class carrying only the wid string.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class UserData(val wid: String)
