/*
 * Text view that applies the line height defined in its text appearance style, both when inflated
 * and when setTextAppearance is called later. On inflation it first checks the theme switch, then
 * checks whether the view's own attributes or default style already give a line height, and only
 * if not does it read the text appearance's value. All the helpers share one rule: a resolved size
 * of -1 means no line height was found.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class LineHeightTextView extends AppCompatTextView
{
    public LineHeightTextView(Context context, AttributeSet attrs)
    {
        // When inflated, the view looks up its default style through the platform textViewStyle
        // attribute.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // The context is wrapped before super runs, so theme overlay attributes from the layout
        // are in effect for everything that the superclass and this class resolve.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);

        applyStyleAttributes(attrs, defStyleAttr, 0);
    }

    /**
     * Reads the appearance's line height, taking the Material attribute before the platform one,
     * and leaves the current line height unchanged when neither is set.
     */
    private void applyLineHeight(Resources.Theme theme, int styleResId)
    {
        TypedArray a = theme.obtainStyledAttributes(styleResId, R.styleable.MaterialTextAppearance);
        int lineHeight = findFirstLineHeight(getContext(), a, R.styleable.MaterialTextAppearance_lineHeight, R.styleable.MaterialTextAppearance_android_lineHeight);
        a.recycle();
        if (lineHeight >= 0)
        {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isLineHeightEnabled(Context context)
    {
        // A theme that lacks this attribute counts as enabled.
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int readStyleResId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // Returns -1 when no textAppearance is given, and callers treat that as nothing to apply.
        int result = a.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        a.recycle();
        return result;
    }

    private void applyStyleAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        Context context = getContext();
        if (!isLineHeightEnabled(context))
        {
            return;
        }

        Resources.Theme theme = context.getTheme();
        // A line height given directly on the view or in its default style takes precedence, so
        // the appearance's value is not applied over it.
        if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes))
        {
            return;
        }

        int styleResId = readStyleResId(theme, attrs, defStyleAttr, defStyleRes);
        if (styleResId != -1)
        {
            applyLineHeight(theme, styleResId);
        }
    }

    private static int findFirstLineHeight(Context context, TypedArray a, int... indices)
    {
        int lineHeight = -1;
        // Stops at the first index that resolves to a size of zero or more. For example, if the
        // first attribute is absent and the second is 20px, the loop ends with 20.
        for (int i = 0; i < indices.length && lineHeight < 0; i++)
        {
            lineHeight = MaterialResources.getDimensionPixelSize(context, a, indices[i], -1);
        }
        return lineHeight;
    }
    
    private static boolean hasLineHeightAttr(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight = findFirstLineHeight(context, a, R.styleable.MaterialTextView_lineHeight, R.styleable.MaterialTextView_android_lineHeight);
        a.recycle();
        return lineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resid)
    {
        // The superclass applies the appearance first. Its line height is then applied here,
        // without the precedence check that is used during inflation.
        super.setTextAppearance(context, resid);
        
        if (!isLineHeightEnabled(context))
        {
            return;
        }
        
        applyLineHeight(context.getTheme(), resid);
    }
}
