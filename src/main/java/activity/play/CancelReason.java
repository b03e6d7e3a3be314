/*
 * Two cancellation causes, each carrying a fixed lowercase string that getReason returns.
 */
package activity.play;

public enum CancelReason {
    USER_CANCEL("user_cancel"),
    NETWORK_CANCEL("network_cancel");
    
    private final String reason;

    CancelReason(String reason) {
        this.reason = reason;
    }

    public final String getReason() {
        return this.reason;
    }
}
