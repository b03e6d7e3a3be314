/*
 * UI event carrying a single boolean flag, fixed at construction and read through isEnabled.
 */
package app.ui.events;

public final class EnabledEvent extends UiEvent {

    private final boolean enabled;

    public EnabledEvent(boolean enabled) {
        super(null);
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
