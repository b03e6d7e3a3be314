/*
 * Callable that executes its request through the DefaultNetwork singleton. It keeps the request so
 * PrioritizedTask can compare tasks and build failure responses.
 */
package net.zalvilix;

import java.util.concurrent.Callable;

import javax.net.ssl.SSLPeerUnverifiedException;

public class RequestCallable<T extends SimpleRequest> implements Callable<Response> {
    private final T request;

    public RequestCallable(T request) {
        this.request = request;
    }

    @Override
    public Response call() throws SSLPeerUnverifiedException {
        return DefaultNetwork.INSTANCE.perform(request);
    }

    public T getRequest() {
        return request;
    }
}
