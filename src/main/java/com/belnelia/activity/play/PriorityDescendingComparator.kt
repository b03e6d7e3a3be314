/*
 * Sorts timeline entries by priority from highest to lowest by swapping the arguments.
 */
package com.belnelia.activity.play

import model.TimelineData
import java.util.Comparator

class PriorityDescendingComparator : Comparator<TimelineData> {
    override fun compare(o1: TimelineData, o2: TimelineData): Int {
        return compareValues(o2.priority, o1.priority)
    }
}
