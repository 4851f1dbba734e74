/*
 * Wraps a molecule to answer sgroup questions for formula and element counting. These are which
 * sgroup an atom is in, which atoms an sgroup owns directly, and by what factor those atoms are
 * repeated. Only multiple-group and SRU sgroups are supported, and other types throw
 * UnsupportedOperationException.
 */
package beldetia.marvin.sketch.swing.modules.analysisbox;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;
import beldetia.struc.sgroup.MultipleSgroup;
import beldetia.struc.sgroup.RepeatingUnitSgroup;

import com.google.common.graph.SuccessorsFunction;
import com.google.common.graph.Traverser;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MoleculeWrapper {

    private final Molecule molecule;

    MoleculeWrapper(Molecule molecule) {
        this.molecule = molecule;
    }

    public List<MolAtom> atoms() {
        return molecule.atoms();
    }

    /**
     * A null result from the molecule becomes an empty Optional, which callers read as the atom
     * being in no sgroup.
     */
    Optional<Sgroup> findSgroupOf(MolAtom atom) {
        return Optional.ofNullable(molecule.findSgroupOf(atom));
    }

    /**
     * Returns only the atoms whose own sgroup is this one, so atoms that findSgroupOf assigns to a
     * nested child are dropped. A multiple group lists its repeating-unit atoms once, and
     * sgroupMultiplier supplies the repetition. Each listed atom must report an sgroup, because
     * get() on an empty Optional throws NoSuchElementException.
     */
    List<MolAtom> sgroupAtoms(Sgroup sgroup) {
        if (sgroup.getSgroupType().equals(SgroupType.MULTIPLE)) {
            MultipleSgroup msg = (MultipleSgroup) sgroup;
            return Stream.of(msg.getRepeatingUnitAtoms())
                    .filter(atom -> msg.equals(findSgroupOf(atom).get()))
                    .collect(Collectors.toList());
        } else if (sgroup.getSgroupType().equals(SgroupType.SRU)) {
            RepeatingUnitSgroup sru = (RepeatingUnitSgroup) sgroup;
            return Stream.of(sru.getAtomArray())
                    .filter(atom -> sru.equals(findSgroupOf(atom).get()))
                    .collect(Collectors.toList());
        }
        throw new UnsupportedOperationException(
                "Unsupported sgroup type: " + sgroup.getSgroupType() + " - " + sgroup.getSubscript()
        );
    }

    /**
     * A multiple sgroup uses its multiplier. An SRU subscript is parsed as a decimal number. A
     * non-numeric subscript ends in an UnsupportedOperationException that carries the parse error.
     */
    static BigDecimal sgroupMultiplier(Sgroup sgroup) {
        if (sgroup instanceof MultipleSgroup) {
            return BigDecimal.valueOf(((MultipleSgroup) sgroup).getMultiplier());
        }
        if (sgroup instanceof RepeatingUnitSgroup) {
            try{
                // BigDecimal keeps decimal subscripts exact, so "2.5" stays 2.5.
                return new BigDecimal(sgroup.getSubscript());
            } catch (NumberFormatException nfe){
                throw new UnsupportedOperationException("Unsupported SRU subscript: " + sgroup.getSubscript(), nfe);
            }
        }
        throw new UnsupportedOperationException("Unsupported sgroup type: " + sgroup.getClass().getName());
    }

    /**
     * Walks the sgroup tree breadth-first from start, with start included, using Guava's tree
     * traverser. Children are gathered into a HashSet, so siblings come in hash order, not child
     * index order.
     */
    public Iterable<Sgroup> traverseSgroups(Sgroup start) {
        return Traverser.forTree(new SuccessorsFunction<Sgroup>() {
            @Override public Iterable<Sgroup> successors(Sgroup sg) {
                Set<Sgroup> children = new HashSet<>();
                for (int i = 0; i < sg.getChildSgroupCount(); i++) {
                    children.add(sg.getChildSgroup(i));
                }
                return children;
            }
        }).breadthFirst(start);
    }
}
