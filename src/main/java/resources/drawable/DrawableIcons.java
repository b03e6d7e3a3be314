/*
 * Holds four drawable resource identifiers as compile-time int constants, which Java inlines into
 * the code that reads them.
 */
package resources.drawable;

/**
 * Drawable resource identifiers
 */
public final class DrawableIcons {
    public static final int drawableIconA = 2130837535;
    public static final int drawableIconB = 2130837536;
    public static final int drawableIconC = 2130837537;
    public static final int drawableIconD = 2130837538;
}
