/*
 * Turns a single iterator into a sequence that may be iterated only once, by wrapping it in
 * ConsumableSequence unless it is already one.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

class IteratorSequences {
    /**
     * Wraps the iterator in a sequence that can be iterated only once.
     */
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return constrainOnce(new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                // Every call hands out the same iterator, which is why the result is constrained:
                // a second pass would otherwise silently find it exhausted.
                return (Iterator<T>) iterator;
            }
        });
    }

    public static final <T> Sequence<T> constrainOnce(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // Sequences already of this type come back unchanged, so wrapping twice adds no layer.
        return !(sequence instanceof ConsumableSequence) ? new ConsumableSequence<>(sequence) : (Sequence<T>) sequence;
    }
}
