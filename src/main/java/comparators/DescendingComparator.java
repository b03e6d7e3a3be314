/*
 * The mirror of the ascending comparator: it calls compareTo on the second value, so larger values
 * come first. reversed() returns the ascending singleton.
 */
package comparators;

import java.util.Comparator;

/**
 * Comparator that orders comparable values in reverse natural (descending) order.
 */
final class DescendingComparator implements Comparator {
    public static final DescendingComparator DESCENDING = new DescendingComparator();

    private DescendingComparator() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // Swapping the operands, rather than negating the result, avoids overflow when compareTo
        // returns Integer.MIN_VALUE.
        return b.compareTo(a);
    }

    public final Comparator reversed() {
        return AscendingComparator.ASCENDING;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compare((Comparable<Object>) o1, (Comparable<Object>) o2);
    }
}
