/*
 * A shared no-argument function that returns null on every call. CombinedFlow passes its INSTANCE
 * to ec.c_2.a.
 */
package app.channel;

import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0 {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object invoke() {
        return null;
    }
}
