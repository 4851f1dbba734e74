/*
 * Builds a MolecularFormula from a formula string or from a molecule, keeping the molecule's
 * sgroup nesting as nested atom groups rather than multiplying it out. A molecule is split into
 * fragments, and each becomes a fragment with coefficient one that holds a single top-level atom
 * group. That group holds the atoms outside sgroups and one nested group per root sgroup, built
 * recursively with each sgroup's multiplier. Atom conversion mirrors ElementalAnalysisFactory but
 * yields formula atoms by symbol instead of periodic-table elements.
 */
package beldetia.marvin.sketch.swing.modules.analysisbox;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;

import com.beldetia.calculations.elemanal.ElementalAnalysis;
import com.beldetia.calculations.elemanal.ImmutableRealMultiset;
import com.beldetia.calculations.elemanal.RealMultiset;
import com.beldetia.calculations.elemanal.formula.FormulaAtom;
import com.beldetia.calculations.elemanal.formula.FormulaAtomGroup;
import com.beldetia.calculations.elemanal.formula.FormulaFragment;
import com.beldetia.calculations.elemanal.formula.MolecularFormula;
import com.beldetia.calculations.elemanal.formula.parser.MolecularFormulaParser;
import com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException;
import com.beldetia.common.annotations.PublicAPI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class contains helper methods for molecular formulas.
 */
@PublicAPI
public class MolecularFormulas {

    private MolecularFormulas() {

    }

    /**
     * Converts molecular formula string to MolecularFormula object.
     *
     * @param formula molecular formula as string
     * @return MolecularFormula
     */
    public static MolecularFormula fromFormula(String formula) {
        return MolecularFormulaParser.parse(formula);
    }

    /**
     * Converts molecule to MolecularFormula object.
     *
     * @param molecule the molecule to convert
     * @return MolecularFormula
     */
    public static MolecularFormula fromMolecule(Molecule molecule) {
        // findFrags is called on a clone rather than on the argument. A root sgroup of a type
        // other than multiple or SRU makes MoleculeWrapper.sgroupAtoms throw, and
        // ElementalAnalysisFactory ungroups those types before calling this.
        return new MolecularFormula(
                Arrays.stream(molecule.clone().findFrags(Molecule.class, 2))
                        .map(mol -> new FormulaFragment(BigDecimal.ONE, Arrays.asList(toFormulaAtomGroups(mol))))
                        .collect(Collectors.toList())
        );
    }

    /**
     * Creates elemental analysis from preferred molecular formula.
     *
     * @param formula The molecular formula.
     * @return The resulting elemental analysis.
     */
    public static ElementalAnalysis createAnalysis(String formula) {
        // Delegates to ElementalAnalysisFactory, so the result is the same as calling it directly.
        return ElementalAnalysisFactory.createAnalysis(formula);
    }

    /**
     * The returned group has multiplier one, and root sgroups become nested groups instead of
     * scaling its atoms.
     */
    private static FormulaAtomGroup toFormulaAtomGroups(Molecule molecule) {
        MoleculeWrapper moleculeWrapper = new MoleculeWrapper(molecule);
        ImmutableRealMultiset.Builder<FormulaAtom> atoms = ImmutableRealMultiset.builder();

        moleculeWrapper.atoms().stream()
                .filter(atom -> !moleculeWrapper.findSgroupOf(atom).isPresent())
                .forEach(atom -> atoms.addAll(toFormulaAtoms(atom)));

        List<FormulaAtomGroup> nestedGroups = Arrays.stream(molecule.getRootSgroups())
                .map(sgroup -> sgroupToAtomGroup(moleculeWrapper, sgroup))
                .collect(Collectors.toList());

        return new FormulaAtomGroup(atoms.build(), BigDecimal.ONE, nestedGroups);
    }

    /**
     * Unlike ElementalAnalysisFactory, the multiplier is stored on the group, not applied to its
     * atoms. A multiple group of 3 over one CH2 stays CH2 with multiplier 3, and its children keep
     * their own multipliers.
     */
    private static FormulaAtomGroup sgroupToAtomGroup(MoleculeWrapper wrapper, Sgroup sgroup) {
        ImmutableRealMultiset.Builder<FormulaAtom> atoms = ImmutableRealMultiset.builder();
        wrapper.sgroupAtoms(sgroup).stream()
                .map(MolecularFormulas::toFormulaAtoms)
                .forEach(c -> atoms.addAll(c));

        List<FormulaAtomGroup> nestedGroups = new ArrayList<>();
        for (int i = 0; i < sgroup.getChildSgroupCount(); ++i) {
            nestedGroups.add(sgroupToAtomGroup(wrapper, sgroup.getChildSgroup(i)));
        }

        return new FormulaAtomGroup(atoms.build(), MoleculeWrapper.sgroupMultiplier(sgroup), nestedGroups);
    }

    /**
     * An unparsable alias on a pseudo atom yields an empty multiset. Any other atom gives one
     * formula atom, carrying the mass number only when it is nonzero, plus H with the implicit
     * hydrogen count.
     */
    private static RealMultiset<FormulaAtom> toFormulaAtoms(MolAtom atom) {
        if (atom.isPseudo()) {
            try {
                return MolecularFormulaParser.parse(atom.getAliasstr()).toMultiset();
            } catch (InvalidFormulaException ife) {
                return ImmutableRealMultiset.<FormulaAtom>builder().build();
            }
        } else {
            ImmutableRealMultiset.Builder<FormulaAtom> atoms = ImmutableRealMultiset.builder();
            atoms.add(atom.getMassno() == 0
                    ? FormulaAtom.from(atom.getSymbol(), atom.getCharge())
                    : FormulaAtom.from(atom.getSymbol(), atom.getMassno(), atom.getCharge()));
            atoms.add(FormulaAtom.from("H"), BigDecimal.valueOf(atom.getImplicitHcount()));
            return atoms.build();
        }
    }
}
