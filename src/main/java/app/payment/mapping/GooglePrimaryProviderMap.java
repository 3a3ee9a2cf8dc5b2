/*
 * Builds, once at class load, an array indexed by PaymentProvider ordinal that gives GOOGLE 1,
 * RUSTORE 2 and TELNETOR_WEB 3, leaving any other provider at 0.
 */
package app.payment.mapping;

import app.payment.PaymentProvider;

// Ordinal lookup used by switch statements over PaymentProvider.
public abstract class GooglePrimaryProviderMap {
    public static final int[] $SwitchMap$app$payment$PaymentProvider;

    static {
        int[] map = new int[PaymentProvider.values().length];
        // Each store is guarded by NoSuchFieldError, so a missing constant leaves its slot at 0
        // instead of failing class initialization.
        try {
            map[PaymentProvider.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PaymentProvider.RUSTORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PaymentProvider.TELNETOR_WEB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$payment$PaymentProvider = map;
    }
}
