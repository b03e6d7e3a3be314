/*
 * Static provider that asks CloudApiServiceModule for the auth service, and throws through
 * Dagger's provides check if the module returns null.
 */
package app.network.interceptor;

import android.content.Context;

import com.belnelia.repository.datasource.cloudrestapi.ApiAuthService;

import dagger.internal.Preconditions;

public final class AuthServiceFactory {
    public static ApiAuthService provideService(CloudApiServiceModule instance, Context appContext) {
        return Preconditions.checkNotNullFromProvides(instance.provideAuthService(appContext));
    }
}
