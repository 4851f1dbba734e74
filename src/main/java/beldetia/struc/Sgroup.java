/*
 * Group of atoms with a type, an optional subscript and a place in a tree of nested groups. Adding
 * an atom or a child also adds the atoms to every ancestor. Copies map onto other atoms and start
 * outside any tree.
 */
package beldetia.struc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Sgroup implements Cloneable {
    private final SgroupType type;
    private final String subscript;
    /**
     * Package-private so that Molecule can read and rewire atoms, children and parent.
     */
    List<MolAtom> atoms = new ArrayList<>();
    List<Sgroup> children = new ArrayList<>();
    Sgroup parent;

    protected Sgroup(SgroupType type, String subscript) {
        this.type = type;
        this.subscript = subscript;
    }

    public SgroupType getSgroupType() {
        return type;
    }

    public String getSubscript() {
        return subscript;
    }

    /** The atom goes to the parent groups too. */
    public void add(MolAtom atom) {
        // A duplicate is skipped, but the call still goes on up to the parent.
        if (!atoms.contains(atom)) {
            atoms.add(atom);
        }
        if (parent != null) {
            parent.add(atom);
        }
    }

    public MolAtom[] getAtomArray() {
        return atoms.toArray(new MolAtom[0]);
    }

    public void addChildSgroup(Sgroup child) {
        children.add(child);
        child.parent = this;
        // The child's current atoms are added here and, through add, to every ancestor.
        child.atoms.forEach(this::add);
    }

    public int getChildSgroupCount() {
        return children.size();
    }

    public Sgroup getChildSgroup(int i) {
        return children.get(i);
    }

    public Sgroup getParentSgroup() {
        return parent;
    }

    /** A copy on the mapped atoms, without parent and children. */
    protected Sgroup copy(Map<MolAtom, MolAtom> atomMap) {
        try {
            // clone is shallow, so the lists are replaced; each atom becomes its mapped copy, and
            // an atom missing from the map becomes null.
            Sgroup copy = (Sgroup) clone();
            copy.atoms = new ArrayList<>();
            atoms.forEach(a -> copy.atoms.add(atomMap.get(a)));
            copy.children = new ArrayList<>();
            copy.parent = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
