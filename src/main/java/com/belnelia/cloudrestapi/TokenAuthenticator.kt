/*
 * Acts as an OkHttp authenticator: when a response needs reauthentication, it reads the error body
 * and, unless that body contains code 401002, logs in again with the stored username and password.
 * The failed request is then retried with a Bearer header. authenticate blocks until a coroutine
 * chain finishes: getNewAccessToken awaits callApiNewAccessToken on the IO dispatcher, which
 * stores the access token, user id and hub token in AppSettings before returning the token. A null
 * at any step makes authenticate return null, so OkHttp gives up.
 */
package com.belnelia.cloudrestapi

import com.belnelia.common.log.LOG
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import oc.a_2
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import com.belnelia.settings.AppPreferences as AppSettings
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TokenAuthenticator : Authenticator {

    /**
     * Client used only for the token service, with a short connect timeout but long read and write
     * timeouts.
     */
    private val okHttp: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(2, TimeUnit.MINUTES)
        .writeTimeout(10, TimeUnit.MINUTES)
        .build()

    /**
     * Builds a Retrofit proxy for interface T on the private client; reified T lets T::class.java
     * be read at runtime.
     */
    private inline fun <reified T> createWebService(BaseUrl: String): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(BaseUrl)
            .client(okHttp)
            .addConverterFactory(a_2.f())
            .build()
        return retrofit.create(T::class.java)
    }

    // The request runs in its own coroutine; the caller is suspended until it reports a token or null
    private suspend fun callApiNewAccessToken(): String? = suspendCoroutine { continuation ->
        GlobalScope.launch(CoroutineExceptionHandler { _, _ -> continuation.resume(null) }) {
            val service = createWebService<ApiAuthService>("https://login.api.example/")
            val response = service.postCloudUserToken(
                grantType = "password",
                username = AppSettings.username,
                password = AppSettings.password
            )
            val post = response.body()

            LOG.e("HTTP RES ", response.code())
            // A success status with an empty body still resumes with null.
            if (response.isSuccessful && post != null) {
                // New access token
                AppSettings.accessToken = post.access_token
                AppSettings.userId = post.userId
                AppSettings.accessTokenIothub = post.access_token_iothub
                // Resumes with the value just stored, so the returned token and AppSettings agree.
                continuation.resume(AppSettings.accessToken)
            } else {
                continuation.resume(null)
            }
        }
    }

    private suspend fun getNewAccessToken(): String? {
        return GlobalScope.async(Dispatchers.IO) { callApiNewAccessToken() }.await()
    }

    private fun getRequest(response: Response, newAccessToken: String): Request {
        // Copies the failed request and replaces any old Authorization header, so only one is
        // sent.
        return response.request.newBuilder()
            .removeHeader("Authorization")
            .addHeader("Authorization", "Bearer $newAccessToken")
            .build()
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // string() consumes the body; a missing body gives null and no retry.
        val errStr = response.body?.string()

        LOG.e("HTTP authenticate", route?.address, errStr)

        if (errStr != null) {
            // Error code 401002: give up without requesting a new token
            if (errStr.contains("401002"))
                return null
        } else {
            return null
        }

        val getNewDeviceToken = GlobalScope.async(Dispatchers.IO) { getNewAccessToken() }
        // authenticate must return synchronously, so runBlocking holds the calling thread until
        // the token request finishes.
        val newAccessToken = runBlocking { getNewDeviceToken.await() }
        return if (newAccessToken != null)
            getRequest(response, newAccessToken)
        else
            null

    }
}
