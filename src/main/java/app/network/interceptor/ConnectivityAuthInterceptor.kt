package app.network.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belnelia.settings.AppPreferences
import gc.c0_2
import gc.v_2

class ConnectivityAuthInterceptor(private val context: Context) : v_2 {
    /**
     * False when there is no active network or its capabilities are unavailable; only Wi-Fi,
     * cellular, Ethernet and Bluetooth transports count.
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
    override fun a(chain: v_2.a_2): c0_2 {
        if (!hasNetwork(context)) throw NetworkException()

        // The token is read on every request, so a newly stored token applies to the next call.
        val accessToken = AppPreferences.accessToken
        val request = chain.c().i()
        request.a("Authorization","Bearer $accessToken")
        
        return chain.a(request.b())
    }


}
