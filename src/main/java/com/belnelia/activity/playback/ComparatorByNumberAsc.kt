/*
 * Orders time events by their time field, in ascending order, earliest first.
 */
package com.belnelia.activity.playback

import event.TimeEvent

class ComparatorByNumberAsc: java.util.Comparator<TimeEvent> {
    override fun compare(p0: TimeEvent, p1: TimeEvent): Int {
        return compareValues(p0.time, p1.time);
    }
}
