package beldetia.marvin.sketch.swing.modules.analysisbox;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;

import org.openscience.cdk.config.Elements;
import org.openscience.cdk.config.Isotopes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Each element is built once from cdk and shared by all instances.
public class CachedPeriodicTable implements PeriodicTable {

    private static final Map<List<Integer>, ChemicalElement> ELEMENTS = new ConcurrentHashMap<>();

    @Override
    public ChemicalElement getElement(int atno, int charge) {
        return getIsotope(atno, 0, charge);
    }

    @Override
    public ChemicalElement getIsotope(int atno, int massno, int charge) {
        return ELEMENTS.computeIfAbsent(Arrays.asList(atno, massno, charge), key -> {
            try {
                Isotopes isotopes = Isotopes.getInstance();
                double mass = massno == 0 ? isotopes.getNaturalMass(atno) : isotopes.getExactMass(atno, massno);
                return new ChemicalElement(atno, massno, charge, Elements.ofNumber(atno).symbol(),
                        BigDecimal.valueOf(mass));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
