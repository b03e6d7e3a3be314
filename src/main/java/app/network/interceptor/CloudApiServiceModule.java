/*
 * Builds Retrofit service interfaces for the auth, turn and user-management APIs, each decoding
 * JSON with Gson. Every method creates a new Retrofit instance on a new OkHttpClient from
 * HttpClientModule, and nothing is cached here; all those clients share one disk cache. The base
 * URL is AppConfig.cloudBaseUrl when it is non-null, otherwise a per-service default. The auth
 * service gets the plain client; the other two get the client that adds a token authenticator and
 * a connectivity interceptor. The factory classes call these methods.
 */
package app.network.interceptor;

import android.content.Context;

import com.belnelia.repository.datasource.cloudrestapi.ApiAuthService;
import com.belnelia.repository.datasource.cloudrestapi.ApiTurnService;
import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService;

import retrofit2.Retrofit;

import config.AppConfig;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

public final class CloudApiServiceModule {
    public final ApiAuthService provideAuthService(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Uses the plain client, with no authenticator or interceptor. Retrofit requires a
        // non-empty base URL ending in "/", so a cloudBaseUrl without a trailing slash makes
        // build() throw.
        Object create = new Retrofit.Builder().client(HttpClientModule.createAuthHttpClient(appContext)).baseUrl(AppConfig.cloudBaseUrl != null ? AppConfig.cloudBaseUrl : "https://auth.prod.service.example/").addConverterFactory(GsonConverterFactory.create()).build().create(ApiAuthService.class);
        // Throws if create returns null, so the cast below never yields null.
        Intrinsics.checkNotNullExpressionValue(create, "Builder()\n            .c…iAuthService::class.java)");
        return (ApiAuthService) create;
    }

    public final ApiTurnService provideTurnService(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Same steps as the auth service, but on the authenticated client, with the turn default
        // URL.
        Object create = new Retrofit.Builder().client(HttpClientModule.createAuthenticatedHttpClient(appContext)).baseUrl(AppConfig.cloudBaseUrl != null ? AppConfig.cloudBaseUrl : "https://turn.prod.service.example/").addConverterFactory(GsonConverterFactory.create()).build().create(ApiTurnService.class);
        Intrinsics.checkNotNullExpressionValue(create, "Builder()\n            .c…iTurnService::class.java)");
        return (ApiTurnService) create;
    }

    public final ApiUserManageService provideUserManageService(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Same steps as the auth service, but on the authenticated client, with the API default
        // URL.
        Object create = new Retrofit.Builder().client(HttpClientModule.createAuthenticatedHttpClient(appContext)).baseUrl(AppConfig.cloudBaseUrl != null ? AppConfig.cloudBaseUrl : "https://api.prod.service.example/").addConverterFactory(GsonConverterFactory.create()).build().create(ApiUserManageService.class);
        Intrinsics.checkNotNullExpressionValue(create, "Builder()\n            .c…anageService::class.java)");
        return (ApiUserManageService) create;
    }
}
