package com.beldetia.calculations.elemanal.elements;

import java.math.BigDecimal;
import java.util.Objects;

public final class ChemicalElement {

    private final int atno;
    private final int massno;
    private final int charge;
    private final String symbol;
    private final BigDecimal mass;

    public ChemicalElement(int atno, int massno, int charge, String symbol, BigDecimal mass) {
        this.atno = atno;
        this.massno = massno;
        this.charge = charge;
        this.symbol = symbol;
        this.mass = mass;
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
        if (!(o instanceof ChemicalElement)) {
            return false;
        }
        ChemicalElement other = (ChemicalElement) o;
        return atno == other.atno && massno == other.massno && charge == other.charge;
    }

    @Override
    public int hashCode() {
        return Objects.hash(atno, massno, charge);
    }
}
