/*
 * Models a status icon as a singleton subclass that holds only a drawable resource ID. Each of the
 * four subclasses has a private constructor and one INSTANCE, so icons can be compared by identity
 * and read through getIconResId.
 */
package activity.play;

import com.priveria.wisenetmobile.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ViewIcon {
    /**
     * Fixed at construction; EmptyIcon uses the same empty drawable as the Loading and Covert
     * player states.
     */
    private final int iconResId;

    public static final class EmptyIcon extends ViewIcon {
        public static final EmptyIcon INSTANCE = new EmptyIcon();

        private EmptyIcon() {
            super(R.drawable.drawable_empty, null);
        }
    }

    public static final class ErrorIcon extends ViewIcon {
        public static final ErrorIcon INSTANCE = new ErrorIcon();

        private ErrorIcon() {
            super(R.drawable.ic_status_error, null);
        }
    }

    public static final class WarningIcon extends ViewIcon {
        public static final WarningIcon INSTANCE = new WarningIcon();

        private WarningIcon() {
            super(R.drawable.ic_status_warning, null);
        }
    }

    public static final class InfoIcon extends ViewIcon {
        public static final InfoIcon INSTANCE = new InfoIcon();

        private InfoIcon() {
            super(R.drawable.ic_status_info, null);
        }
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    private ViewIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * Ignores the marker; subclasses pass null and are forwarded to the private constructor.
     */
    public ViewIcon(int iconResId, DefaultConstructorMarker marker) {
        this(iconResId);
    }
}
