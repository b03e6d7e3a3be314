package app.network.interceptor;

import android.content.Context;

import com.belnelia.repository.datasource.cloudrestapi.ApiAuthService;

import inject.Provider;
import inject.StringTransform;

public final class AuthServiceFactory implements Provider<ApiAuthService> {
    /**
     * Each call builds a new service, because the module creates a fresh client every time.
     */
    public static ApiAuthService provideService(CloudApiServiceModule instance, Context appContext) {
        return StringTransform.requireNonNull(instance.provideAuthService(appContext));
    }
}
