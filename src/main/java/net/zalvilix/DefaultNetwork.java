/*
 * Process-wide singleton that builds one HttpExecutor from HttpClient's global config the first
 * time INSTANCE is touched, then routes every perform call through that executor.
 */
package net.zalvilix;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.http.ClientConfig;
import app.http.HttpClient;

public enum DefaultNetwork {

    INSTANCE;

    private HttpExecutor delegate;

    DefaultNetwork() {
        ClientConfig config = HttpClient.getConfig();
        delegate = new HttpExecutor(config.getEngineConfig(), config.getCacheHandler(), config.getHandler());
    }

    public Response perform(SimpleRequest request) throws SSLPeerUnverifiedException {
        return delegate.process(request);
    }


}
