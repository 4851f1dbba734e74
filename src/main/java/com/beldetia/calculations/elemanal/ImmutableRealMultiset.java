/*
 * Stores a multiset whose counts are BigDecimal values, filled through the nested Builder and then
 * frozen by copying. The builder sums repeated additions of an element, optionally scaled by a
 * multiplier, and deletes any element whose total becomes zero, so count falls back to zero for
 * it. Iteration follows LinkedHashMap insertion order.
 */
package com.beldetia.calculations.elemanal;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ImmutableRealMultiset<E> implements RealMultiset<E> {

    private final Map<E, BigDecimal> counts;

    private ImmutableRealMultiset(Map<E, BigDecimal> counts) {
        this.counts = counts;
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    @Override
    public BigDecimal count(E element) {
        return counts.getOrDefault(element, BigDecimal.ZERO);
    }

    @Override
    public Set<E> elementSet() {
        return counts.keySet();
    }

    public static class Builder<E> {

        private final Map<E, BigDecimal> counts = new LinkedHashMap<>();

        public Builder<E> add(E element) {
            return add(element, BigDecimal.ONE);
        }

        public Builder<E> add(E element, BigDecimal count) {
            // signum treats 0.00 as zero too; add(x, 2) then add(x, -2) removes x, and a later add
            // puts it at the end of the order.
            if (counts.merge(element, count, BigDecimal::add).signum() == 0) {
                counts.remove(element);
            }
            return this;
        }

        public Builder<E> addAll(RealMultiset<E> multiset) {
            return addAll(multiset, BigDecimal.ONE);
        }

        public Builder<E> addAll(RealMultiset<E> multiset, BigDecimal multiplier) {
            for (E element : multiset.elementSet()) {
                add(element, multiset.count(element).multiply(multiplier));
            }
            return this;
        }

        public ImmutableRealMultiset<E> build() {
            // The copy keeps this instance unchanged by later builder calls.
            return new ImmutableRealMultiset<>(new LinkedHashMap<>(counts));
        }
    }
}
