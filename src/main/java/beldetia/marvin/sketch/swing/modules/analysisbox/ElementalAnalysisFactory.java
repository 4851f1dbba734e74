/*
 * Computes an elemental analysis from a drawn molecule or a formula string, and pairs it with a
 * periodic table and a molecular formula. For a molecule, the first enumerated structure is
 * counted atom by atom. Atoms outside sgroups count once, and atoms in multiple-group and SRU
 * sgroups are weighted by the product of their sgroup's multiplier and its ancestors' multipliers.
 * Each atom contributes its element or isotope plus its implicit hydrogens, and a pseudo atom
 * contributes what its alias parses to.
 */
package beldetia.marvin.sketch.swing.modules.analysisbox;

import beldetia.enumeration.MarkushEnumeratorFactory;
import beldetia.enumeration.MolEnumerator;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;

import com.beldetia.calculations.elemanal.ElementalAnalysis;
import com.beldetia.calculations.elemanal.ElementalAnalysisImpl;
import com.beldetia.calculations.elemanal.FormulaConverters;
import com.beldetia.calculations.elemanal.ImmutableRealMultiset;
import com.beldetia.calculations.elemanal.RealMultiset;
import com.beldetia.calculations.elemanal.RealMultisets;
import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.formula.MolecularFormula;
import com.beldetia.calculations.elemanal.formula.parser.MolecularFormulaParser;
import com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;
import java.util.EnumSet;

public class ElementalAnalysisFactory {

    private ElementalAnalysisFactory() {
        // utility class shouldn't be initialized
    }

    /**
     * Creates elemental analysis from the molecule. If molecule is markush,
     * first structure of combinatorial library is used as basis for analysis.
     * 
     * @param m
     *            molecule
     * @return the resulting elemental analysis
     * @see MarkushEnumeratorFactory
     * @see MolEnumerator
     */
    public static ElementalAnalysis createAnalysis(Molecule m) {
        // The enumerator and the ungrouping below work on this clone, not on m.
        Molecule molecule = m.clone();
        MarkushEnumeratorFactory mef = new MarkushEnumeratorFactory(2048);
        MolEnumerator me = mef.createEnumerator(molecule);
        // Only the first structure the enumerator yields is analysed.
        Molecule input = me.nextElement();
        // Every sgroup type except SRU and multiple is ungrouped, which leaves only the types that
        // MoleculeWrapper can count with multipliers.
        input.ungroupSgroups(EnumSet.complementOf(EnumSet.of(SgroupType.SRU, SgroupType.MULTIPLE)));

        return new ElementalAnalysisImpl(
                new CachedPeriodicTable(),
                fromMolecule(input),
                MolecularFormulas.fromMolecule(input)
        );
    }

    /**
     * Creates elemental analysis from preferred molecular formula.
     * 
     * @param formula
     *            molecular formula
     * @return the resulting elemental analysis
     */
    public static ElementalAnalysis createAnalysis(String formula) {
        PeriodicTable periodicTable = new CachedPeriodicTable();
        // A parse failure is not caught here and reaches the caller.
        MolecularFormula molecularFormula = MolecularFormulaParser.parse(formula);

        return new ElementalAnalysisImpl(
                periodicTable,
                RealMultisets.transform(
                        molecularFormula.toMultiset(),
                        FormulaConverters.formulaAtomToElement(periodicTable)
                ),
                molecularFormula
        );
    }

    /**
     * Atoms in no sgroup are added once, and then each root sgroup starts the recursion with
     * multiplier one. The findSgroupOf filter here and in sgroupAtoms keeps an atom from being
     * counted both outside and inside an sgroup.
     */
    private static RealMultiset<ChemicalElement> fromMolecule(Molecule molecule) {
        MoleculeWrapper moleculeWrapper = new MoleculeWrapper(molecule);
        ImmutableRealMultiset.Builder<ChemicalElement> builder = ImmutableRealMultiset.builder();

        moleculeWrapper.atoms().stream()
                .filter(atom -> !moleculeWrapper.findSgroupOf(atom).isPresent())
                .forEach(atom -> builder.addAll(fromMolAtom(atom)));

        Arrays.stream(molecule.getRootSgroups())
                .forEach(sgroup -> addSgroupAtomsToBuilder(moleculeWrapper, sgroup, BigDecimal.ONE, builder));

        return builder.build();
    }

    private static void addSgroupAtomsToBuilder(
            MoleculeWrapper wrapper,
            Sgroup sgroup,
            BigDecimal multiplier,
            ImmutableRealMultiset.Builder<ChemicalElement> builder

    ) {
        // Multipliers compound down the tree: a multiple group of 3 inside an SRU with subscript
        // "2" gives inner atoms a weight of 2 × 3 = 6. DECIMAL64 rounds the product to 16
        // significant digits.
        BigDecimal groupMultiplier = MoleculeWrapper.sgroupMultiplier(sgroup).multiply(multiplier, MathContext.DECIMAL64);

        // Atoms of child sgroups are left out here and counted by the recursive calls below.
        wrapper.sgroupAtoms(sgroup).stream()
                .map(ElementalAnalysisFactory::fromMolAtom)
                .forEach(elements -> builder.addAll(elements, groupMultiplier));

        for (int i = 0; i < sgroup.getChildSgroupCount(); ++i) {
            addSgroupAtomsToBuilder(wrapper, sgroup.getChildSgroup(i), groupMultiplier, builder);
        }
    }

    /**
     * A pseudo atom whose alias doesn't parse adds nothing. Any other atom gives its element, or
     * its isotope when a mass number is set, with its charge, plus its implicit hydrogens as
     * neutral hydrogen. For example, a carbon with three implicit hydrogens yields C:1, H:3.
     */
    private static RealMultiset<ChemicalElement> fromMolAtom(MolAtom atom) {
        PeriodicTable periodicTable = new CachedPeriodicTable();

        if (atom.isPseudo()) {
            try {
                return RealMultisets.transform(
                        MolecularFormulaParser.parse(atom.getAliasstr()).toMultiset(),
                        FormulaConverters.formulaAtomToElement(periodicTable)
                );
            } catch (InvalidFormulaException ife) {
                return ImmutableRealMultiset.<ChemicalElement>builder().build();
            }
        } else {
            ImmutableRealMultiset.Builder<ChemicalElement> elements = ImmutableRealMultiset.builder();
            elements.add(atom.getMassno() == 0
                    ? periodicTable.getElement(atom.getAtno(), atom.getCharge())
                    : periodicTable.getIsotope(atom.getAtno(), atom.getMassno(), atom.getCharge())
            );
            elements.add(periodicTable.getElement(1, 0), BigDecimal.valueOf(atom.getImplicitHcount()));
            return elements.build();
        }
    }
}
