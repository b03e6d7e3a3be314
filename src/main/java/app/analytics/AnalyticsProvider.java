/*
 * Supplies the FirebaseAnalytics instance for AnalyticsLogger's lazy handle. Its single INSTANCE
 * is handed to the lazy builder, and invoke runs only when that handle is first read.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyticsProvider extends Lambda<FirebaseAnalytics> implements Function0<FirebaseAnalytics> {
    public static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

    AnalyticsProvider() {
        super(0);
    }

    @Override
    public final FirebaseAnalytics invoke() {
        return FirebaseAnalytics.getInstance(config.AppConfig.context);
    }
}
