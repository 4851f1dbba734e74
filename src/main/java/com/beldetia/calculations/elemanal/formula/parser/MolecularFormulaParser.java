package com.beldetia.calculations.elemanal.formula.parser;

import com.beldetia.calculations.elemanal.ImmutableRealMultiset;
import com.beldetia.calculations.elemanal.formula.FormulaAtom;
import com.beldetia.calculations.elemanal.formula.FormulaAtomGroup;
import com.beldetia.calculations.elemanal.formula.FormulaFragment;
import com.beldetia.calculations.elemanal.formula.MolecularFormula;
import com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException;

import org.openscience.cdk.config.Elements;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MolecularFormulaParser {

    private final String text;
    private int position;

    private MolecularFormulaParser(String text) {
        this.text = text;
    }

    public static MolecularFormula parse(String formula) {
        if (formula == null) {
            throw new InvalidFormulaException("No formula");
        }
        MolecularFormulaParser parser = new MolecularFormulaParser(formula);
        List<FormulaFragment> fragments = new ArrayList<>();
        do {
            BigDecimal count = parser.number();
            fragments.add(new FormulaFragment(count, Collections.singletonList(parser.group(false))));
        } while (parser.accept('.'));
        if (parser.position < formula.length()) {
            throw parser.invalid();
        }
        return new MolecularFormula(fragments);
    }

    // Element symbols and parenthesized groups, each with an optional count.
    private FormulaAtomGroup group(boolean parenthesized) {
        ImmutableRealMultiset.Builder<FormulaAtom> atoms = ImmutableRealMultiset.builder();
        List<FormulaAtomGroup> nested = new ArrayList<>();
        int start = position;
        while (true) {
            if (accept('(')) {
                nested.add(group(true));
            } else if (position < text.length() && Character.isUpperCase(text.charAt(position))) {
                int symbolStart = position++;
                while (position < text.length() && Character.isLowerCase(text.charAt(position))) {
                    position++;
                }
                String symbol = text.substring(symbolStart, position);
                if (Elements.ofString(symbol) == Elements.Unknown) {
                    throw invalid();
                }
                atoms.add(FormulaAtom.from(symbol), number());
            } else {
                break;
            }
        }
        if (position == start || parenthesized && !accept(')')) {
            throw invalid();
        }
        return new FormulaAtomGroup(atoms.build(), parenthesized ? number() : BigDecimal.ONE, nested);
    }

    // Digits, or 1 when there are none.
    private BigDecimal number() {
        int start = position;
        while (position < text.length() && Character.isDigit(text.charAt(position))) {
            position++;
        }
        return start == position ? BigDecimal.ONE : new BigDecimal(text.substring(start, position));
    }

    private boolean accept(char c) {
        if (position < text.length() && text.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }

    private InvalidFormulaException invalid() {
        return new InvalidFormulaException("Invalid formula at " + position + ": " + text);
    }
}
