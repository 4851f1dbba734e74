/*
 * Flattens a formula group and its nested groups into one multiset, scaling both its own atoms and
 * the nested groups' already-flattened atoms by the multiplier: (CH2)2 gives C 2, H 4, and
 * (C(H)3)2 gives C 2, H 6.
 */
package com.beldetia.calculations.elemanal.formula;

import com.beldetia.calculations.elemanal.ImmutableRealMultiset;
import com.beldetia.calculations.elemanal.RealMultiset;

import java.math.BigDecimal;
import java.util.List;

public class FormulaAtomGroup {

    private final RealMultiset<FormulaAtom> multiset;

    public FormulaAtomGroup(RealMultiset<FormulaAtom> atoms, BigDecimal multiplier, List<FormulaAtomGroup> nested) {
        ImmutableRealMultiset.Builder<FormulaAtom> builder = ImmutableRealMultiset.<FormulaAtom>builder()
                .addAll(atoms, multiplier);
        nested.forEach(group -> builder.addAll(group.multiset, multiplier));
        multiset = builder.build();
    }

    public RealMultiset<FormulaAtom> toMultiset() {
        return multiset;
    }
}
