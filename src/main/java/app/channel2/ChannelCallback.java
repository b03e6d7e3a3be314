/*
 * Callback contract receiving either a child channel item or a header device item.
 */
package app.channel2;

import app.model.ListItem;

public interface ChannelCallback {
    void accept(ListItem.ChildChannelItem childItem);

    void deliver(ListItem.HeaderDeviceItem headerItem);
}
