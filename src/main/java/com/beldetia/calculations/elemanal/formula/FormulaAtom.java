/*
 * Holds one atom as written in a formula, by symbol, mass number and charge, with the factories
 * defaulting an omitted mass number and charge to 0. Equality and hashing both use the same
 * slash-joined key, so equal atoms from separate parses merge in multiset maps.
 */
package com.beldetia.calculations.elemanal.formula;

public class FormulaAtom {

    private final String symbol;
    private final int massno;
    private final int charge;

    private FormulaAtom(String symbol, int massno, int charge) {
        this.symbol = symbol;
        this.massno = massno;
        this.charge = charge;
    }

    public static FormulaAtom from(String symbol) {
        return new FormulaAtom(symbol, 0, 0);
    }

    public static FormulaAtom from(String symbol, int charge) {
        return new FormulaAtom(symbol, 0, charge);
    }

    public static FormulaAtom from(String symbol, int massno, int charge) {
        return new FormulaAtom(symbol, massno, charge);
    }

    public String getSymbol() {
        return symbol;
    }

    public int getMassno() {
        return massno;
    }

    public int getCharge() {
        return charge;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FormulaAtom && key().equals(((FormulaAtom) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    private String key() {
        // 13C gives "C/13/0"; unlike ChemicalElement this keys on the symbol.
        return symbol + "/" + massno + "/" + charge;
    }
}
