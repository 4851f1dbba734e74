/*
 * Selects the full-size or the reduced font when text is measured.
 */
package beldetia.common.util.tex;

public enum FontType {
    Normal, Small
}
