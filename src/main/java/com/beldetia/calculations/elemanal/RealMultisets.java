/*
 * Rebuilds a real multiset with each element mapped by a function; elements mapping to the same
 * result have their counts summed, and a zero sum drops that result.
 */
package com.beldetia.calculations.elemanal;

import java.util.function.Function;

public class RealMultisets {

    public static <E, F> RealMultiset<F> transform(RealMultiset<E> multiset, Function<E, F> function) {
        ImmutableRealMultiset.Builder<F> builder = ImmutableRealMultiset.builder();
        for (E element : multiset.elementSet()) {
            builder.add(function.apply(element), multiset.count(element));
        }
        return builder.build();
    }
}
