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
        BigDecimal mass = BigDecimal.ZERO;
        for (ChemicalElement element : elements.elementSet()) {
            mass = mass.add(element.getMass().multiply(elements.count(element)));
        }
        return mass;
    }

    @Override
    public Map<ChemicalElement, BigDecimal> getComposition() {
        boolean carbon = elements.elementSet().stream().anyMatch(element -> element.getAtno() == 6);
        Map<ChemicalElement, BigDecimal> masses = new TreeMap<>(
                Comparator.comparing(element -> MolecularFormula.hillKey(element.getSymbol(), carbon)));
        for (ChemicalElement element : elements.elementSet()) {
            masses.merge(periodicTable.getElement(element.getAtno(), 0),
                    element.getMass().multiply(elements.count(element)), BigDecimal::add);
        }
        BigDecimal mass = getMass();
        Map<ChemicalElement, BigDecimal> composition = new LinkedHashMap<>();
        masses.forEach((element, elementMass) -> composition.put(element,
                elementMass.multiply(BigDecimal.valueOf(100)).divide(mass, MathContext.DECIMAL64)));
        return composition;
    }
}
