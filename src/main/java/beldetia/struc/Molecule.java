/*
 * Molecule graph that adds sgroups, kept as a flat list and linked into trees through parent and
 * children references. copyTo copies all atoms or a subset, maps old atoms to their copies and
 * rebuilds bonds and the group tree on them; clone uses it for everything. findFrags splits the
 * molecule into connected fragments that share the original atom, bond and sgroup objects rather
 * than copies.
 */
package beldetia.struc;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Molecule extends MoleculeGraph {
    /**
     * Holds every sgroup, nested or not; nesting lives in each group's parent and children fields.
     */
    final List<Sgroup> sgroups = new ArrayList<>();

    public void addSgroup(Sgroup sgroup) {
        sgroups.add(sgroup);
    }

    public int getSgroupCount() {
        return sgroups.size();
    }

    public Sgroup getSgroup(int i) {
        return sgroups.get(i);
    }

    public Sgroup[] getRootSgroups() {
        return sgroups.stream().filter(sg -> sg.parent == null).toArray(Sgroup[]::new);
    }

    /** The innermost sgroup holding the atom, or null. */
    public Sgroup findSgroupOf(MolAtom atom) {
        for (Sgroup sg : sgroups) {
            // A group matches when it holds the atom but none of its direct children do. Since
            // ancestors hold all atoms of their descendants, for nested A containing B that both
            // hold the atom, B is returned.
            if (sg.atoms.contains(atom) && sg.children.stream().noneMatch(c -> c.atoms.contains(atom))) {
                return sg;
            }
        }
        return null;
    }

    /** Drops the sgroups of these types; their children go to their parent, their atoms stay. */
    public void ungroupSgroups(EnumSet<SgroupType> types) {
        // Iterates over a copy because sgroups loses entries inside the loop.
        for (Sgroup sg : new ArrayList<>(sgroups)) {
            if (types.contains(sg.getSgroupType())) {
                // Children move up to the removed group's parent, or become roots when it had
                // none.
                for (Sgroup child : sg.children) {
                    child.parent = sg.parent;
                    if (sg.parent != null) {
                        sg.parent.children.add(child);
                    }
                }
                if (sg.parent != null) {
                    sg.parent.children.remove(sg);
                }
                sgroups.remove(sg);
            }
        }
    }

    public List<MolAtom> atoms() {
        // Built from getAtomArray, so for an RgMolecule it also includes atoms of the R-group
        // members.
        return Arrays.asList(getAtomArray());
    }

    @Override
    public Molecule clone() {
        Molecule copy = new Molecule();
        copyTo(copy, atom -> true);
        return copy;
    }

    /**
     * Adds copies of the accepted atoms, of the bonds between them and of the sgroups lying in them
     * to the target. Returns the copies by original.
     */
    public Map<MolAtom, MolAtom> copyTo(Molecule target, Predicate<MolAtom> accepted) {
        Map<MolAtom, MolAtom> atomCopies = new HashMap<>();
        // Reads the own atoms field, not getAtomArray, so R-group members are not copied here.
        atoms.stream().filter(accepted).forEach(atom -> {
            atomCopies.put(atom, atom.copy());
            target.add(atomCopies.get(atom));
        });
        for (MolBond bond : bonds) {
            MolAtom a1 = atomCopies.get(bond.getAtom1());
            MolAtom a2 = atomCopies.get(bond.getAtom2());
            // A bond with an end that was not accepted is dropped.
            if (a1 != null && a2 != null) {
                target.add(new MolBond(a1, a2, bond.getType()));
            }
        }
        Map<Sgroup, Sgroup> sgroupCopies = new HashMap<>();
        for (Sgroup sg : sgroups) {
            // A group is copied only when all of its atoms were accepted; a partly covered group
            // is left out.
            if (atomCopies.keySet().containsAll(sg.atoms)) {
                sgroupCopies.put(sg, sg.copy(atomCopies));
                target.addSgroup(sgroupCopies.get(sg));
            }
        }
        // Links are restored in a second pass because a parent may be copied after its child; a
        // child whose parent was not copied becomes a root.
        sgroupCopies.forEach((sg, copy) -> {
            if (sgroupCopies.containsKey(sg.parent)) {
                sgroupCopies.get(sg.parent).addChildSgroup(copy);
            }
        });
        return atomCopies;
    }

    /** The connected parts as new molecules of the class, holding these atoms, bonds and sgroups. */
    @SuppressWarnings("unchecked")
    public <C extends Molecule> C[] findFrags(Class<C> cls, int i) {
        List<C> frags = new ArrayList<>();
        Set<MolAtom> seen = new HashSet<>();
        for (MolAtom start : atoms) {
            if (!seen.add(start)) {
                continue;
            }
            C frag;
            try {
                frag = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            Deque<MolAtom> todo = new ArrayDeque<>(Arrays.asList(start));
            while (!todo.isEmpty()) {
                MolAtom atom = todo.pop();
                frag.add(atom);
                atom.bonds.stream().map(b -> b.getOtherAtom(atom)).filter(seen::add).forEach(todo::push);
            }
            // Both ends of a bond lie in the same fragment, so testing atom1 is enough.
            bonds.stream().filter(b -> frag.atoms.contains(b.getAtom1())).forEach(frag::add);
            // A group goes with a fragment only when all its atoms are in it; a group with no
            // atoms goes with every fragment.
            sgroups.stream().filter(sg -> frag.atoms.containsAll(sg.atoms)).forEach(frag::addSgroup);
            frags.add(frag);
        }
        // Array.newInstance creates an array of the requested class, so the unchecked cast holds.
        return frags.toArray((C[]) Array.newInstance(cls, frags.size()));
    }
}
