/*
 * Represents a formula as dot-separated fragments, each with a count, and derives two views from
 * them. toMultiset sums every fragment's atoms scaled by its count, so 5H2O contributes H 10 and O
 * 5. toString formats each fragment separately: atoms sorted in Hill order, isotopes in brackets
 * after the plain atom, counts shown only when not 1, and the fragment's net charge appended as
 * magnitude and sign.
 */
package com.beldetia.calculations.elemanal.formula;

import com.beldetia.calculations.elemanal.ImmutableRealMultiset;
import com.beldetia.calculations.elemanal.RealMultiset;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class MolecularFormula {

    private final List<FormulaFragment> fragments;

    public MolecularFormula(List<FormulaFragment> fragments) {
        this.fragments = fragments;
    }

    public RealMultiset<FormulaAtom> toMultiset() {
        ImmutableRealMultiset.Builder<FormulaAtom> builder = ImmutableRealMultiset.builder();
        fragments.forEach(fragment -> builder.addAll(fragment.toMultiset(), fragment.getCount()));
        return builder.build();
    }

    // The Hill order key: with carbon, C and H come first ("0" and "1" sort before letters).
    public static String hillKey(String symbol, boolean carbon) {
        return !carbon ? symbol : symbol.equals("C") ? "0" : symbol.equals("H") ? "1" : symbol;
    }

    @Override
    public String toString() {
        return fragments.stream().map(MolecularFormula::format).collect(Collectors.joining("."));
    }

    private static String format(FormulaFragment fragment) {
        RealMultiset<FormulaAtom> atoms = fragment.toMultiset();
        // Hill ordering is decided per fragment: CuSO4 has no carbon, so it prints alphabetically
        // as CuO4S.
        boolean carbon = atoms.elementSet().stream().anyMatch(atom -> atom.getSymbol().equals("C"));
        // One entry per symbol and mass number, whatever the charges.
        Map<FormulaAtom, BigDecimal> counts = new TreeMap<>(Comparator
                .comparing((FormulaAtom atom) -> hillKey(atom.getSymbol(), carbon))
                .thenComparingInt(FormulaAtom::getMassno));
        BigDecimal charge = BigDecimal.ZERO;
        for (FormulaAtom atom : atoms.elementSet()) {
            // Atoms differing only in charge share one TreeMap entry; the first one merged stays
            // as the key.
            counts.merge(atom, atoms.count(atom), BigDecimal::add);
            // Net charge is count times charge summed; one atom with charge -1 gives -1, printed
            // as a bare "-".
            charge = charge.add(atoms.count(atom).multiply(BigDecimal.valueOf(atom.getCharge())));
        }
        StringBuilder text = new StringBuilder(count(fragment.getCount()));
        // A nonzero mass number prints as "[13C]", and the comparator sorts it after the plain C.
        counts.forEach((atom, count) -> text.append(atom.getMassno() == 0
                ? atom.getSymbol() : "[" + atom.getMassno() + atom.getSymbol() + "]").append(count(count)));
        if (charge.signum() != 0) {
            text.append(count(charge.abs())).append(charge.signum() > 0 ? "+" : "-");
        }
        return text.toString();
    }

    // A count of 1 is left out.
    private static String count(BigDecimal count) {
        // stripTrailingZeros turns 2.0 into 2, and toPlainString keeps 10 from showing as 1E+1.
        return count.compareTo(BigDecimal.ONE) == 0 ? "" : count.stripTrailingZeros().toPlainString();
    }
}
