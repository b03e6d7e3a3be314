/*
 * Gives a text view built on c0_2 the same touch-dispatch takeover as ButtonImageView, with white
 * text at size 16; without a listener, events take the normal path.
 */
package com.belnelia.thirdparty.fisheye;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import androidx.appcompat.widget.c0_2;

public class ButtonTextView extends c0_2 {

    DewarpingGLSurfaceView.OnDispatchTouchEvent listener;

    public ButtonTextView(Context context) {
        super(context);

        setTextColor(Color.WHITE);
        setTextSize(16);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(listener != null) return listener.dispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    public void setOnDispatchTouchEvent(DewarpingGLSurfaceView.OnDispatchTouchEvent onDispatchTouchEvent){
        listener = onDispatchTouchEvent;
    }
}
