/*
 * LinearLayout whose height is capped by replacing the parent's height spec in onMeasure with an
 * AT_MOST spec of maxHeight. setMaxHeight sets the cap.
 */
package com.belnelia.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaxHeightLinearLayout extends LinearLayout {
    private int maxHeight;


    public MaxHeightLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. Until setMaxHeight is called, maxHeight is 0, so
        // the measured height is at most 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    /**
     * invalidate() only redraws, so the new cap takes effect at the next measure pass.
     */
    public final void setMaxHeight(int value) {
        this.maxHeight = value;
        this.invalidate();
    }


}
