/*
 * Retrofit interface with one suspending POST, which sends no body and returns a TurnServerToken.
 * The Response wrapper lets callers check the HTTP status before reading the body. Relative paths
 * resolve against BASE_URL, which the Companion repeats.
 */
package com.belnelia.repository.datasource.cloudrestapi;

import com.belnelia.repository.datasource.cloudrestapi.models.TurnServerToken;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.POST;

public interface ApiTurnService {
    public static final String BASE_URL = "https://turn.service.example/";
    public static final Companion Companion = ApiTurnService.Companion.$$INSTANCE;

    /**
     * The trailing Continuation makes this a Kotlin suspend function as Retrofit sees it.
     */
    @POST(value = "v1.0/turn/token")
    Object postCloudTurnToken(Continuation<? super Response<TurnServerToken>> continuation);

    public static final class Companion {
        public static final String BASE_URL = "https://turn.service.example/";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

    }
}
