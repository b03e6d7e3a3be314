/*
 * Orders timeline entries by a wrapped comparator and breaks its ties by priority, highest first.
 */
package com.belnelia.activity.play

import model.TimelineData
import java.util.Comparator

class ChainedComparator(private val comparator: Comparator<TimelineData>) :
    Comparator<TimelineData> {
    override fun compare(o1: TimelineData, o2: TimelineData): Int {
        var result = comparator.compare(o1, o2)
        if (result == 0) {
            // The arguments are swapped, so a tie falls to the entry with the larger priority.
            result = compareValues(o2.priority, o1.priority)
        }
        return result
    }
}
