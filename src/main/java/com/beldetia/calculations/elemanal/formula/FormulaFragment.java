package com.beldetia.calculations.elemanal.formula;

import com.beldetia.calculations.elemanal.ImmutableRealMultiset;
import com.beldetia.calculations.elemanal.RealMultiset;

import java.math.BigDecimal;
import java.util.List;

public class FormulaFragment {

    private final BigDecimal count;
    private final List<FormulaAtomGroup> groups;

    public FormulaFragment(BigDecimal count, List<FormulaAtomGroup> groups) {
        this.count = count;
        this.groups = groups;
    }

    public BigDecimal getCount() {
        return count;
    }

    // The atoms of one copy of the fragment.
    public RealMultiset<FormulaAtom> toMultiset() {
        ImmutableRealMultiset.Builder<FormulaAtom> builder = ImmutableRealMultiset.builder();
        for (FormulaAtomGroup group : groups) {
            builder.addAll(group.toMultiset());
        }
        return builder.build();
    }
}
