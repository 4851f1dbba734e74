/*
 * Tests elemental analysis built from formula text, from molecule atoms carrying isotopes, charges
 * and aliases, and from S-groups and R-groups. summary renders formula, mass and each element's
 * percentage to two decimals, so whole analyses can be compared as one string; unsupported inputs
 * are expected to throw.
 */
package beldetia.marvin.sketch.swing.modules.analysisbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.MulticenterSgroup;
import beldetia.struc.sgroup.MultipleSgroup;
import beldetia.struc.sgroup.RepeatingUnitSgroup;

import com.beldetia.calculations.elemanal.ElementalAnalysis;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ElementalAnalysisFactoryTest {

    /**
     * Adds an atom at the origin, bonded to bondedTo with the given type unless that is null.
     */
    private static MolAtom atom(Molecule m, int atno, MolAtom bondedTo, int type) {
        MolAtom atom = new MolAtom(atno, 0, 0);
        m.add(atom);
        if (bondedTo != null) {
            m.add(new MolBond(bondedTo, atom, type));
        }
        return atom;
    }

    private static MolAtom atom(Molecule m, int atno, MolAtom bondedTo) {
        return atom(m, atno, bondedTo, 1);
    }

    // As the analysis box shows it.
    private static String summary(ElementalAnalysis analysis) {
        // Locale.ROOT keeps the decimal point fixed whatever the default locale.
        return analysis.getFormula() + String.format(Locale.ROOT, " %.2f ", analysis.getMass())
                + analysis.getComposition().entrySet().stream()
                        .map(e -> String.format(Locale.ROOT, "%s %.2f%%", e.getKey().getSymbol(), e.getValue()))
                        .collect(Collectors.joining(", "));
    }

    @Test
    void analysesFormula() {
        // CH3(CH2)2OH sums to C 1 + 2 = 3 and H 3 + 4 + 1 = 8, printed in Hill order, while the
        // water stays a separate fragment.
        assertEquals("C3H8O.H2O 78.11 C 46.13%, H 12.90%, O 40.97%",
                summary(ElementalAnalysisFactory.createAnalysis("CH3(CH2)2OH.H2O")));
        assertEquals(249.685, MolecularFormulas.createAnalysis("CuSO4.5H2O").getMass().doubleValue(), 0.01);
        assertEquals("CuO4S.5H2O", MolecularFormulas.fromFormula("CuSO4.5H2O").toString());
        // Covers an unknown symbol, an unclosed and a stray parenthesis, empty and null text, and
        // an empty fragment after a dot.
        for (String bad : new String[] {"C2Xx", "C2(H", "", null, "C.", "H2O)"}) {
            assertThrows(InvalidFormulaException.class, () -> ElementalAnalysisFactory.createAnalysis(bad));
        }
    }

    @Test
    void analysesMoleculeAtoms() {
        Molecule m = new Molecule();
        atom(m, 8, atom(m, 6, atom(m, 6, null)));
        m.atoms().get(0).setMassno(13);
        atom(m, 8, null);
        atom(m, 7, null).setCharge(1);
        atom(m, 8, atom(m, 6, null)).setCharge(-1);
        atom(m, MolAtom.PSEUDO, atom(m, 6, null)).setAliasstr("OCH3");
        atom(m, MolAtom.PSEUDO, atom(m, 6, null)).setAliasstr("Ph");
        atom(m, 17, null).setCharge(-1);
        // The expected fragments follow the order the parts were built; the first chain prints C
        // before [13C] because mass number 0 sorts first, the charged atoms carry their sign, and
        // the carbons bearing the OCH3 and Ph aliases appear as C2H6O and CH3.
        String formula = "C[13C]H6O.H2O.H4N+.CH3O-.C2H6O.CH3.Cl-";
        assertEquals(formula, MolecularFormulas.fromMolecule(m).toString());
        ElementalAnalysis analysis = ElementalAnalysisFactory.createAnalysis(m);
        assertEquals(formula + " 210.70 C 34.67%, H 11.48%, Cl 16.83%, N 6.65%, O 30.37%", summary(analysis));
        // Isotopes and charged atoms count under the plain element.
        PeriodicTable table = new CachedPeriodicTable();
        assertTrue(analysis.getComposition().keySet().containsAll(
                Arrays.asList(table.getElement(6, 0), table.getElement(7, 0))));
    }

    @Test
    void analysesSgroupsAndRgroups() {
        Molecule m = new Molecule();
        MolAtom c1 = atom(m, 6, null);
        MolAtom c2 = atom(m, 6, c1);
        MolAtom o3 = atom(m, 8, c2);
        atom(m, MolAtom.PSEUDO, c1, MolBond.COORDINATE).setAliasstr("*");
        Sgroup sru = new RepeatingUnitSgroup("2");
        Sgroup multiple = new MultipleSgroup(3);
        MulticenterSgroup multicenter = new MulticenterSgroup(m.atoms().get(3));
        sru.add(c2);
        multiple.add(o3);
        multicenter.add(c1);
        sru.addChildSgroup(multiple);
        m.addSgroup(sru);
        m.addSgroup(multiple);
        m.addSgroup(multicenter);
        // The expected C3H13O6 adds up as c1 once as CH3, c2 twice as CH2 under repeat 2, and o3
        // six times as OH under multiple 3 inside it.
        assertEquals(summary(ElementalAnalysisFactory.createAnalysis("C3H13O6")),
                summary(ElementalAnalysisFactory.createAnalysis(m)));

        Molecule n = new Molecule();
        Sgroup polymer = new RepeatingUnitSgroup("n");
        polymer.add(atom(n, 6, null));
        n.addSgroup(polymer);
        // A repeat count of "n" cannot be analysed and throws.
        assertThrows(UnsupportedOperationException.class, () -> ElementalAnalysisFactory.createAnalysis(n));

        RgMolecule rg = new RgMolecule();
        atom(rg, MolAtom.RGROUP, atom(rg, 6, null)).setRgroup(1);
        for (int atno : new int[] {6, 8}) {
            Molecule member = new Molecule();
            atom(member, 138, atom(member, atno, null)).setRgroupAttachmentPointOrder(1);
            rg.addRgroupMember(1, member);
        }
        // C2H6 shows the root carbon joined to the carbon member; the oxygen member adds nothing.
        assertEquals("C2H6", ElementalAnalysisFactory.createAnalysis(rg).getFormula().toString());
    }
}
