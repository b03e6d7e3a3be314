/*
 * Base binding for a channel thumbnail tile: it exposes the tile layout, thumbnail image and title
 * as public final fields and keeps the bound channel item and a ComponentInjector handler for
 * subclasses, which set them through the abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.inject.ComponentInjector;
import app.model.ListItem;

public abstract class ThumbnailItemBaseBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView thumbnailView;
    public final android.widget.TextView titleView;
    protected ListItem.ChildChannelItem item;
    /**
     * Receives the bound item when the tile is clicked in ThumbnailItemBinding2.
     */
    protected ComponentInjector handler;

    protected ThumbnailItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView thumbnailView
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.thumbnailView = thumbnailView;
        this.titleView = titleView;
    }
    public abstract void setItem(ListItem.ChildChannelItem Item);
    public abstract void setHandler(ComponentInjector Handler);

}
