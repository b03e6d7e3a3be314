/*
 * An image view whose touch dispatch can be taken over: once a listener is set, every touch event
 * goes to it and its return value is used in place of the normal dispatch.
 */
package com.belnelia.thirdparty.fisheye;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ButtonImageView extends AppCompatImageView {

    DewarpingGLSurfaceView.OnDispatchTouchEvent listener;

    public ButtonImageView(Context context) {
        super(context);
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
