/*
 * Orders time events latest first by comparing their times in swapped order.
 */
package com.belnelia.activity.playback

import d9.TimeEvent
import java.util.Comparator

internal class DescendingEntryComparator : Comparator<TimeEvent> {
    override fun compare(o1: TimeEvent, o2: TimeEvent): Int =
        compareValues(o2.time, o1.time)
}
