/*
 * Sgroup of type SRU whose subscript is given by the caller.
 */
package beldetia.struc.sgroup;

import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;

public class RepeatingUnitSgroup extends Sgroup {

    public RepeatingUnitSgroup(String subscript) {
        super(SgroupType.SRU, subscript);
    }
}
