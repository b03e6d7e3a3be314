/*
 * Lazily creates one process-wide analytics connector over an AnalyticsHub, and gates every call
 * into the hub through EventValidator checks on origin, names and parameters. getInstance uses
 * double-checked locking on the class monitor with a volatile field. For a default config it also
 * subscribes to ConsentEvent, so consent changes switch data collection on the hub, and it passes
 * the default collection flag in a one-entry Bundle. registerListener stores one relay per origin
 * unless the origin already has one, while setUserProperty and logEvent silently drop calls that
 * fail validation.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import app.analytics3.EventRelay;
import app.analytics3.EventValidator;
import app.analytics3.UserEventRelay;

import appcore.AnalyticsConfig;
import appcore.ConsentEvent;

import checks.Guard;

import com.google.android.gms.internal.measurement.h_2;

import events.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import measurement.AnalyticsHub;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so a thread that reads a non-null value here sees a fully constructed connector
     * published inside the synchronized block.
     */
    private static volatile AnalyticsConnector instance;
    private final AnalyticsHub appMeasurement;
    /**
     * Maps an origin string to its relay; only non-null relays are ever put.
     */
    final Map<String, Object> listeners;

    private AnalyticsConnectorImpl(AnalyticsHub hub) {
        Guard.notNull(hub);
        this.appMeasurement = hub;
        listeners = new ConcurrentHashMap<>();
    }

    public static AnalyticsConnector getInstance(AnalyticsConfig config, Context context, EventBus eventBus) {
        Bundle params;
        Guard.notNull(config);
        Guard.notNull(context);
        Guard.notNull(eventBus);
        // An application context must also be reachable from the given context, not just the
        // context itself.
        Guard.notNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating a connector.
                if (instance == null) {
                    params = new Bundle(1);
                    if (config.isDefault()) {
                        // The handler casts the payload to ConsentEvent and, holding the same
                        // class lock used for creation, forwards its enabled flag to the current
                        // instance's hub.
                        eventBus.subscribe(ConsentEvent.class, Runnable::run, event -> {
                            boolean enabled = ((ConsentEvent) event.getPayload()).enabled;
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) instance).appMeasurement.setDataCollectionEnabled(enabled);
                            }
                        });
                        // The Bundle is sized for this single key and stays empty when the config
                        // is not the default one.
                        params.putBoolean("dataCollectionDefaultEnabled", config.isDataCollectionDefaultEnabled());
                    }
                    AnalyticsConnectorImpl.instance = new AnalyticsConnectorImpl(h_2.b(context, null, null, null, params).e());
                }
            }
        }
        return AnalyticsConnectorImpl.instance;
    }

    private boolean hasListener(String origin) {
        // An empty origin always counts as having no listener, and so does an origin whose stored
        // value is null.
        if (!origin.isEmpty() && (this.listeners.containsKey(origin)) && (this.listeners.get(origin) != null)) {
            return true;
        }
        return false;
    }

    @Override
    public AnalyticsConnector.ListenerRegistration registerListener(String origin, AnalyticsConnector.EventCallback callback) {
        Object relay;
        Guard.notNull(callback);
        // "fiam" gets an EventRelay, while "crash" and "clx" share UserEventRelay; any other
        // allowed origin leaves relay null. In that case, and for a rejected or already registered
        // origin, nothing is stored and null is returned.
        if (EventValidator.isOriginAllowed(origin) && !this.hasListener(origin)) {
            AnalyticsHub hub = this.appMeasurement;
            if ("fiam".equals(origin)) {
                relay = new EventRelay(hub, callback);
            } else if (("crash".equals(origin)) || ("clx".equals(origin))) {
                relay = new UserEventRelay(hub, callback);
            } else {
                relay = null;
            }
            if (relay != null) {
                this.listeners.put(origin, relay);
                // The registration handed back has no members and holds no reference to the stored
                // relay.
                return new AnalyticsConnector.ListenerRegistration() {
                };
            }
        }
        return null;
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if ((EventValidator.isOriginAllowed(origin)) && (EventValidator.isUserPropertyAllowed(origin, name))) {
            this.appMeasurement.setUserProperty(origin, name, value);
        }
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null bundle becomes an empty one, so the validators and prepareParams always receive a
        // bundle.
        if (params == null) {
            params = new Bundle();
        }
        // The checks short-circuit in order, so isEventAllowed runs only for an allowed origin
        // with valid params, and prepareParams runs only after all three pass.
        if ((EventValidator.isOriginAllowed(origin)) && (EventValidator.areParamsValid(name, params)) && (EventValidator.isEventAllowed(origin, name, params))) {
            EventValidator.prepareParams(origin, name, params);
            this.appMeasurement.logEvent(origin, name, params);
        }
    }
}
