/*
 * Singleton holding three view-type constants, 0, 1 and 2, which are read through instance getters
 * on INSTANCE.
 */
package ui.binding;

public final class ViewTypes {
    private static final int TYPE_DEFAULT;
    private static final int TYPE_SECOND;
    private static final int TYPE_THIRD;

    public final int getTypeThird() {
        return TYPE_THIRD;
    }

    public final int getTypeDefault() {
        return TYPE_DEFAULT;
    }

    public final int getTypeSecond() {
        return TYPE_SECOND;
    }


    static {
        TYPE_DEFAULT = 0;
        // INSTANCE is created before TYPE_SECOND and TYPE_THIRD are set. The constructor reads no
        // fields and the getters read the statics when called, so the order doesn't change the
        // values returned.
        INSTANCE = new ViewTypes();
        TYPE_SECOND = 1;
        TYPE_THIRD = 2;
    }

    private ViewTypes() {
    }

    static public final ViewTypes INSTANCE;
}
