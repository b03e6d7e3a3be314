/*
 * Creates OkHttp clients that share one lazily built disk cache and the same timeouts. The
 * authenticated variant also installs a token authenticator and a connectivity interceptor.
 */
package app.network.interceptor;

import android.content.Context;

import com.belnelia.repository.datasource.cloudrestapi.TokenAuthenticator;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class HttpClientModule {
    private static Cache sharedCache;

    /**
     * Synchronized on the class, so concurrent first calls build only one Cache. Only the first
     * caller's cache directory is used, and later contexts are ignored. Size: 10 * 1024 * 1024 =
     * 10 MiB.
     */
    private static synchronized Cache getSharedCache(Context context) {
        if (sharedCache == null) {
            sharedCache = new Cache(context.getCacheDir(), 10 * 1024 * 1024);
        }
        return sharedCache;
    }
    public static final OkHttpClient createAuthHttpClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Cache cache = getSharedCache(context);
        // Timeouts are 10 seconds to connect, 2 minutes per read and 10 minutes per write.
        return new OkHttpClient.Builder().cache(cache).connectTimeout(10, TimeUnit.SECONDS).readTimeout(2, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES).build();
    }

    public static final OkHttpClient createAuthenticatedHttpClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Cache cache = getSharedCache(context);
        // OkHttp asks the authenticator when a response demands authentication. The interceptor
        // runs on every call, before the request goes out.
        return new OkHttpClient.Builder().cache(cache).connectTimeout(10, TimeUnit.SECONDS).readTimeout(2, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES).authenticator(new TokenAuthenticator()).addInterceptor(new ConnectivityAuthInterceptor(context)).build();
    }
}
