/*
 * Holds the container, close button, play button and progress bar of an image preview in public
 * final fields. Each is set once from the views a subclass constructor passes in, and no variables
 * or binding logic are kept here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImagePreviewBaseBinding extends ViewDataBinding {

    /**
     * ivCloseButton and playButton are both ImageView. A subclass swapping them would compile yet bind
     * the wrong views.
     */
    protected ImagePreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.ImageView ivCloseButton
        , android.widget.ImageView playButton
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.ivCloseButton = ivCloseButton;
        this.playButton = playButton;
        this.progressBar = progressBar;
    }
    /**
     * Public and final, so callers can reach the views directly but cannot replace them after
     * construction.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.ImageView ivCloseButton;
    public final android.widget.ImageView playButton;
    public final android.widget.ProgressBar progressBar;
}
