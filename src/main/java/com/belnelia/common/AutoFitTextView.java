package com.belnelia.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shrinks its text size until the text fits its width.
 */
public class AutoFitTextView extends AppCompatTextView {

    private static final int DEFAULT_MIN_TEXT_SIZE = 8;//sp

    private int minTextSize = DEFAULT_MIN_TEXT_SIZE;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private void resize() {
        String text = getText().toString();
        int widthLimit = getWidth() - (getPaddingLeft() + getPaddingRight());
        // minTextSize is in sp and is converted to pixels here, so 8 sp at a scaledDensity of 2.0
        // gives a 16 px floor.
        float minTextSizePx = minTextSize * getContext().getResources().getDisplayMetrics().scaledDensity;
        float scaledSizePx = getTextSize();

        Paint paint = new Paint();
        paint.setTextSize(scaledSizePx);
        // shrink from the current size until the text fits or the minimum size is reached
        while ((widthLimit - 1) < paint.measureText(text) && minTextSizePx < scaledSizePx) {
            scaledSizePx -= 1;
            paint.setTextSize(scaledSizePx);
            text = getText().toString();
        }
        // text still too wide: fall back to the minimum size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthLimit - 1) < paint.measureText(text) ? minTextSizePx : scaledSizePx);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout because the width is only known once the view has been laid out.
        resize();
    }


    /**
     * Takes sp, not pixels, and only takes effect on the next layout.
     */
    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }
}
