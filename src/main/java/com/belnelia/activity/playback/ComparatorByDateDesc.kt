/*
 * Orders time events newest first by passing the dates to compareValues in reverse order.
 */
package com.belnelia.activity.playback

import event.TimeEvent

class ComparatorByDateDesc: java.util.Comparator<TimeEvent> {

    override fun compare(p0: TimeEvent, p1: TimeEvent): Int {
        return compareValues(p1.date, p0.date);
    }
}
