/*
 * Abstract base for the UI events; subclasses call the marker constructor with null.
 */
package app.ui.events;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UiEvent {

    public UiEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private UiEvent() {
    }
}
