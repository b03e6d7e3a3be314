/*
 * View binding for the balloon body layout: bind looks up five required views beneath a
 * FrameLayout root by resource ID and keeps them in public fields, and inflate creates the layout
 * and binds it. The root is stored twice, as container and as the value getRoot returns. Lookups
 * run in a fixed order and the first missing view aborts binding with an exception.
 */
package app.balloon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.balloon.radius.RadiusLayout;
import com.skydoves.balloon.vectortext.VectorTextView;

import com.skydoves.balloon.R;

public final class BalloonBinding implements ViewBinding {

    public final FrameLayout container;

    public final AppCompatImageView iconView;

    public final RadiusLayout radiusLayout;

    public final FrameLayout contentContainer;

    public final VectorTextView textView;

    public final FrameLayout footerContainer;

    private final FrameLayout rootView;

    private BalloonBinding(
            FrameLayout rootView,
            FrameLayout container,
            AppCompatImageView iconView,
            RadiusLayout radiusLayout,
            FrameLayout contentContainer,
            VectorTextView textView,
            FrameLayout footerContainer) {
        this.rootView = rootView;
        this.container = container;
        this.iconView = iconView;
        this.radiusLayout = radiusLayout;
        this.contentContainer = contentContainer;
        this.textView = textView;
        this.footerContainer = footerContainer;
    }

    /**
     * The cast comes first, so a root that is not a FrameLayout fails with ClassCastException
     * before any lookup. While the checks run, id holds the ID that failed, so the error message
     * can name it.
     */
    public static BalloonBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) view;
        int id = R.id.balloon_arrow;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            int radiusLayoutId = R.id.balloon_card;
            RadiusLayout radiusLayout = (RadiusLayout) ViewBindings.findChildViewById(view, radiusLayoutId);
            if (radiusLayout != null) {
                int contentId = R.id.balloon_content;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, contentId);
                if (frameLayout2 != null) {
                    int textId = R.id.balloon_text;
                    VectorTextView vectorTextView = (VectorTextView) ViewBindings.findChildViewById(view, textId);
                    if (vectorTextView != null) {
                        int footerId = R.id.balloon_wrapper;
                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, footerId);
                        if (frameLayout3 != null) {
                            // Field to ID pairs: iconView from balloon_arrow, radiusLayout from
                            // balloon_card, contentContainer from balloon_content, textView from
                            // balloon_text and footerContainer from balloon_wrapper.
                            return new BalloonBinding(frameLayout, frameLayout, appCompatImageView, radiusLayout, frameLayout2, vectorTextView, frameLayout3);
                        }
                        id = footerId;
                    } else {
                        id = textId;
                    }
                } else {
                    id = contentId;
                }
            } else {
                id = radiusLayoutId;
            }
        }
        // Reached only when a lookup returned null. For example, a missing balloon_text leaves id
        // set to textId, so the message names that resource; a missing balloon_arrow keeps the
        // initial ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static BalloonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached and added to viewGroup only when attachToParent is true, then bound,
        // so a layout lacking any required view throws here.
        View inflate = layoutInflater.inflate(R.layout.balloon_layout_body, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
