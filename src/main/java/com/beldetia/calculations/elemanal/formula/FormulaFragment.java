/*
 * Merges the groups of one dot-separated part with multiplier 1, keeping its leading count apart;
 * MolecularFormula applies that count when it sums the formula and prints it as a prefix.
 */
package com.beldetia.calculations.elemanal.formula;

import com.beldetia.calculations.elemanal.ImmutableRealMultiset;

import java.math.BigDecimal;
import java.util.List;

// Its multiset holds one copy of the fragment.
public class FormulaFragment extends FormulaAtomGroup {

    private final BigDecimal count;

    public FormulaFragment(BigDecimal count, List<FormulaAtomGroup> groups) {
        super(ImmutableRealMultiset.<FormulaAtom>builder().build(), BigDecimal.ONE, groups);
        this.count = count;
    }

    public BigDecimal getCount() {
        return count;
    }
}
