/*
 * Orders time events by date in descending order by swapping the compareValues arguments.
 */
package com.belnelia.activity.playback

import event.TimeEvent

class ComparatorByDateDescAlt: java.util.Comparator<TimeEvent> {
    override fun compare(p0: TimeEvent, p1: TimeEvent): Int {
        return compareValues(p1.date, p0.date)
    }
}
