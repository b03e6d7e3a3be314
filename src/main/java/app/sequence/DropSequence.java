/*
 * Lazily skips the first count elements of an underlying sequence. Each iterator() builds a
 * DropIterator that reads the source and count through the static accessors. It discards elements
 * only when hasNext or next is first called. drop and take fold into one sequence over the
 * original source when the combined count still fits in an int.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A sequence which returns elements of the underlying
 * [sequence] except [count] first elements.
 */

public final class DropSequence<T> implements Sequence<T>, DropTakeSequence<T> {
    private final Sequence<T> sequence;
    private final int count;

    public DropSequence(Sequence<? extends T> sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = (Sequence<T>) sequence;
        this.count = count;
        // Rejects a negative count with IllegalArgumentException; zero is allowed and yields every
        // element.
        boolean valid = false;
        boolean nonNegative = count >= 0;
        if (nonNegative) {
            valid = true;
        }

        if (!valid) {
            String message = ("count must be non-negative, but was " + count + '.');
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static final int getCount(DropSequence dropSequence) {
        return dropSequence.count;
    }

    public static final Sequence getSequence(DropSequence dropSequence) {
        return dropSequence.sequence;
    }

    private static final class DropIterator<T> implements Iterator<T>, KMappedMarker {
        private final Iterator<T> iterator;
        private int left;

        /**
         * Skips until left reaches zero or the source runs out, so later calls only test left; for
         * a source a, b, c, d and count 2 the first hasNext discards a and b, then next returns c.
         */
        private final void drop() {
            while (this.left > 0 && this.iterator.hasNext()) {
                this.iterator.next();
                --this.left;
            }
        }

        @Override
        public boolean hasNext() {
            this.drop();
            return this.iterator.hasNext();
        }

        @Override
        public T next() {
            this.drop();
            return this.iterator.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        DropIterator(DropSequence<T> dropSequence) {
            this.iterator = DropSequence.getSequence(dropSequence).iterator();
            this.left = DropSequence.getCount(dropSequence);
        }
    }

    @Override
    public Sequence<T> drop(int n) {
        // The sum can overflow: with count Integer.MAX_VALUE and n 1 it wraps negative, so the
        // drop is nested instead of merged.
        int total = this.count + n;
        return total < 0 ? new DropSequence<>(this, n) : new DropSequence<>(this.sequence, total);
    }

    @Override
    public Sequence<T> take(int n) {
        int total = this.count + n;
        // Without overflow this becomes the elements from index count up to total; count 2 and
        // take 3 give indices 2 to 4 of the source.
        return total < 0 ? new kotlin.sequences.TakeSequence<>(this, n) : new kotlin.sequences.SubSequence<>(this.sequence, this.count, total);
    }

    @Override
    public Iterator<T> iterator() {
        return new DropIterator <T> (this);
    }

}
