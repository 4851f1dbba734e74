/*
 * Mutable 3D point with public coordinates; distance is Euclidean, so for points with z at 0 it is
 * the plain 2D distance.
 */
package beldetia.struc;

public class DPoint3 {
    public double x;
    public double y;
    public double z;

    public DPoint3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distance(DPoint3 p) {
        return Math.sqrt((x - p.x) * (x - p.x) + (y - p.y) * (y - p.y) + (z - p.z) * (z - p.z));
    }
}
