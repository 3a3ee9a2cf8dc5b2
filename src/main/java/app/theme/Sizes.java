/*
 * Holds one shared size constant, 44, set at class load.
 */
package app.theme;

public abstract class Sizes {
    public static final float defaultSize;

    static {
        defaultSize = 44;
    }
}
