/*
 * Maps each element of a source sequence through a function, lazily. Each iterator() creates a
 * TransformingIterator that opens a fresh iterator on the source, so this sequence can be iterated
 * as often as the source allows. The inner iterator reaches the source and function through the
 * static accessors.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A [Sequence] which returns the results of the specified function [transformer] applied to the underlying
 * [sequence].
 */
public final class TransformingSequence<T, R> implements Sequence<R> {
    private final Sequence<T> sequence;
    private final Function1<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new TransformingIterator();
    }

    private final class TransformingIterator implements Iterator<R>, KMappedMarker {
        /**
         * Opened when iterator() constructs the TransformingIterator, not on the first hasNext.
         */
        private final Iterator<T> source = getSequence(TransformingSequence.this).iterator();


        @Override
        public boolean hasNext() {
            return source.hasNext();
        }

        @Override
        public R next() {
            // The transformer runs once per next call and never from hasNext, so iterating the
            // sequence a second time runs it again for each element.
            return (R) getTransformer(TransformingSequence.this).invoke(source.next());
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public static final Sequence getSequence(TransformingSequence sequence) {
        return sequence.sequence;
    }

    public static final Function1 getTransformer(TransformingSequence sequence) {
        return sequence.transformer;
    }
    
}
