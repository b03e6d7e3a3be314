/*
 * Single-method callback that is handed a MyChannelEditActivity instance.
 */
package app.channel2;

import com.belnelia.activity.edit.mychannel.MyChannelEditActivity;

public interface ChannelEditCallback {
    void onChannelEdit(MyChannelEditActivity channelEditActivity);
}
