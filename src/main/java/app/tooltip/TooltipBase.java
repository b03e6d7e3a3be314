/*
 * Shared pieces for the tooltip groups. TooltipEntry pairs a Balloon builder with its anchor,
 * optional extra views and optional animation. TooltipFactory gives every group the same base
 * builder. Groups implement createBuilder through the factory, add their layout, store entries and
 * later call show or showAnimated. Each call builds a fresh Balloon from the stored builder, so
 * dismiss listeners must be set on the builder before that call.
 */
package app.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.skydoves.balloon.Balloon;
import com.priveria.wisenetmobile.android.R;

import java.util.List;

import com.skydoves.balloon.BalloonAlign;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.BalloonAnimation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.skydoves.balloon.overlay.BalloonOverlayOval;

public interface TooltipBase {

    final class TooltipEntry {
        private final Balloon.Builder tooltip;

        private final View anchor;
        /**
         * Null means the tooltip is aligned to the anchor alone.
         */
        private final List<View> extraViews;
        private final Animation animation;

        public TooltipEntry(Balloon.Builder tooltip,
                            View anchor,
                            List<? extends View> extraViews,
                            Animation animation) {
            Intrinsics.checkNotNullParameter(tooltip, "tooltip");
            Intrinsics.checkNotNullParameter(anchor,"anchor");
            this.tooltip = tooltip;
            this.anchor = anchor;
            this.extraViews = (List<View>) extraViews;
            this.animation = animation;
        }

        // Bit 4 of mask leaves extraViews unset, bit 8 leaves animation unset.
        public TooltipEntry(Balloon.Builder tooltip, View anchor,
                            List extraViews, Animation animation, int mask,
                            DefaultConstructorMarker marker) {
            // Callers pass mask 8, which keeps the given extraViews and forces animation to null.
            this(tooltip, anchor, (mask & 4) != 0 ? null : extraViews, (mask & 8) != 0 ? null : animation);
        }
        public final Balloon.Builder getTooltip() {
            return this.tooltip;
        }

        public final void show(BalloonAlign align) {
            Intrinsics.checkNotNullParameter(align, "align");
            // Picks the showAlign overload; the form with extra views is used only when a list was
            // given.
            if (this.extraViews == null) {
                this.tooltip.build().showAlign(align, this.anchor);
            } else {
                this.tooltip.build().showAlign(align, this.anchor, this.extraViews);
            }
        }

        public final void showAnimated(BalloonAlign align, int viewId) {
            Intrinsics.checkNotNullParameter(align, "align");
            Balloon balloon = this.tooltip.build();
            if (this.extraViews == null) {
                balloon.showAlign(align, this.anchor);
            } else {
                balloon.showAlign(align, this.anchor, this.extraViews);
            }

            // The view is looked up in the shown body window, so viewId must belong to the
            // builder's layout and the entry needs an animation; without a matching view
            // findViewById returns null and the next line fails.
            View balloonContentView = balloon.getBodyWindow().getContentView();
            View animatedView = balloonContentView.findViewById(viewId);
            animatedView.startAnimation(this.animation);
        }
    }

    // Common appearance settings for all tooltip groups
    final class TooltipFactory {
        public static Balloon.Builder createBalloonBuilder(TooltipBase tooltips, Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            // Every group starts from these values; arrow position 0.23f may be overridden per
            // group, and dismiss on click lets a tap close a tooltip and fire the dismiss
            // listeners the groups chain on.
            return new Balloon.Builder(context)
                    .setHeight(Integer.MIN_VALUE)
                    .setWidth(Integer.MIN_VALUE)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setArrowSize(18)
                    .setArrowPosition(0.23f)
                    .setCornerRadius(25.0f)
                    .setIsVisibleOverlay(true)
                    .setOverlayShape(BalloonOverlayOval.INSTANCE)
                    .setOverlayColor(Color.parseColor("#cc000000"))
                    .setBackgroundColorResource(R.color.hanwhaorange)
                    .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                    .setDismissWhenClicked(true);
        }
    }
}
