/*
 * Unchecked exception for formula text that cannot be parsed.
 */
package com.beldetia.calculations.elemanal.formula.tree;

public class InvalidFormulaException extends RuntimeException {

    public InvalidFormulaException(String message) {
        super(message);
    }
}
