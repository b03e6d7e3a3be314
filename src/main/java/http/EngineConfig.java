/*
 * Builds the OkHttp client from two timeouts in milliseconds, defaulting to a 10-second connect
 * and a 20-second read. Redirects are not followed, so a 3xx reply reaches the caller as it is.
 */
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Settings of the HTTP engine: connect and read timeouts in milliseconds.
 */
public class EngineConfig {
    private final int connectTimeoutMs;
    private final int readTimeoutMs;

    public EngineConfig() {
        this(10000, 20000);
    }

    public EngineConfig(int connectTimeoutMs, int readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    public OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .followRedirects(false)
                .build();
    }
}
