/*
 * Sets up two chained tooltips: one over the timeline, and one over the channel list that appears
 * once the first is dismissed. Both create methods must run before the timeline tooltip closes.
 * channelListTooltip is read only inside the dismiss callback and throws
 * UninitializedPropertyAccessException there if unset. Both builders come from the shared factory
 * with the arrow moved to 0.5f.
 */
package app.tooltip;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.skydoves.balloon.Balloon;
import com.priveria.wisenetmobile.android.R;

import java.util.List;

import com.skydoves.balloon.BalloonAlign;

import kotlin.jvm.internal.Intrinsics;

public final class TimelineTooltips implements TooltipBase {
    private TooltipEntry timelineTooltip;
    private TooltipEntry channelListTooltip;

    public final void createTimelineTooltip(Context context, View anchor, List<? extends View> extraViews) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchor, "anchor");

        // The animation is loaded here because only this entry is shown with showAnimated. The arrow
        // position is set again after the factory's 0.23f, with 0.5f.
        this.timelineTooltip = new TooltipEntry(
                createBuilder(context)
                        .setArrowPosition(0.5f)
                        .setLayout(R.layout.tooltip_timeline),
                anchor,
                extraViews,
                AnimationUtils.loadAnimation(context, R.anim.anim_timeline_tooltip)
        );
    }

    public static void createChannelListTooltip$default(TimelineTooltips tooltips, Context context,
                                                        View anchor, List extraViews, int mask,
                                                        Object marker) {
        // Bit 4 stands for the extraViews argument, which is then dropped.
        if ((mask & 4) != 0) {
            extraViews = null;
        }

        tooltips.createChannelListTooltip(context, anchor, extraViews);
    }

    public final void createChannelListTooltip(Context context, View anchor, List<? extends View> extraViews) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchor, "anchor");

        // No animation is given, so this entry is shown with show rather than showAnimated.
        this.channelListTooltip = new TooltipEntry(
                createBuilder(context)
                        .setArrowPosition(0.5f)
                        .setLayout(R.layout.tooltip_channel_list),
                anchor,
                extraViews,
                null, 8, null
        );
    }

    public void showTimelineTooltips() {
        TooltipEntry timeline = this.timelineTooltip;
        if (timeline == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineTooltip");
            timeline = null;
        }
        // The listener is put on the builder before showAnimated calls build, so the Balloon built
        // from it carries the listener.
        timeline.getTooltip().setOnBalloonDismissListener(() -> {
            TooltipEntry channelList = this.channelListTooltip;
            if (channelList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("channelListTooltip");
                channelList = null;
            }
            // The channel list opens above its anchor after the timeline tooltip closes, which
            // with dismiss on click happens when the user taps it.
            channelList.show(BalloonAlign.TOP);
        });

        TooltipEntry timelineAgain = this.timelineTooltip;
        if (timelineAgain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timelineTooltip");
            timelineAgain = null;
        }
        // imageView_drag must exist in the timeline layout; it receives the animation loaded at
        // creation.
        timelineAgain.showAnimated(BalloonAlign.TOP, R.id.imageView_drag);
    }

    public Balloon.Builder createBuilder(Context context) {
        return TooltipFactory.createBalloonBuilder(this, context);
    }
}
