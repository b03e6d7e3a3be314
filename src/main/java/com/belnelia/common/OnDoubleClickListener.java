/*
 * Click listener that counts taps on the main thread. The first tap runs the single-click callback
 * and schedules a reset after the interval. A second tap before that reset cancels it, clears the
 * count and runs the double-click callback, so a double tap fires both callbacks.
 */
package com.belnelia.common;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * view双击监听封装
 */
public final class OnDoubleClickListener implements View.OnClickListener {

    private final long CLICK_INTERVAL;//两次点击间隔
    private final Function1<View, Unit> onSingleClick;
    private final Function1<View, Unit> onDoubleClick;
    /**
     * Counts taps since the last reset and takes only the values 0, 1 and 2.
     */
    private int doubleClickFlag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Resets the count so that a later tap is treated as a first tap again.
     */
    private final Runnable runnable = () -> doubleClickFlag = 0;


    @SuppressWarnings("all")
    public OnDoubleClickListener(long clickInterval,
                                 Function1<? super View, Unit> onSingleClick,
                                 Function1<? super View, Unit> onDoubleClick) {
        CLICK_INTERVAL = clickInterval;
        this.onSingleClick = (Function1<View, Unit>) onSingleClick;
        this.onDoubleClick = (Function1<View, Unit>) onDoubleClick;
    }


    @Override
    public void onClick(View v) {//此处不做防抖处理,双击时单击和双击都会执行
        ++doubleClickFlag;
        if (doubleClickFlag == 1) {
            onSingleClick.invoke(v);
            // With an interval of 300 ms, a second tap at 200 ms is a double click, while a tap at
            // 400 ms starts a new single click.
            handler.postDelayed(runnable, CLICK_INTERVAL);
        } else if (doubleClickFlag == 2) {
            handler.removeCallbacks(runnable);
            doubleClickFlag = 0;
            onDoubleClick.invoke(v);
        }
    }

}
