package app.network.interceptor;

import android.content.Context;

import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService;

import inject.Provider;
import inject.StringTransform;

public final class UserManageServiceFactory implements Provider<ApiUserManageService> {
    /**
     * Each call builds a new service, because the module creates a fresh client every time.
     */
    public static ApiUserManageService provideService(CloudApiServiceModule instance, Context appContext) {
        return StringTransform.requireNonNull(instance.provideUserManageService(appContext));
    }
}
