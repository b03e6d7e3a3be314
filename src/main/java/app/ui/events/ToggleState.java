/*
 * UI event holding a name and an EventQueue of Boolean. applyChecked offers the checked state to
 * that queue and returns the result of the offer.
 */
package app.ui.events;

import activity.play.EventQueue;

public final class ToggleState extends UiEvent {
    private String name;
    private EventQueue<Boolean> pending;


    public final String getName() {
        return this.name;
    }


    public boolean applyChecked(boolean checked) {
        return this.pending.offer(Boolean.valueOf(checked));
    }

    protected ToggleState() {
        super(null);
        this.pending = new EventQueue<>();
    }
}
