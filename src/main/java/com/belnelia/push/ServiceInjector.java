/*
 * Entry point that HiltFirebaseMessagingService calls, through its generated component, to fill in
 * the service.
 */
package com.belnelia.push;

public interface ServiceInjector {
    void inject(MyFirebaseMessagingService service);
}
