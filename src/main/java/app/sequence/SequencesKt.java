package app.sequence;

import java.util.Iterator;
import java.util.List;

import functions.Function1;

/**
 * Each method forwards its arguments unchanged. asSequence here returns a sequence that throws on
 * a second iterator call.
 */
public final class SequencesKt extends SequencesKtBase {
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return IteratorSequences.asSequence(iterator);
    }

    public static <T> Iterable<T> asIterable(Sequence<T> sequence) {
        return SequencesKtBase.asIterable(sequence);
    }

    public static <T> Sequence<T> drop(Sequence<? extends T> sequence, int n) {
        return SequencesKtBase.drop(sequence, n);
    }

    /**
     * mask and obj are passed through as given, so the callee decides which arguments take their
     * defaults.
     */
    public static <T> String joinToString(Sequence<? extends T> sequence,
                                          CharSequence separator, CharSequence prefix,
                                          CharSequence postfix, int limit,
                                          CharSequence truncated,
                                          Function1<? super T, ? extends CharSequence> transform,
                                          int mask, Object obj) {
        return SequencesKtBase.joinToString(sequence, separator, prefix, postfix,
                limit, truncated, transform, mask, obj);
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKtBase.map(sequence, transform);
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequencesKtBase.toList(sequence);
    }
    
}
