/*
 * UI event carrying a Calendar, stored as given and returned by getCalendar.
 */
package app.ui.events;

import java.util.Calendar;

public final class CalendarEvent extends UiEvent {
    private final Calendar calendar;

    public CalendarEvent(Calendar calendar) {
        super(null);
        this.calendar = calendar;
    }

    public final Calendar getCalendar() {
        return calendar;
    }
}
