/*
 * Holds two shared spacing constants, 16 and 4, set at class load.
 */
package app.theme;

public abstract class Spacing {
    public static final float spacingLarge;
    public static final float spacingSmall;

    static {
        spacingLarge = 16;
        spacingSmall = 4;
    }
}
