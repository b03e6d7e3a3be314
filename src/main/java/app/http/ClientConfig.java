/*
 * Bundles the context, the engine settings and two optional request strategies into a fixed set of
 * values, which HttpClient reads back through the getters.
 */
package app.http;

import android.content.Context;

import http.EngineConfig;
import strategy.RequestStrategy;

/**
 * What HttpClient's engine is built from: the engine settings and the optional cache and request
 * strategies wrapped around each send.
 */
public class ClientConfig {
    private final Context context;
    private final EngineConfig engineConfig;
    private final RequestStrategy cacheHandler;
    private final RequestStrategy handler;

    public ClientConfig(Context context) {
        // Uses default engine settings and no cache or request strategy, so both strategy getters
        // then return null.
        this(context, new EngineConfig(), null, null);
    }

    public ClientConfig(Context context, EngineConfig engineConfig, RequestStrategy cacheHandler, RequestStrategy handler) {
        this.context = context;
        this.engineConfig = engineConfig;
        this.cacheHandler = cacheHandler;
        this.handler = handler;
    }

    public Context getContext() {
        return context;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    public RequestStrategy getCacheHandler() {
        return cacheHandler;
    }

    public RequestStrategy getHandler() {
        return handler;
    }
}
