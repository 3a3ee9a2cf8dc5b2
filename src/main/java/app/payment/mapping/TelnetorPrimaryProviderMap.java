package app.payment.mapping;

import app.payment.PaymentProvider;

// Ordinal lookup used by switch statements over PaymentProvider.
public abstract class TelnetorPrimaryProviderMap {
    public static final int[] $SwitchMap$app$payment$PaymentProvider;

    static {
        // Unlike the Google map, TELNETOR_WEB takes case 1, GOOGLE 2 and RUSTORE 3. Unlisted
        // providers read 0.
        int[] map = new int[PaymentProvider.values().length];
        try {
            map[PaymentProvider.TELNETOR_WEB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PaymentProvider.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PaymentProvider.RUSTORE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$payment$PaymentProvider = map;
    }
}
