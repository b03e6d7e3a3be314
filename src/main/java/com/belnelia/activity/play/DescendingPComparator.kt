package com.belnelia.activity.play

import model.TimelineData

/**
 * Both arguments must be TimelineData, or the casts throw.
 */
class DescendingPComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Swapped arguments give descending order, so ports 5 and 3 sort as 5, then 3.
        return  compareValues((o2 as TimelineData).redirectPort, (o1 as TimelineData).redirectPort)
    }
} //compareValues의 파라미터 순서가 바뀌면서 내림차순으로 정렬됨.
