/*
 * Static provider that asks CloudApiServiceModule for the user-management service, and throws
 * through Dagger's provides check if the result is null.
 */
package app.network.interceptor;

import android.content.Context;

import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService;

import dagger.internal.Preconditions;

public final class UserManageServiceFactory {
    public static ApiUserManageService provideService(CloudApiServiceModule instance, Context appContext) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserManageService(appContext));
    }
}
