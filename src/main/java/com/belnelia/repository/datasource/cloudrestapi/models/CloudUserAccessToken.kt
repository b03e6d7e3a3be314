/*
 * Bundles two access tokens, a refresh token, a session token, expiry and userId, and none of
 * these fields may be null.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class CloudUserAccessToken (
        val access_token: String,
        val access_token_iothub: String,
        val refresh_token: String, //refresh_token임. sessionToken은 다름
        val token_type: String,
        val expires_in: Int,
        val userId: String,
        val jti: String,
        val scope: String,
        val sessionToken: String
    )
