package com.beldetia.calculations.elemanal.formula;

import com.beldetia.calculations.elemanal.ImmutableRealMultiset;
import com.beldetia.calculations.elemanal.RealMultiset;

import java.math.BigDecimal;
import java.util.List;

public class FormulaAtomGroup {

    private final RealMultiset<FormulaAtom> atoms;
    private final BigDecimal multiplier;
    private final List<FormulaAtomGroup> nested;

    public FormulaAtomGroup(RealMultiset<FormulaAtom> atoms, BigDecimal multiplier, List<FormulaAtomGroup> nested) {
        this.atoms = atoms;
        this.multiplier = multiplier;
        this.nested = nested;
    }

    public RealMultiset<FormulaAtom> toMultiset() {
        ImmutableRealMultiset.Builder<FormulaAtom> builder = ImmutableRealMultiset.builder();
        builder.addAll(atoms, multiplier);
        for (FormulaAtomGroup group : nested) {
            builder.addAll(group.toMultiset(), multiplier);
        }
        return builder.build();
    }
}
