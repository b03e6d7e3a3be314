/*
 * Carries UserData together with a code and message, both of which may be null.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class CloudUser (
        val data: UserData,
        val code: Int?,
        val message: String?
    )
