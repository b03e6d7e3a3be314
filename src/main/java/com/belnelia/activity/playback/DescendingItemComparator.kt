/*
 * Orders selector items latest first by their event times; for times 10 and 30, the item at 30
 * sorts first.
 */
package com.belnelia.activity.playback

import java.util.Comparator
import m8.LayoutSelectorView

internal class DescendingItemComparator : Comparator<LayoutSelectorView.Item> {
    override fun compare(o1: LayoutSelectorView.Item, o2: LayoutSelectorView.Item): Int =
        compareValues(o2.event().time, o1.event().time)
}
