/*
 * Read access to a multiset with real-number counts: per-element count and present elements.
 */
package com.beldetia.calculations.elemanal;

import java.math.BigDecimal;
import java.util.Set;

public interface RealMultiset<E> {

    BigDecimal count(E element);

    Set<E> elementSet();
}
