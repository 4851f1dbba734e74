/*
 * Sgroup kinds, one for each subclass: SRU, MULTIPLE and MULTICENTER.
 */
package beldetia.struc;

public enum SgroupType {
    SRU, MULTIPLE, MULTICENTER
}
