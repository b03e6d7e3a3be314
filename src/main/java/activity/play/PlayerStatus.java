/*
 * Models each player state as a singleton subclass that pairs a drawable resource ID with a string
 * key. Every subclass constructor is private and each subclass exposes one INSTANCE, so states can
 * be compared by identity. The icon and key are fixed at construction and read through the final
 * getters. Several states share a drawable, so only the key tells them apart.
 */
package activity.play;

import com.priveria.wisenetmobile.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PlayerStatus {
    /**
     * Drawable resource shown for the state; Loading and Covert both use drawable_empty, and Stop
     * and Pause both use the same play selector.
     */
    private final int iconResId;
    /**
     * Distinct lowercase string per state, the only field that separates states sharing an icon.
     */
    private final String key;

    public static final class LoadingStatus extends PlayerStatus {
        /**
         * Created eagerly at class load, so INSTANCE is never null when read.
         */
        public static final LoadingStatus INSTANCE = new LoadingStatus();

        private LoadingStatus() {
            super(R.drawable.drawable_empty, "loading", null);
        }
    }

    public static final class PlayStatus extends PlayerStatus {
        public static final PlayStatus INSTANCE = new PlayStatus();

        /**
         * Play is the only state given the pause-named selector, while Stop and Pause get the
         * play-named one.
         */
        private PlayStatus() {
            super(R.drawable.selector_playback_pause_md, "play", null);
        }
    }

    public static final class StopStatus extends PlayerStatus {
        public static final StopStatus INSTANCE = new StopStatus();

        private StopStatus() {
            super(R.drawable.selector_playback_play_md, "stop", null);
        }
    }

    public static final class PauseStatus extends PlayerStatus {
        public static final PauseStatus INSTANCE = new PauseStatus();

        private PauseStatus() {
            super(R.drawable.selector_playback_play_md, "pause", null);
        }
    }
    
    public static final class LossStatus extends PlayerStatus {
        public static final LossStatus INSTANCE = new LossStatus();

        private LossStatus() {
            super(R.drawable.ic_status_video_loss, "loss", null);
        }
    }

    public static final class RefreshStatus extends PlayerStatus {
        public static final RefreshStatus INSTANCE = new RefreshStatus();

        private RefreshStatus() {
            super(R.drawable.selector_search_refresh_dark, "refresh", null);
        }
    }


    public static final class MaxResolutionStatus extends PlayerStatus {
        public static final MaxResolutionStatus INSTANCE = new MaxResolutionStatus();

        private MaxResolutionStatus() {
            super(R.drawable.ic_status_max_resolution, "max_resoulution", null);
        }
    }

    public static final class MaxUserStatus extends PlayerStatus {
        public static final MaxUserStatus INSTANCE = new MaxUserStatus();

        private MaxUserStatus() {
            super(R.drawable.ic_status_usermax, "max_user", null);
        }
    }

    public static final class NotConnectedStatus extends PlayerStatus {
        public static final NotConnectedStatus INSTANCE = new NotConnectedStatus();

        private NotConnectedStatus() {
            super(R.drawable.ic_status_notconnected, "not_connected", null);
        }
    }

    public static final class PermissionDeniedStatus extends PlayerStatus {
        public static final PermissionDeniedStatus INSTANCE = new PermissionDeniedStatus();

        private PermissionDeniedStatus() {
            super(R.drawable.ic_status_notmatchlogindata, "permission_denied", null);
        }
    }

    public static final class CovertStatus extends PlayerStatus {
        public static final CovertStatus INSTANCE = new CovertStatus();

        private CovertStatus() {
            super(R.drawable.drawable_empty, "covert", null);
        }
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * Private, so subclasses reach it only through the marker overload below.
     */
    private PlayerStatus(int iconResId, String key) {
        this.iconResId = iconResId;
        this.key = key;
    }

    /**
     * Public overload that ignores its marker argument; every nested subclass passes null for it
     * and is forwarded to the private constructor.
     */
    public PlayerStatus(int iconResId, String key, DefaultConstructorMarker marker) {
        this(iconResId, key);
    }
}
