/*
 * Two play modes, live or playback, as plain constants.
 */
package activity.play;

public enum PlayMode {
    LIVE,
    PLAYBACK
}
