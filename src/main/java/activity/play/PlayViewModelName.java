/*
 * Supplies one fixed, fully qualified class name string through getName.
 */
package activity.play;

/**
 * PlayViewModel 类名对象.
 *
 */
public final class PlayViewModelName {
    public static String getName() {
        return "com.belnelia.activity.play.PlayViewModel";
    }
}
