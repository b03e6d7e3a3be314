/*
 * A ViewPager whose swiping can be switched off, and which reports each touch-down to an optional
 * listener whether swiping is on or off.
 */
package com.belnelia.activity.common.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class CustomViewPager extends ViewPager{
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean pagingEnabled = true;
    private EventListener eventListener;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off it never intercepts, so child views keep receiving the gestures.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down event is reported before the paging check, so the listener hears it even while
        // paging is off.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            EventListener listener = eventListener;
            if (listener !=null){
                listener.onTouchDown();
            }
        }

        // Returning false while paging is off leaves the gesture unconsumed by the pager.
        return pagingEnabled && super.onTouchEvent(event);
    }

    public  final void setPagingEnabled(boolean b) {

        pagingEnabled = b;
    }

    public final void setEventListener(EventListener mEventListener) {
        eventListener = mEventListener;
    }

    public static interface EventListener {
        void onTouchDown();
    }
}
