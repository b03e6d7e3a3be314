/*
 * Static entry points for sequence operations. asSequence goes through IteratorSequences, so an
 * iterator becomes a once-only sequence. The other methods pass their arguments straight to the
 * Kotlin standard library's sequence functions.
 */
package app.sequence;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class SequencesKt {
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return IteratorSequences.asSequence(iterator);
    }

    public static <T> Iterable<T> asIterable(Sequence<T> sequence) {
        return kotlin.sequences.SequencesKt.asIterable(sequence);
    }

    public static <T> Sequence<T> drop(Sequence<? extends T> sequence, int n) {
        return kotlin.sequences.SequencesKt.drop(sequence, n);
    }

    /**
     * Each bit set in mask gives that argument (in order) its default; obj is unused.
     */
    public static <T> String joinToString(Sequence<? extends T> sequence,
                                          CharSequence separator, CharSequence prefix,
                                          CharSequence postfix, int limit,
                                          CharSequence truncated,
                                          Function1<? super T, ? extends CharSequence> transform,
                                          int mask, Object obj) {
        // Bits follow the parameter order: 1 separator, 2 prefix, 4 postfix, 8 limit, 16
        // truncated, 32 transform; mask 9 replaces only separator with ", " and limit with -1,
        // which the standard library reads as no limit.
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 8) != 0) limit = -1;
        if ((mask & 16) != 0) truncated = "...";
        // With a null transform the standard library turns each element into text on its own.
        if ((mask & 32) != 0) transform = null;
        return kotlin.sequences.SequencesKt.joinToString(sequence, separator, prefix, postfix,
                limit, truncated, transform);
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return kotlin.sequences.SequencesKt.map(sequence, transform);
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return kotlin.sequences.SequencesKt.toList(sequence);
    }
    
}
