/*
 * Click listener that forwards a click only when more than the minimum interval has passed since
 * the previous click, timed with uptime milliseconds.
 */
package com.belnelia.common;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * view单击防抖封装
 */
public final class OnSingleClickListener implements View.OnClickListener {

    private final int MIN_CLICK_INTERVAL;//两次点击间隔不能少于设定值
    private final Function1<View, Unit> onSingleClick;
    private long mLastClickTime;


    @SuppressWarnings("all")
    public OnSingleClickListener(int minClickInterval,
                                 Function1<? super View, Unit> onSingleClick) {
        MIN_CLICK_INTERVAL = minClickInterval;
        this.onSingleClick = (Function1<View, Unit>) onSingleClick;
    }


    @Override
    public void onClick(View v) {//防止重复触发,用户点击速度太快
        long curClickTime = SystemClock.uptimeMillis();
        long diffClickTime = curClickTime - mLastClickTime;
        // The time is stored even for dropped clicks, so a run of rapid taps stays suppressed
        // until there is a long enough pause.
        mLastClickTime = curClickTime;
        // With an interval of 500 and clicks at 1000 and 1400, the difference of 400 is dropped; a
        // difference of exactly 500 is dropped too.
        if (diffClickTime > MIN_CLICK_INTERVAL) {
            onSingleClick.invoke(v);
        }
    }

}
