/*
 * Orders TimelineData by sortKey from largest to smallest, because the arguments are compared in
 * swapped order.
 */
package com.belnelia.activity.play

import model.TimelineData
import java.util.Comparator

class ItemComparator<T> : Comparator<TimelineData> {
  override fun compare(o: TimelineData, o1: TimelineData): Int =
    compareValues(o1.sortKey, o.sortKey)
}
