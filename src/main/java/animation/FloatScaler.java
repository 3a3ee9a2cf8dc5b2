/*
 * Scales any Number argument to 30 percent of its float value, so 2 becomes about 0.6.
 */
package animation;

import kotlin.jvm.functions.Function1;

public final class FloatScaler implements Function1 {
    public static final FloatScaler INSTANCE = new FloatScaler();

    @Override
    public final Object invoke(Object factor) {
        return ((Number) factor).floatValue() * 0.3f;
    }
}
