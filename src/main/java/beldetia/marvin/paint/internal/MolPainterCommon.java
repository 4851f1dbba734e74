/*
 * Display options shared by all painters through the global context, plus the scale-dependent line
 * width.
 */
package beldetia.marvin.paint.internal;

public class MolPainterCommon {
    /**
     * At this scale the base font is 12 points.
     */
    public static final double DEFAULT_PAINT_SCALE = 28;

    private boolean rgDefinitionVisible = true;
    /**
     * Only the value off hides implicit hydrogens in atom labels; any other value shows them.
     */
    private String implicitH = "auto";
    private boolean atomMapsVisible = true;
    /**
     * Atom numbers start hidden while atom maps start shown.
     */
    private boolean atomNumbersVisible;

    public boolean isRgDefinitionVisible() {
        return rgDefinitionVisible;
    }

    public void setRgDefinitionVisible(boolean rgDefinitionVisible) {
        this.rgDefinitionVisible = rgDefinitionVisible;
    }

    /**
     * Width is scale/20 but at least 1: scale 28 gives 1.4, scale 10 gives 1.
     */
    public float getLineThicknessForScale(double scale) {
        return (float) Math.max(1, scale / 20);
    }

    public String getImplicitH() {
        return implicitH;
    }

    public void setImplicitH(String implicitH) {
        this.implicitH = implicitH;
    }

    public boolean isAtomMapsVisible() {
        return atomMapsVisible;
    }

    public boolean isAtomNumbersVisible() {
        return atomNumbersVisible;
    }

    public void setAtomNumbersVisible(boolean atomNumbersVisible) {
        this.atomNumbersVisible = atomNumbersVisible;
    }
}
