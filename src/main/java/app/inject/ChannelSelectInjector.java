/*
 * One-method contract that receives a ChannelSelectActivity instance to inject into.
 */
package app.inject;

import com.belnelia.activity.register.manual.ChannelSelectActivity;

public interface ChannelSelectInjector {
    void injectChannelSelectActivity(ChannelSelectActivity channelSelectActivity);
}
