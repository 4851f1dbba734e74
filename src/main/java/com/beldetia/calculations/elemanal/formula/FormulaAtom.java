package com.beldetia.calculations.elemanal.formula;

import java.util.Objects;

public final class FormulaAtom {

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
        if (!(o instanceof FormulaAtom)) {
            return false;
        }
        FormulaAtom other = (FormulaAtom) o;
        return symbol.equals(other.symbol) && massno == other.massno && charge == other.charge;
    }

    @Override
    public int hashCode() {
        return Objects.hash(symbol, massno, charge);
    }
}
