/*
 * Declares a suspending call that sends grant type, username, password and client id to
 * v1.0/oauth2/token and returns a wrapped CloudUserAccessToken.
 */
package com.belnelia.cloudrestapi

import com.belnelia.cloudrestapi.models.CloudUserAccessToken
import nc.t_2
import pc.o_2

interface ApiAuthService {

    @o_2("v1.0/oauth2/token")
    suspend fun postCloudUserToken(
        @pc.t_2("grant_type") grantType: String = "password",
        @pc.t_2("username") username: String,
        @pc.t_2("password") password: String,
        @pc.t_2("client_id") clientId: String = "YOUR_CLIENT_ID"
    ): t_2<CloudUserAccessToken>

    companion object {
        const val BASE_URL = "https://auth.cloud.example/"
    }
}
