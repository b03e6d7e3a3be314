package com.belnelia.repository.datasource.cloudrestapi

import com.belnelia.common.log.LOG
import com.belnelia.repository.datasource.cloudrestapi.models.CloudUserAccessToken
import com.belnelia.settings.AppPreferences
import gc.a0_2
import gc.b_2
import gc.c0_2
import gc.e0_2
import gc.y_2
import java.util.concurrent.TimeUnit
import kd.t_2
import kd.u_2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ld.a_2

/**
 * Fetches a new access token with the stored username and password, then builds a retry of the
 * failed request carrying that token.
 */
class TokenAuthenticator : b_2 {
    private val okHttp: y_2

    init {
        okHttp = y_2.a_2()
            .f(
                10,
                TimeUnit.SECONDS
            )
            .J(
                2,
                TimeUnit.MINUTES
            )
            .K(
                10,
                TimeUnit.MINUTES
            )
            .c()
    }

    /**
     * Returns null when the error body is absent, contains "401002", or no new token could be
     * obtained.
     */
    override fun authenticate(route: e0_2?, response: c0_2): a0_2? {
        val body = response.a()
        val errorString = body?.h()
        LOG.e("HTTP authenticate", route?.a(), errorString)

        if (errorString != null) {
            // This error code gives up at once, without requesting a new token.
            if (errorString.contains("401002")) return null
            val deferred = GlobalScope.async(Dispatchers.Default) { getNewAccessToken() }
            // Blocks the calling thread until the token request finishes, since this method must
            // return synchronously.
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
        GlobalScope.launch {
            val web = createWebService<ApiAuthService>(url = "https://auth.prod.example/")
            val apiResponse: t_2<CloudUserAccessToken> = web.postCloudUserToken(
                "password",
                AppPreferences.username,
                AppPreferences.password
            )
            val token = apiResponse.a()
            LOG.e("HTTP RES ", apiResponse.e())
            // Stored tokens and user id change only when the call succeeds with a body; otherwise
            // they keep their old values.
            if (apiResponse.e() && token != null) {
                AppPreferences.accessToken = token.access_token
                AppPreferences.userId = token.userId
                AppPreferences.accessTokenIothub = token.access_token_iothub
                continuation.resume(AppPreferences.accessToken)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * The new token goes into the Authorization header as "Bearer <token>".
     */
    private fun getRequest(response: c0_2, token: String): a0_2 = response.F()
        .i()
        .g("Authorization")
        .a("Authorization", "Bearer $token")
        .b()

    private inline fun <reified T> createWebService(url: String): T =
        u_2.b_2().c(url)
            .f(okHttp)
            .a(a_2.f())
            .d()
            .b<T>(T::class.java)
}
