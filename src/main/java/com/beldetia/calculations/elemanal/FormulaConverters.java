/*
 * Builds a function that turns a parsed formula atom into a periodic-table entry, finding the
 * atomic number from its symbol through CDK's element list.
 */
package com.beldetia.calculations.elemanal;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.formula.FormulaAtom;

import org.openscience.cdk.config.Elements;

import java.util.function.Function;

public class FormulaConverters {

    public static Function<FormulaAtom, ChemicalElement> formulaAtomToElement(PeriodicTable periodicTable) {
        return atom -> {
            int atno = Elements.ofString(atom.getSymbol()).number();
            // Mass number 0 means no isotope was written, so the plain element is fetched; [13C]
            // goes to getIsotope(6, 13, 0).
            return atom.getMassno() == 0
                    ? periodicTable.getElement(atno, atom.getCharge())
                    : periodicTable.getIsotope(atno, atom.getMassno(), atom.getCharge());
        };
    }
}
