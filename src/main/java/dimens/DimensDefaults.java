/*
 * Holds one shared float constant, iconSize, which is set to 56 at class load.
 */
package dimens;

public abstract class DimensDefaults {

    static {
        iconSize = 56;
    }

    public static final float iconSize;

}
