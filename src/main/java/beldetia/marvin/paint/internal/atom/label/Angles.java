/*
 * Named angles kept in degrees and handed out in radians; 45 gives π/4.
 */
package beldetia.marvin.paint.internal.atom.label;

public enum Angles {
    ANGLE_45(45);

    private final double degrees;

    Angles(double degrees) {
        this.degrees = degrees;
    }

    public double asRadian() {
        return Math.toRadians(degrees);
    }
}
