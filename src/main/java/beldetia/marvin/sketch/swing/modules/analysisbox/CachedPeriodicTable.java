/*
 * Periodic table that builds each ChemicalElement from CDK isotope and element data on first
 * request. It then keeps the element in a static map keyed by atomic number, mass number and
 * charge, shared by every instance.
 */
package beldetia.marvin.sketch.swing.modules.analysisbox;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;

import org.openscience.cdk.config.Elements;
import org.openscience.cdk.config.Isotopes;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

// Each element is built once and shared by all tables.
public class CachedPeriodicTable implements PeriodicTable {

    private static final Map<String, ChemicalElement> ELEMENTS = new HashMap<>();

    @Override
    public ChemicalElement getElement(int atno, int charge) {
        // Mass number 0 asks for the natural-abundance mass rather than that of a single isotope.
        return getIsotope(atno, 0, charge);
    }

    @Override
    public ChemicalElement getIsotope(int atno, int massno, int charge) {
        // The key joins the three numbers with slashes, e.g. carbon-13 with charge 0 becomes
        // "6/13/0".
        return ELEMENTS.computeIfAbsent(atno + "/" + massno + "/" + charge, key -> {
            try {
                Isotopes isotopes = Isotopes.getInstance();
                double mass = massno == 0 ? isotopes.getNaturalMass(atno) : isotopes.getExactMass(atno, massno);
                return new ChemicalElement(atno, massno, charge, Elements.ofNumber(atno).symbol(),
                        BigDecimal.valueOf(mass));
            } catch (IOException e) {
                // The IOException from loading CDK data cannot leave the lambda checked, so it is
                // wrapped; computeIfAbsent then stores nothing for that key.
                throw new IllegalStateException(e);
            }
        });
    }
}
