/*
 * Event carrying an int array plus start and end values; unlike the other events it extends
 * BaseEvent, not UiEvent.
 */
package app.ui.events;

public final class RangeEvent extends BaseEvent {

    private final int[] values;
    private final int start;
    private final int end;

    public RangeEvent(int[] values, int start, int end) {
        super(null);
        // The array is stored by reference, so later changes by the caller show through getValues.
        this.values = values;
        this.start = start;
        this.end = end;
    }

    public final int[] getValues() {
        return values;
    }

    public final int getEnd() {
        return end;
    }

    public final int getStart() {
        return start;
    }
}
