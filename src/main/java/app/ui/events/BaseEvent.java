/*
 * Abstract base whose only public constructor takes an ignored marker argument.
 */
package app.ui.events;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseEvent {

    public BaseEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private BaseEvent() {
    }

}
