/*
 * View binding for the overlay layout, whose root is a single BalloonAnchorOverlayView exposed
 * both as overlay and through getRoot.
 */
package app.balloon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

import java.util.Objects;

import com.skydoves.balloon.R;

public final class BalloonAnchorOverlayBinding implements ViewBinding {

    public final BalloonAnchorOverlayView overlay;

    private final BalloonAnchorOverlayView rootView;

    private BalloonAnchorOverlayBinding(
            BalloonAnchorOverlayView rootView,
            BalloonAnchorOverlayView overlay) {
        this.rootView = rootView;
        this.overlay = overlay;
    }

    public static BalloonAnchorOverlayBinding bind(View view) {
        // A null view fails here with a NullPointerException carrying the message "rootView"; a
        // root of any other type fails at the cast below with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        BalloonAnchorOverlayView balloonAnchorOverlayView = (BalloonAnchorOverlayView) view;
        return new BalloonAnchorOverlayBinding(balloonAnchorOverlayView, balloonAnchorOverlayView);
    }

    public static BalloonAnchorOverlayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches by itself; the view is added to viewGroup only when
        // attachToParent is true, so viewGroup may be null only when it is false.
        View inflate = layoutInflater.inflate(R.layout.balloon_layout_overlay, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public BalloonAnchorOverlayView getRoot() {
        return this.rootView;
    }
}
