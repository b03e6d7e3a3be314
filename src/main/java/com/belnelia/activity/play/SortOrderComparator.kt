/*
 * Sorts timeline entries by sortOrder in ascending order; compareValues puts nulls first.
 */
package com.belnelia.activity.play

import model.TimelineData
import java.util.Comparator

class SortOrderComparator : Comparator<TimelineData> {
    override fun compare(o1: TimelineData, o2: TimelineData): Int {
        return compareValues(o1.sortOrder, o2.sortOrder)
    }
}
