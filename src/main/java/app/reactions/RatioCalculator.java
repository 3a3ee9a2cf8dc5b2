/*
 * Function0 that combines layoutState.h() with a fixed offset. Label 0 returns the Float
 * h/(h+offset); any other label returns the Integer h+offset.
 */
package app.reactions;

import kotlin.jvm.functions.Function0;

public final class RatioCalculator implements Function0 {
    public final int label;
    public final m0.e0_2 arg$2;
    public final int arg$1;

    public RatioCalculator(int i, m0.e0_2 layoutState, int i2) {
        this.label = i2;
        this.arg$1 = i;
        this.arg$2 = layoutState;
    }

    @Override
    public final Object invoke() {
        int i = this.label;
        m0.e0_2 layoutState = this.arg$2;
        int i2 = this.arg$1;
        switch (i) {
            case 0:
                // For example, h 30 and offset 10 give 0.75. The division is done in float, so a
                // zero denominator yields NaN or infinity instead of throwing.
                return Float.valueOf((float) layoutState.h() / (layoutState.h() + i2));
            default:
                return Integer.valueOf(layoutState.h() + i2);
        }
    }
}
