/*
 * Handles OkHttp authentication challenges by getting a fresh access token and retrying the failed
 * request with it. When a challenge arrives, authenticate reads the error body and blocks the
 * calling thread on a coroutine. That coroutine posts the stored username and password through a
 * Retrofit service built on a private OkHttp client, and saves the returned tokens in
 * AppPreferences. The original request is then rebuilt with a Bearer header; returning null tells
 * OkHttp to stop and hand the response back to the caller.
 */
package com.belnelia.repository.datasource.cloudrestapi

import com.belnelia.common.log.LOG
import com.belnelia.repository.datasource.cloudrestapi.models.CloudUserAccessToken
import com.belnelia.settings.AppPreferences
import config.AppConfig
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.converter.gson.GsonConverterFactory

class TokenAuthenticator : Authenticator {
    private val okHttp: OkHttpClient

    init {
        // Separate client used only for token calls; no authenticator is attached to it, so a
        // failing token call is not itself re-authenticated.
        okHttp = OkHttpClient.Builder()
            .connectTimeout(
                10,
                TimeUnit.SECONDS
            )
            .readTimeout(
                2,
                TimeUnit.MINUTES
            )
            .writeTimeout(
                10,
                TimeUnit.MINUTES
            )
            .build()
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val body = response.body
        // Peeked, not read: a 401 handed back to the caller (null below) keeps its body for it.
        val errorString = body?.let { response.peekBody(Long.MAX_VALUE).string() }
        LOG.e("HTTP authenticate", route?.address, errorString)

        if (errorString != null) {
            // A body containing "401002" ends the attempt without a retry, and a response with no
            // body also ends it, since errorString is null then.
            if (errorString.contains("401002")) return null
            val deferred = GlobalScope.async(Dispatchers.Default) { getNewAccessToken() }
            // runBlocking holds the OkHttp thread until the token call finishes; a null result
            // means the refresh failed.
            val tokenNew = runBlocking {
                deferred.await()
            }
            if (tokenNew != null) {
                return getRequest(response, tokenNew)
            }
        }

        return null
    }

    private suspend inline fun getNewAccessToken(): String? =
        GlobalScope.async(Dispatchers.Default) { callApiNewAccessToken() }.await()

    private suspend inline fun callApiNewAccessToken(): String? = suspendCoroutine { continuation ->
        GlobalScope.launch(CoroutineExceptionHandler { _, _ -> continuation.resume(null) }) {
            val web = createWebService<ApiAuthService>(url = AppConfig.cloudBaseUrl ?: "https://auth.prod.example/")
            val apiResponse: retrofit2.Response<CloudUserAccessToken> = web.postCloudUserToken(
                "password",
                AppPreferences.username,
                AppPreferences.password
            )
            val token = apiResponse.body()
            LOG.e("HTTP RES ", apiResponse.isSuccessful)
            if (apiResponse.isSuccessful && token != null) {
                AppPreferences.accessToken = token.access_token
                AppPreferences.userId = token.userId
                AppPreferences.accessTokenIothub = token.access_token_iothub
                // Resumes with the value read back from AppPreferences after all three token
                // fields are stored.
                continuation.resume(AppPreferences.accessToken)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Removing the header before adding it leaves exactly one Authorization header on the retried
     * request.
     */
    private fun getRequest(response: Response, token: String): Request = response.request
        .newBuilder()
        .removeHeader("Authorization")
        .addHeader("Authorization", "Bearer $token")
        .build()

    /**
     * Builds a new Retrofit instance on each call, using Gson for conversion; Retrofit requires
     * the base url to end with "/".
     */
    private inline fun <reified T> createWebService(url: String): T =
        Retrofit.Builder().baseUrl(url)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create<T>(T::class.java)
}
