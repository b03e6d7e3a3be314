/*
 * Holds one Balloon tooltip: createQrTooltip builds the entry from the shared factory with the
 * tooltip_qr layout, and showTooltips displays it below the anchor. createQrTooltip must run
 * first, or showTooltips throws UninitializedPropertyAccessException.
 */
package app.tooltip;

import android.content.Context;
import android.view.View;

import com.skydoves.balloon.Balloon;
import com.priveria.wisenetmobile.android.R;

import java.util.List;

import com.skydoves.balloon.BalloonAlign;

import kotlin.jvm.internal.Intrinsics;

public final class QrTooltip implements TooltipBase {
    private TooltipEntry qrTooltip;

    public static void createQrTooltip$default(QrTooltip tooltips, Context context, View anchor,
                                               List extraViews, int mask, Object marker) {
        // Bit 4 stands for the extraViews argument, so the tooltip is then aligned to the anchor
        // alone.
        if ((mask & 4) != 0) {
            extraViews = null;
        }

        tooltips.createQrTooltip(context, anchor, extraViews);
    }

    public final void createQrTooltip(Context context, View anchor, List<? extends View> extraViews) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchor, "anchor");

        // Mask 8 leaves the entry without an animation; extraViews is kept even when null.
        this.qrTooltip = new TooltipEntry(
                createBuilder(context)
                        .setLayout(R.layout.tooltip_qr),
                anchor,
                extraViews,
                null, 8, null
        );
    }

    public Balloon.Builder createBuilder(Context context) {
        return TooltipBase.TooltipFactory.createBalloonBuilder(this, context);
    }

    public void showTooltips() {
        TooltipEntry qr = this.qrTooltip;
        if (qr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qrTooltip");
            qr = null;
        }
        // show builds a new Balloon from the stored builder on each call.
        qr.show(BalloonAlign.BOTTOM);
    }
}
