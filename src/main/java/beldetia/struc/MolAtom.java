/*
 * Atom with a fixed atomic number and 2D position, editable properties, and the list of its bonds,
 * which MolBond's constructor fills. From these it derives its display symbol and an implicit
 * hydrogen count.
 */
package beldetia.struc;

import org.openscience.cdk.config.Elements;

import java.util.ArrayList;
import java.util.List;

public class MolAtom implements Cloneable {
    /**
     * Atomic numbers used as markers: PSEUDO atoms show their alias string and RGROUP atoms show R
     * followed by their group number.
     */
    public static final int PSEUDO = 136;
    public static final int RGROUP = 137;

    private final int atno;
    private final double x;
    private final double y;
    private int massno;
    private int charge;
    private String aliasstr;
    private int atomMap;
    private int reactionStereo;
    private int rgroup;
    private int rgroupAttachmentPointOrder;
    /**
     * Package-private so that MolBond can register itself with both end atoms and Molecule can
     * walk the bonds.
     */
    List<MolBond> bonds = new ArrayList<>();

    public MolAtom(int atno, double x, double y) {
        this.atno = atno;
        this.x = x;
        this.y = y;
    }

    public int getAtno() {
        return atno;
    }

    public int getMassno() {
        return massno;
    }

    public void setMassno(int massno) {
        this.massno = massno;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getAliasstr() {
        return aliasstr;
    }

    public void setAliasstr(String aliasstr) {
        this.aliasstr = aliasstr;
    }

    public int getAtomMap() {
        return atomMap;
    }

    public void setAtomMap(int atomMap) {
        this.atomMap = atomMap;
    }

    public int getReactionStereo() {
        return reactionStereo;
    }

    public void setReactionStereo(int reactionStereo) {
        this.reactionStereo = reactionStereo;
    }

    public int getRgroup() {
        return rgroup;
    }

    public void setRgroup(int rgroup) {
        this.rgroup = rgroup;
    }

    public int getRgroupAttachmentPointOrder() {
        return rgroupAttachmentPointOrder;
    }

    public void setRgroupAttachmentPointOrder(int order) {
        this.rgroupAttachmentPointOrder = order;
    }

    public DPoint3 getLocation() {
        // A new point on each call with z 0, so callers may change it without moving the atom.
        return new DPoint3(x, y, 0);
    }

    public int getBondCount() {
        return bonds.size();
    }

    public MolBond getBond(int i) {
        return bonds.get(i);
    }

    public boolean isPseudo() {
        return atno == PSEUDO;
    }

    public String getSymbol() {
        if (atno == RGROUP) {
            // For example an R-group atom with rgroup 2 shows "R2".
            return "R" + rgroup;
        }
        return isPseudo() ? aliasstr : Elements.ofNumber(atno).symbol();
    }

    /**
     * A valence adjusted for charge, minus the type of each non-coordinate bond; e.g. N with
     * charge +1 and bonds of type 1 and 2 gives 3+1-3 = 1. Atomic numbers not listed give 0.
     */
    public int getImplicitHcount() {
        int valence;
        switch (atno) {
        case 5:
            valence = 3 - charge;
            break;
        case 6:
            valence = 4 - Math.abs(charge);
            break;
        case 7:
        case 15:
            valence = 3 + charge;
            break;
        case 8:
        case 16:
            valence = 2 + charge;
            break;
        case 9:
        case 17:
        case 35:
        case 53:
            valence = 1 - Math.abs(charge);
            break;
        default:
            return 0;
        }
        for (MolBond bond : bonds) {
            if (bond.getType() != MolBond.COORDINATE) {
                valence -= bond.getType();
            }
        }
        // Clamped, so an atom with more bonds than its valence reports 0 rather than a negative
        // count.
        return Math.max(0, valence);
    }

    /** A copy without bonds. */
    MolAtom copy() {
        try {
            // clone is shallow and would share the bond list, so the copy gets an empty list;
            // Molecule.copyTo then adds the copied bonds to it.
            MolAtom copy = (MolAtom) clone();
            copy.bonds = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this catch is never reached.
            throw new AssertionError(e);
        }
    }
}
