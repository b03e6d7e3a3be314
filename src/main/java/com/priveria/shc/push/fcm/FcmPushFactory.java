package com.priveria.shc.push.fcm;

import com.priveria.shc.push.PushPayloadHolder;

/**
 * Gives the one push holder shared by the messaging services, the PushManager plug-in and the
 * activity.
 */
public class FcmPushFactory {
    private static final PushPayloadHolder holder = new PushPayloadHolder();

    public static PushPayloadHolder create() {
        return holder;
    }

    public static PushPayloadHolder getHolder() {
        return holder;
    }

    public static PushPayloadHolder getInstance() {
        return holder;
    }
}
