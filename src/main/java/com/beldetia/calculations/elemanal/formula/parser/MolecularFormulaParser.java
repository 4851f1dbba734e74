/*
 * Parses formula text by recursive descent over one shared position. parse reads dot-separated
 * fragments, each a leading count and a top-level group; group reads symbols with optional counts
 * and recurses at "(" into nested groups that must close with ")" and may take a trailing
 * multiplier. Every token is taken through next, which matches a regex only at the current
 * position and moves past it. Unknown symbols, empty groups and bad endings throw
 * InvalidFormulaException carrying the whole text.
 */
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MolecularFormulaParser {

    private final String text;
    private int position;

    private MolecularFormulaParser(String text) {
        this.text = text;
    }

    public static MolecularFormula parse(String formula) {
        // Null is read as empty text, which the empty-group check then rejects.
        MolecularFormulaParser parser = new MolecularFormulaParser(formula == null ? "" : formula);
        List<FormulaFragment> fragments = new ArrayList<>();
        do {
            // Java evaluates arguments left to right, so the leading count, as in 5H2O, is taken
            // before the group.
            fragments.add(new FormulaFragment(parser.number(), Collections.singletonList(parser.group(false))));
        } while (parser.next("\\.") != null);
        return new MolecularFormula(fragments);
    }

    private FormulaAtomGroup group(boolean parenthesized) {
        ImmutableRealMultiset.Builder<FormulaAtom> atoms = ImmutableRealMultiset.builder();
        List<FormulaAtomGroup> nested = new ArrayList<>();
        int start = position;
        // An uppercase letter with all following lowercase letters is one token, so Cu reads as
        // one symbol and Xx fails the element check.
        for (String token; (token = next("[A-Z][a-z]*|\\(")) != null; ) {
            if (token.equals("(")) {
                nested.add(group(true));
            } else if (Elements.ofString(token) == Elements.Unknown) {
                throw new InvalidFormulaException(text);
            } else {
                atoms.add(FormulaAtom.from(token), number());
            }
        }
        // A group ends at its closing parenthesis, a fragment at a dot or the end.
        if (position == start || next(parenthesized ? "\\)" : "(?=\\.|$)") == null) {
            throw new InvalidFormulaException(text);
        }
        // Only a parenthesised group reads a trailing multiplier; a fragment's count was read
        // before it.
        return new FormulaAtomGroup(atoms.build(), parenthesized ? number() : BigDecimal.ONE, nested);
    }

    private BigDecimal number() {
        String digits = next("\\d+");
        return digits == null ? BigDecimal.ONE : new BigDecimal(digits);
    }

    // Passes and returns the text matching the regex at the position, or returns null.
    private String next(String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text).region(position, text.length());
        if (!matcher.lookingAt()) {
            return null;
        }
        position = matcher.end();
        return matcher.group();
    }
}
