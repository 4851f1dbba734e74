/*
 * Computes mass and composition anew on each call from a RealMultiset of elements. Mass is the sum
 * of each element's mass times its count. Composition gives each element's percentage of that
 * mass, merged per plain element and ordered by the Hill key of MolecularFormula.
 */
package com.beldetia.calculations.elemanal;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.formula.MolecularFormula;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class ElementalAnalysisImpl implements ElementalAnalysis {

    private final PeriodicTable periodicTable;
    private final RealMultiset<ChemicalElement> elements;
    private final MolecularFormula formula;

    public ElementalAnalysisImpl(PeriodicTable periodicTable, RealMultiset<ChemicalElement> elements,
            MolecularFormula formula) {
        this.periodicTable = periodicTable;
        this.elements = elements;
        this.formula = formula;
    }

    @Override
    public MolecularFormula getFormula() {
        return formula;
    }

    @Override
    public BigDecimal getMass() {
        return elements.elementSet().stream().map(this::massOf).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    public Map<ChemicalElement, BigDecimal> getComposition() {
        // The Hill key depends on whether carbon is present, so this is checked before the map is
        // built.
        boolean carbon = elements.elementSet().stream().anyMatch(element -> element.getAtno() == 6);
        Map<ChemicalElement, BigDecimal> composition = new TreeMap<>(
                Comparator.comparing(element -> MolecularFormula.hillKey(element.getSymbol(), carbon)));
        BigDecimal mass = getMass();
        for (ChemicalElement element : elements.elementSet()) {
            // Percent is mass times count times 100 over the total, rounded to DECIMAL64; e.g. for
            // H2O with H 1.008 and O 15.999 the total is 18.015 and O gives about 88.81. An empty
            // multiset never gets here, but a total of 0 makes divide throw ArithmeticException.
            BigDecimal percent = massOf(element).multiply(BigDecimal.valueOf(100)).divide(mass, MathContext.DECIMAL64);
            // Isotopes and charged forms fold into the element with mass number 0 and charge 0,
            // and their percentages add up, so 12C and 13C both count as C.
            composition.merge(periodicTable.getElement(element.getAtno(), 0), percent, BigDecimal::add);
        }
        // Copied into a LinkedHashMap, which keeps the Hill order.
        return new LinkedHashMap<>(composition);
    }

    private BigDecimal massOf(ChemicalElement element) {
        return element.getMass().multiply(elements.count(element));
    }
}
