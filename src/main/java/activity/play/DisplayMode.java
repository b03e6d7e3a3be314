/*
 * Five display modes as plain constants without attached values or behavior.
 */
package activity.play;

public enum DisplayMode {
    NORMAL,
    LAUOUT,
    STATE,
    RATIO,
    PTZ
}
