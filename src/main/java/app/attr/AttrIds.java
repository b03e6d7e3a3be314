package app.attr;

import com.priveria.wisenetmobile.android.R;

/**
 * Attribute arrays (declare-styleable) that the code reads by index. Each one is the app's
 * R.styleable array of the same name, looked up by name: a styleable not yet declared in
 * src/main/res gives an empty array instead of breaking the build.
 */
public final class AttrIds {
    /** The app theme's attributes, read by index in ViewUtils.getThemeDrawable. */
    public static final int[] myMainTheme = styleable("myMainTheme");

    /** The play screen's timeline and export selector, read by index in their views. */
    public static final int[] interactiveTimeLine = styleable("interactiveTimeLine");
    public static final int[] timeSelector = styleable("timeSelector");
    public static final int[] DigitalZoomLayout = styleable("DigitalZoomLayout");

    private AttrIds() {
    }

    private static int[] styleable(String name) {
        try {
            return (int[]) R.styleable.class.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            return new int[0];
        }
    }
}
