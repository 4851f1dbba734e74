/*
 * Holds an element or isotope's atomic number, symbol and mass; equality and hashing go only
 * through a key of atomic number, mass number and charge, so symbol and mass never affect map
 * lookups.
 */
package com.beldetia.calculations.elemanal.elements;

import java.math.BigDecimal;

public class ChemicalElement {

    private final int atno;
    private final String symbol;
    private final BigDecimal mass;
    // Elements are equal when their atno, massno and charge are.
    private final String key;

    public ChemicalElement(int atno, int massno, int charge, String symbol, BigDecimal mass) {
        this.atno = atno;
        this.symbol = symbol;
        this.mass = mass;
        // Carbon-13 with no charge gives "6/13/0"; the slashes keep 6/13 apart from 61/3.
        key = atno + "/" + massno + "/" + charge;
    }

    public int getAtno() {
        return atno;
    }

    public String getSymbol() {
        return symbol;
    }

    public BigDecimal getMass() {
        return mass;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChemicalElement && key.equals(((ChemicalElement) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
