/*
 * Mutable text label at a point; getLocation returns the stored point itself, so changing that
 * point moves the box.
 */
package beldetia.struc.graphics;

import beldetia.struc.DPoint3;

public class MTextBox {
    private String text;
    private DPoint3 location;

    public MTextBox(String text, DPoint3 location) {
        this.text = text;
        this.location = location;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DPoint3 getLocation() {
        return location;
    }

    public void setLocation(DPoint3 location) {
        this.location = location;
    }
}
