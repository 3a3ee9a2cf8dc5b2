/*
 * isNear counts two ints as near when they differ by less than 10; 85 and 94 are near, 85 and 95
 * are not.
 */
package app.common.state;

public final class OrientationCompanion {
    public static boolean isNear(OrientationCompanion orientationCompanion, int i, int i2) {
        return Math.abs(i - i2) < 10;
    }
}
