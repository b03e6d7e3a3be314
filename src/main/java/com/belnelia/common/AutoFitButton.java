package com.belnelia.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button used by the popup and control-bar layouts in place of a plain Button.
 */
public class AutoFitButton extends AppCompatButton {

    public AutoFitButton(Context context) {
        super(context);
    }

    public AutoFitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
