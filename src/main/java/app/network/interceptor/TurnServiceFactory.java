/*
 * Static provider that asks CloudApiServiceModule for the turn service, and throws through
 * Dagger's provides check if the module returns null.
 */
package app.network.interceptor;

import android.content.Context;

import com.belnelia.repository.datasource.cloudrestapi.ApiTurnService;

import dagger.internal.Preconditions;

public final class TurnServiceFactory {
    public static ApiTurnService provideService(CloudApiServiceModule instance, Context appContext) {
        return Preconditions.checkNotNullFromProvides(instance.provideTurnService(appContext));
    }
}
