/*
 * Looks up chemical elements by atomic number and charge, and isotopes additionally by mass
 * number.
 */
package com.beldetia.calculations.elemanal.elements;

public interface PeriodicTable {

    ChemicalElement getElement(int atno, int charge);

    /**
     * Takes the same atomic number and charge as getElement, plus a mass number.
     */
    ChemicalElement getIsotope(int atno, int massno, int charge);
}
