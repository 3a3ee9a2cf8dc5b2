/*
 * Holds five float values and compares them with Float.compare, so NaN equals NaN while 0.0f and
 * -0.0f differ. OverlayLambda casts its onDismiss field to FloatQuint and passes it to
 * SurfaceComposables.plainSurface.
 */
package app.core;

import app.collectors.HashUtils;

/**
 * Value holder of five floats (dp values) compared as Dp equality does (Float.compare). A field
 * added to equals must also be added to hashCode.
 */
public final class FloatQuint {
    public final float value1;
    public final float value2;
    public final float value3;
    public final float value4;
    public final float value5;

    public FloatQuint(float f, float f2, float f3, float f4, float f5, float f6) {
        this.value1 = f;
        this.value2 = f2;
        this.value3 = f3;
        this.value4 = f4;
        this.value5 = f5;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FloatQuint)) {
                return false;
            }
            FloatQuint floatQuint = (FloatQuint) obj;
            // Any slot with a nonzero Float.compare result ends the check with false. Identical
            // references skip all comparisons and fall through to true.
            if (!(Float.compare(this.value1, floatQuint.value1) == 0) || !(Float.compare(this.value2, floatQuint.value2) == 0) || !(Float.compare(this.value3, floatQuint.value3) == 0) || !(Float.compare(this.value4, floatQuint.value4) == 0) || !(Float.compare(this.value5, floatQuint.value5) == 0)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Multiplies value1's hash by 31, folds in value2 to value4 with HashUtils.hashFloat and
        // multiplier 31, then adds value5's hash last.
        return Float.hashCode(this.value5) + HashUtils.hashFloat(HashUtils.hashFloat(HashUtils.hashFloat(Float.hashCode(this.value1) * 31, this.value2, 31), this.value3, 31), this.value4, 31);
    }
}
