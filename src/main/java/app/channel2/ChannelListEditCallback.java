/*
 * Single-method callback that is handed a MyChannelListEditActivity instance.
 */
package app.channel2;

import com.belnelia.activity.edit.mychannel.MyChannelListEditActivity;

public interface ChannelListEditCallback {

    void onChannelListEdit(MyChannelListEditActivity listEditActivity);
}
