package app.network.interceptor;

import android.content.Context;

import com.belnelia.repository.datasource.cloudrestapi.ApiTurnService;

import inject.Provider;
import inject.StringTransform;

public final class TurnServiceFactory implements Provider<ApiTurnService> {
    /**
     * Each call builds a new service, because the module creates a fresh client every time.
     */
    public static ApiTurnService provideService(CloudApiServiceModule instance, Context appContext) {
        return StringTransform.requireNonNull(instance.provideTurnService(appContext));
    }
}
