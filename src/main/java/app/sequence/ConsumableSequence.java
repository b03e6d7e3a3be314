/*
 * Wraps another sequence so that only the first iterator() call reaches it; the wrapped sequence
 * sits in an atomic reference that this first call clears.
 */
package app.sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

/**
 * A {@link Sequence} that can be iterated only once; a second call to
 * {@link #iterator()} throws.
 */
public final class ConsumableSequence<T> implements Sequence<T> {
    private final AtomicReference<Sequence<T>> sequenceRef;

    public ConsumableSequence(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>((Sequence<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet swaps in null atomically, so of two concurrent calls exactly one gets the
        // sequence and the other throws.
        Sequence<T> sequence = this.sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        } else {
            return sequence.iterator();
        }
    }
}
