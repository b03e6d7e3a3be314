/*
 * An OkHttp interceptor that refuses requests when the device has no usable network and otherwise
 * attaches the stored access token as a bearer Authorization header. The connectivity check comes
 * first, so no request goes down the chain while offline.
 */
package app.network.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belnelia.settings.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityAuthInterceptor(private val context: Context) : Interceptor {
    /**
     * Returns true only when there is an active network, its capabilities are known and it uses
     * Wi-Fi, cellular, Ethernet or Bluetooth transport; any other transport counts as no network.
     */
    private fun hasNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

    // Fails fast without a network, otherwise adds the bearer token to the request
    override fun intercept(chain: Interceptor.Chain): Response {
        // The exception propagates to the code that made the OkHttp call.
        if (!hasNetwork(context)) throw NetworkException()

        // The token is read on each request, so a token changed in AppPreferences applies from the
        // next call on.
        val accessToken = AppPreferences.accessToken
        val request = chain.request().newBuilder()
        request.addHeader("Authorization","Bearer $accessToken")
        
        return chain.proceed(request.build())
    }


}
