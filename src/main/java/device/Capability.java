/*
 * Six device capabilities, from video and PTZ profiles to audio, alarm output and viewer.
 */
package device;

public enum Capability {
    VIDEO_PROFILE,
    PTZ,
    AUDIO_IN,
    AUDIO_OUT,
    ALARM_OUTPUT,
    VIEWER
}
