/*
 * Fills a lookup table once, when the class is initialised, so that DisplayDuration constants can
 * be turned into switch case numbers through their ordinal.
 */
package app.ui6;

// Switch table mapping DisplayDuration constants to case indices.
public abstract class StatusSwitchMap {
    /**
     * The array length equals the number of DisplayDuration constants. Indefinite maps to 1, Long
     * to 2 and Short to 3, and every other ordinal stays at 0.
     */
    public static final int[] $SwitchMap$app$ui6$DisplayDuration;

    static {
        int[] is = new int[DisplayDuration.values().length];
        // Catching NoSuchFieldError means that if one of these constants is absent at runtime,
        // only its entry stays 0 and the rest of the table is still filled.
        try {
            is[DisplayDuration.Indefinite.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DisplayDuration.Long.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DisplayDuration.Short.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui6$DisplayDuration = is;
    }
}
