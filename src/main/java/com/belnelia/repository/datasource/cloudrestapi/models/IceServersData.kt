/*
 * Holds TURN and STUN addresses plus the TURN username and credential.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class IceServersData(
    val turnAddress: String,
    val stunAddress: String,
    val turnUserName: String,
    val turnCredential: String
)
