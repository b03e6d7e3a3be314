/*
 * One-method contract that receives a ListItem.ChildChannelItem to inject into.
 */
package app.inject;

import app.model.ListItem;

public interface ComponentInjector {
    void inject(ListItem.ChildChannelItem childChannelItem);
}
