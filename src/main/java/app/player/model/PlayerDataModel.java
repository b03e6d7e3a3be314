/*
 * Holds the state of one player tile: the media player session, the playback session, and the
 * flags and values that track its playback and screen state. Both sessions are fixed at
 * construction, and every other field can be changed through its accessors. setStatus stores a
 * PlayerStatus and derives the buffering, loading and failed flags from it. copyFrom and clone
 * each carry over a different subset of fields. Equality and hashing depend only on the player's
 * channel id, so two tiles showing the same channel count as equal whatever their state.
 */
package app.player.model;

import com.belnelia.media.MediaPlayerSession;

import java.util.Calendar;
import java.util.Random;

import activity.play.PlayerStatus;
import activity.play.ViewIcon;
import app.proxy.PlaybackSession;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerDataModel implements Cloneable {
    private final PlaybackSession channel;
    private boolean initialized;
    private String url;
    /**
     * Set to a random long at construction, so it can be negative. copyFrom and clone both copy
     * it, so a copy keeps its source's id.
     */
    private long sessionId;
    private PlayerStatus status;
    private ViewIcon quality;
    private boolean seeking;
    private boolean buffering;
    private boolean failed;
    private boolean loading;
    private boolean live;
    private boolean muted;
    private String codec;
    private int videoWidth;
    private int videoHeight;
    /**
     * May be null: equals and hashCode check it before calling getChannelId.
     */
    private final MediaPlayerSession player;
    private boolean paused;
    /**
     * Starts at -1 until setTrackIndex is called.
     */
    private int trackIndex;
    private boolean prepared;
    private boolean seekable;
    private float speed;
    private long position;
    /**
     * Starts at the current time. The setter accepts null without a check.
     */
    private Calendar startTime;
    private boolean reconnecting;
    private boolean finished;
    private boolean locked;
    private boolean autoPlay;
    /**
     * Screen state of this tile: whether its day's timeline has loaded, which side of a DST change
     * it plays, its timeline scale, whether PTZ controls act on it, and the selected event row.
     */
    private boolean timeLineLoaded;
    private boolean dst;
    private float scale = 1.0f;
    private boolean ptzActive;
    private int selectedEventIndex = -1;

    /**
     * Neither argument is null-checked. The status is assigned directly here, not through
     * setStatus, so buffering starts false even though the status is LoadingStatus.
     */
    public PlayerDataModel(MediaPlayerSession player, PlaybackSession playbackChannel) {
        this.player = player;
        this.channel = playbackChannel;
        this.sessionId = new Random().nextLong();
        this.status = PlayerStatus.LoadingStatus.INSTANCE;
        this.quality = ViewIcon.EmptyIcon.INSTANCE;
        this.codec = "h264";
        // Calendar.getInstance returns the current time in the default time zone and locale.
        this.startTime = Calendar.getInstance();
        this.speed = 1.0f;
        this.trackIndex = -1;
        this.url = "";
        this.autoPlay = true;
    }

    public final boolean isSeekable() {
        return this.seekable;
    }

    public final boolean isPrepared() {
        return this.prepared;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isBuffering() {
        return this.buffering;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final boolean isFailed() {
        return this.failed;
    }

    public final boolean isMuted() {
        return this.muted;
    }

    public final boolean isLive() {
        return this.live;
    }

    public final boolean isSeeking() {
        return this.seeking;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean isReconnecting() {
        return this.reconnecting;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    /**
     * Copies only part of the state. Fields such as paused, prepared, locked, position, speed,
     * codec, startTime, autoPlay and the timeline fields keep this object's own values, and the
     * final player and channel do not change.
     */
    public final void copyFrom(PlayerDataModel data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.sessionId = data.sessionId;
        this.url = data.url;
        this.seekable = data.seekable;
        this.buffering = data.buffering;
        this.loading = data.loading;
        this.failed = data.failed;
        this.seeking = data.seeking;
        this.muted = data.muted;
        this.videoWidth = data.videoWidth;
        this.videoHeight = data.videoHeight;
        // The status is copied directly, not passed to setStatus, so the three derived flags are
        // taken from the source exactly as they are.
        this.status = data.status;
        this.quality = data.quality;
        this.live = data.live;
        this.trackIndex = data.trackIndex;
    }

    public final void setInitialized(boolean value) {
        this.initialized = value;
    }

    public final void setSeekable(boolean value) {
        this.seekable = value;
    }

    public final void setPrepared(boolean value) {
        this.prepared = value;
    }

    public final void setQuality(ViewIcon icon) {
        Intrinsics.checkNotNullParameter(icon, "<set-?>");
        this.quality = icon;
    }

    public final void setPaused(boolean value) {
        this.paused = value;
    }

    public final void setLocked(boolean value) {
        this.locked = value;
    }

    public final PlaybackSession getChannel() {
        return this.channel;
    }

    public final ViewIcon getQuality() {
        return this.quality;
    }

    // Updates the buffering, loading and failed flags to match the new status.
    public final void setStatus(PlayerStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        boolean z = true;
        // Play, Stop, Pause and Covert statuses go to the final else branch. That branch clears
        // buffering and loading, and failed is then cleared at the end.
        if (!((status instanceof PlayerStatus.PlayStatus) || Intrinsics.areEqual(status, PlayerStatus.StopStatus.INSTANCE)) && !Intrinsics.areEqual(status, PlayerStatus.PauseStatus.INSTANCE) && !Intrinsics.areEqual(status, PlayerStatus.CovertStatus.INSTANCE)) {
            // Example: LoadingStatus sets buffering true, loading false and failed false.
            if (status instanceof PlayerStatus.LoadingStatus) {
                this.buffering = true;
                this.loading = false;
            } else if (status instanceof PlayerStatus.RefreshStatus) {
                this.buffering = false;
                this.loading = false;
                this.failed = true;
                return;
            } else {
                // Loss, MaxResolution, NotConnected, MaxUser and PermissionDenied statuses set
                // loading true and buffering false. Any other status clears z.
                if (!((status instanceof PlayerStatus.LossStatus) || (status instanceof PlayerStatus.MaxResolutionStatus) || (status instanceof PlayerStatus.CovertStatus) || (status instanceof PlayerStatus.NotConnectedStatus) || (status instanceof PlayerStatus.MaxUserStatus)) && !(status instanceof PlayerStatus.PermissionDeniedStatus)) {
                    z = false;
                }
                if (!z) {
                    // For a status in none of the groups, only the status field changes, and all
                    // three flags keep their previous values.
                    return;
                }
                this.buffering = false;
                this.loading = true;
            }
        } else {
            this.buffering = false;
            this.loading = false;
        }
        // Reached by every branch except Refresh and unmatched statuses. Example: LossStatus after
        // RefreshStatus gives buffering false, loading true and failed false.
        this.failed = false;
    }

    public final void setMuted(boolean value) {
        this.muted = value;
    }

    public final void setSpeed(float value) {
        this.speed = value;
    }

    public final void setUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.url = str;
    }

    public final MediaPlayerSession getPlayer() {
        return this.player;
    }

    public final void setTrackIndex(int index) {
        this.trackIndex = index;
    }

    public final void setLive(boolean value) {
        this.live = value;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setSeeking(boolean value) {
        this.seeking = value;
    }

    public final int getTrackIndex() {
        return this.trackIndex;
    }

    /**
     * Accepts null.
     */
    public final void setStartTime(Calendar calendar) {
        this.startTime = calendar;
    }

    public final Calendar getStartTime() {
        return this.startTime;
    }

    public final void setFinished(boolean value) {
        this.finished = value;
    }

    public final void setReconnecting(boolean value) {
        this.reconnecting = value;
    }

    public final PlayerStatus getStatus() {
        return this.status;
    }

    public final void setCodec(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.codec = str;
    }

    public final String getCodec() {
        return this.codec;
    }

    public final void setVideoHeight(int height) {
        this.videoHeight = height;
    }

    public final int getVideoHeight() {
        return this.videoHeight;
    }

    public final void setVideoWidth(int width) {
        this.videoWidth = width;
    }

    public final int getVideoWidth() {
        return this.videoWidth;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final long getSessionId() {
        return this.sessionId;
    }

    public final long getPosition() {
        return this.position;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final void setAutoPlay(boolean value) {
        this.autoPlay = value;
    }

    public final boolean isTimeLineLoaded() {
        return this.timeLineLoaded;
    }

    public final void setTimeLineLoaded(boolean value) {
        this.timeLineLoaded = value;
    }

    public final boolean isDst() {
        return this.dst;
    }

    public final void setDst(boolean value) {
        this.dst = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final boolean isPtzActive() {
        return this.ptzActive;
    }

    public final void setPtzActive(boolean value) {
        this.ptzActive = value;
    }

    public final int getSelectedEventIndex() {
        return this.selectedEventIndex;
    }

    public final void setSelectedEventIndex(int index) {
        this.selectedEventIndex = index;
    }

    @Override
    public PlayerDataModel clone() {
        // Builds the copy through the constructor rather than super.clone. It therefore gets a
        // fresh random id, which is overwritten on the next line, plus the constructor defaults.
        PlayerDataModel playerDataModel = new PlayerDataModel(this.player, this.channel);
        playerDataModel.sessionId = this.sessionId;
        playerDataModel.status = this.status;
        playerDataModel.quality = this.quality;
        playerDataModel.seeking = this.seeking;
        playerDataModel.buffering = this.buffering;
        playerDataModel.seekable = this.seekable;
        playerDataModel.loading = this.loading;
        playerDataModel.failed = this.failed;
        playerDataModel.live = this.live;
        // Url, muted, video size and track index are not copied, unlike in copyFrom. They keep the
        // constructor values: an empty url, muted false, size 0, and track index -1.
        return playerDataModel;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the players' channel ids. Two models with null players are equal, and a
        // null player never equals a non-null one.
        if (obj instanceof PlayerDataModel) {
            MediaPlayerSession mediaPlayerSession = this.player;
            Integer valueOf = mediaPlayerSession != null ? Integer.valueOf(mediaPlayerSession.getChannelId()) : null;
            MediaPlayerSession mediaPlayerSession2 = ((PlayerDataModel) obj).player;
            return Intrinsics.areEqual(valueOf, mediaPlayerSession2 != null ? Integer.valueOf(mediaPlayerSession2.getChannelId()) : null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        MediaPlayerSession mediaPlayerSession = this.player;
        // Matches equals: a null player gives 0, and otherwise Integer.hashCode returns the
        // channel id itself.
        return mediaPlayerSession == null ? 0 : Integer.hashCode(mediaPlayerSession.getChannelId());
    }

    @Override
    public String toString() {
        // Shows only the two sessions, not the playback state.
        return "PlayerDataModel(player=" + this.player + ", channel=" + this.channel + ')';
    }
}
