package beldetia.enumeration;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gives the structures of a combinatorial library one by one: each R atom takes one member of its
 * R-group, the last R atom turning fastest. A molecule without R-groups is a library of one.
 */
public class MolEnumerator {
    private final Molecule molecule;
    private final List<MolAtom> rAtoms = new ArrayList<>();
    private final List<List<Molecule>> members = new ArrayList<>();
    private int[] choice;
    private int remaining;

    MolEnumerator(Molecule molecule, int maxCount) {
        this.molecule = molecule;
        this.remaining = maxCount;
        if (molecule instanceof RgMolecule) {
            for (MolAtom atom : molecule.getAtomArray()) {
                List<Molecule> rgroup = ((RgMolecule) molecule).getRgroupMembers(atom.getRgroup());
                if (atom.getAtno() == MolAtom.RGROUP && !rgroup.isEmpty()) {
                    rAtoms.add(atom);
                    members.add(rgroup);
                }
            }
        }
        choice = new int[rAtoms.size()];
    }

    public Molecule nextElement() {
        if (choice == null || remaining == 0) {
            return null;
        }
        remaining--;
        Molecule structure = new Molecule();
        Map<MolAtom, MolAtom> root = molecule.copyTo(structure, atom -> !rAtoms.contains(atom));
        for (int i = 0; i < rAtoms.size(); i++) {
            MolAtom r = rAtoms.get(i);
            Molecule member = members.get(i).get(choice[i]);
            Map<MolAtom, MolAtom> copies = member.copyTo(structure, atom -> atom.getAtno() != 138);
            // The R atom's k-th neighbour bonds to the member atom of attachment order k.
            for (MolAtom ap : member.getAtomArray()) {
                if (ap.getAtno() == 138) {
                    MolBond rBond = r.getBond(ap.getRgroupAttachmentPointOrder() - 1);
                    structure.add(new MolBond(root.get(rBond.getOtherAtom(r)),
                            copies.get(ap.getBond(0).getOtherAtom(ap)), rBond.getType()));
                }
            }
        }
        if (!advance()) {
            choice = null;
        }
        return structure;
    }

    private boolean advance() {
        for (int i = choice.length - 1; i >= 0; i--) {
            if (++choice[i] < members.get(i).size()) {
                return true;
            }
            choice[i] = 0;
        }
        return false;
    }
}
