/*
 * Keeps one public array of thirteen fixed integer values, themeAttrs, in an abstract holder
 * class.
 */
package app.resources;

public abstract class Styleables {
    public static final int[] themeAttrs = {16843071, 16843072, 2130968749, 2130968750, 2130968751, 2130968753, 2130968754,
            2130968755, 2130968978, 2130968979, 2130968981, 2130968982, 2130968984};
}
