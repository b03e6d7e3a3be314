/*
 * Three zoom commands, each mapped to a fixed lowercase string that getValue returns.
 */
package activity.play;

public enum ZoomCommand {
    NEAR("near"),
    FAR("far"),
    STOP("stop");

    private final String value;

    ZoomCommand(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
