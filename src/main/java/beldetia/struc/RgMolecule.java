/*
 * The getters list the root's atoms or bonds, then those of each member, in ascending R-group
 * number. clone copies the root and clones every member.
 */
package beldetia.struc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Its own atoms are the root structure; each R-group is defined by its member molecules.
 */
public class RgMolecule extends Molecule {
    /**
     * A TreeMap keeps R-group numbers sorted, so members of R1 come before those of R2.
     */
    private final Map<Integer, List<Molecule>> rgroups = new TreeMap<>();

    public void addRgroupMember(int rgroup, Molecule member) {
        rgroups.computeIfAbsent(rgroup, r -> new ArrayList<>()).add(member);
    }

    public int getRgroupCount() {
        return rgroups.size();
    }

    public List<Molecule> getRgroupMembers(int rgroup) {
        // An unknown number gives an empty, unmodifiable list.
        return rgroups.getOrDefault(rgroup, Collections.emptyList());
    }

    @Override
    public MolAtom[] getAtomArray() {
        return withMembers(atoms, Molecule::getAtomArray).toArray(new MolAtom[0]);
    }

    @Override
    public MolBond[] getBondArray() {
        return withMembers(bonds, Molecule::getBondArray).toArray(new MolBond[0]);
    }

    private <T> List<T> withMembers(List<T> own, Function<Molecule, T[]> ofMember) {
        List<T> all = new ArrayList<>(own);
        // Each member's own getter is called, so a member that is itself an RgMolecule adds its
        // members too.
        rgroups.values().forEach(members -> members.forEach(m -> all.addAll(Arrays.asList(ofMember.apply(m)))));
        return all;
    }

    @Override
    public RgMolecule clone() {
        RgMolecule copy = new RgMolecule();
        copyTo(copy, atom -> true);
        // copyTo copies only the root's own atoms, so members are cloned separately and stored
        // under the same numbers.
        rgroups.forEach((r, members) -> members.forEach(m -> copy.addRgroupMember(r, m.clone())));
        return copy;
    }
}
