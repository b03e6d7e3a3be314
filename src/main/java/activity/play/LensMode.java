/*
 * Three lens modes as plain constants that carry no extra data.
 */
package activity.play;

public enum LensMode {
    NORMAL,
    FISHEYE,
    PTZ
}
