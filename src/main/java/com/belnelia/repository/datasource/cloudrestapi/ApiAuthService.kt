/*
 * Declares the Retrofit call that exchanges a username and password for a cloud user access token
 * with a form-encoded OAuth2 password-grant POST. Grant type and client id have defaults. Callers
 * must check the Response for success before reading its body.
 */
package com.belnelia.repository.datasource.cloudrestapi

import com.belnelia.repository.datasource.cloudrestapi.models.CloudUserAccessToken
import retrofit2.Response as ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiAuthService {
    @FormUrlEncoded
    @POST("v1.0/oauth2/token")
    suspend fun postCloudUserToken(
        @Field("grant_type") grantType: String = "password",
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("client_id") clientId: String = "YOUR_CLIENT_ID",
    ): ApiResponse<CloudUserAccessToken>

    companion object {
        const val BASE_URL = "https://auth.service.example/"
    }
}
