/*
 * Distinguishes live viewing from search and backup playback.
 */
package device;

public enum PlaybackMode {
    Live,

    Search,

    Backup
}
