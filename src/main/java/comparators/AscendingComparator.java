/*
 * A raw Comparator singleton that orders values by their own compareTo. reversed() returns the
 * descending singleton, so the two flip between each other without new objects.
 */
package comparators;

import java.util.Comparator;

/**
 * Comparator that orders comparable values in their natural (ascending) order.
 */
final class AscendingComparator implements Comparator {
    public static final AscendingComparator ASCENDING = new AscendingComparator();

    private AscendingComparator() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return a.compareTo(b);
    }

    public final Comparator reversed() {
        return DescendingComparator.DESCENDING;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A value that is not Comparable fails this cast with ClassCastException.
        return compare((Comparable<Object>) o1, (Comparable<Object>) o2);
    }
}
