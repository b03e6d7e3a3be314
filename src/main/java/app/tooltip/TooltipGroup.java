/*
 * Runs three tooltips in turn: title, then pinch, then long press, each started by the previous
 * one's dismiss listener. showDeviceNumber runs just before the long-press tooltip opens, and
 * hideDeviceNumber runs when it closes. Each field is read only when its step begins, and a
 * missing one then throws UninitializedPropertyAccessException. So the create methods and both
 * setters must be called before the chain reaches the step that reads them.
 */
package app.tooltip;

import android.content.Context;
import android.view.View;

import com.skydoves.balloon.Balloon;
import com.priveria.wisenetmobile.android.R;

import kotlin.Unit;

import java.util.List;

import com.skydoves.balloon.BalloonAlign;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class TooltipGroup implements TooltipBase {
    private TooltipEntry longPressTooltip;
    private TooltipEntry pinchTooltip;
    private TooltipEntry titleTooltip;
    /**
     * Callbacks supplied by the owner; the group only invokes them, around the long-press tooltip.
     */
    private Function0<Unit> showDeviceNumber;
    private Function0<Unit> hideDeviceNumber;

    public final void createLongPressTooltip(Context context, View anchor, List<? extends View> extraViews) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchor, "anchor");

        // Mask 8 drops the animation; all three entries here are displayed with show.
        this.longPressTooltip = new TooltipEntry(
                createBuilder(context).setLayout(R.layout.tooltip_long_press),
                anchor, extraViews, null, 8, null
        );
    }

    public final void createPinchTooltip(Context context, View anchor, List<? extends View> extraViews) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchor, "anchor");

        this.pinchTooltip = new TooltipEntry(
                createBuilder(context).setLayout(R.layout.tooltip_pinch_zoom_out),
                anchor, extraViews, null, 8, null
        );
    }

    public final void createTitleTooltip(Context context, View anchor, List<? extends View> extraViews) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchor, "anchor");

        this.titleTooltip = new TooltipEntry(
                createBuilder(context).setLayout(R.layout.tooltip_title),
                anchor, extraViews, null, 8, null
        );
    }

    public Balloon.Builder createBuilder(Context context) {
        return TooltipFactory.createBalloonBuilder(this, context);
    }

    public final void setHideDeviceNumber(Function0<Unit> hideDeviceNumber) {
        Intrinsics.checkNotNullParameter(hideDeviceNumber, "hideDeviceNumber");
        this.hideDeviceNumber = hideDeviceNumber;
    }

    public final void setShowDeviceNumber(Function0<Unit> showDeviceNumber) {
        Intrinsics.checkNotNullParameter(showDeviceNumber, "showDeviceNumber");
        this.showDeviceNumber = showDeviceNumber;
    }

    /**
     * Shows the title tooltip; its callback shows the pinch tooltip, whose callback
     * shows the device numbers and the long-press tooltip.
     */
    public void showTooltips() {
        TooltipEntry title = this.titleTooltip;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTooltip");
            title = null;
        }
        // The listener goes on the title builder before the show call at the end builds the
        // Balloon, so closing the title starts the next step.
        title.getTooltip().setOnBalloonDismissListener(() -> {
            // If createPinchTooltip was never called, closing the title ends the chain here and
            // nothing more is shown.
            if (pinchTooltip != null) {
                TooltipEntry pinch = pinchTooltip;
                if (pinch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pinchTooltip");
                    pinch = null;
                }
                // As with the title, the pinch listener is attached before pinchAgain.show builds
                // the Balloon.
                pinch.getTooltip().setOnBalloonDismissListener(() -> {
                    Function0<Unit> showNumber = showDeviceNumber;
                    if (showNumber == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("showDeviceNumber");
                        showNumber = null;
                    }
                    // Device numbers are shown before the long-press tooltip opens, so they are
                    // visible while it is up.
                    showNumber.invoke();

                    TooltipEntry longPress = longPressTooltip;
                    if (longPress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("longPressTooltip");
                        longPress = null;
                    }
                    Balloon.Builder longPressBuilder = longPress.getTooltip();
                    Function0<Unit> hideNumber = hideDeviceNumber;
                    if (hideNumber == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hideDeviceNumber");
                        hideNumber = null;
                    }
                    // The method reference binds the hideDeviceNumber value read at this moment; a
                    // later setHideDeviceNumber call does not change the callback already on this
                    // builder.
                    longPressBuilder.setOnBalloonDismissListener(hideNumber::invoke);

                    TooltipEntry longPressAgain = longPressTooltip;
                    if (longPressAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("longPressTooltip");
                        longPressAgain = null;
                    }
                    // This builds the long-press Balloon from a builder that now carries the hide
                    // listener.
                    longPressAgain.show(BalloonAlign.BOTTOM);

                });

                TooltipEntry pinchAgain = pinchTooltip;
                if (pinchAgain == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pinchTooltip");
                    pinchAgain = null;
                }
                pinchAgain.show(BalloonAlign.BOTTOM);
            }

        });

        TooltipEntry titleAgain = this.titleTooltip;
        if (titleAgain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTooltip");
            titleAgain = null;
        }
        // Only this first tooltip is shown directly; the others follow from the dismiss listeners
        // set above.
        titleAgain.show(BalloonAlign.BOTTOM);
    }
}
