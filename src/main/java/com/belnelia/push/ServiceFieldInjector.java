/*
 * Stores the given NotificationHelper directly in the service's pushMessageRepository field.
 */
package com.belnelia.push;

import app.repository.local.NotificationHelper;

public final class ServiceFieldInjector {
    public static void injectHelper(MyFirebaseMessagingService myFirebaseMessagingService, NotificationHelper helper) {
        myFirebaseMessagingService.pushMessageRepository = helper;
    }
}
