/*
 * Result of an elemental analysis: the molecular formula, the total mass and each element's share
 * of it, as BigDecimal values.
 */
package com.beldetia.calculations.elemanal;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.formula.MolecularFormula;

import java.math.BigDecimal;
import java.util.Map;

public interface ElementalAnalysis {

    MolecularFormula getFormula();

    BigDecimal getMass();

    Map<ChemicalElement, BigDecimal> getComposition();
}
