/*
 * Builds a table when the class loads from Variance ordinals: IN_VARIANCE 1, INVARIANT 2, and
 * every other constant 0. It skips any store that raises NoSuchFieldError.
 */
package reflect.descriptors;

import variance.Variance;

public abstract class VarianceMapping {
    public static final int[] $SwitchMap$variance$Variance;

    static {
        int[] iArr = new int[Variance.values().length];
        try {
            iArr[Variance.IN_VARIANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Variance.INVARIANT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$variance$Variance = iArr;
    }
}
