/*
 * Two ordinal-indexed tables, one for OutputFormat and one for SyntheticFilter, each giving a case
 * number from 1 upward in listed order. Slots that are not assigned, or whose constant cannot be
 * resolved, stay 0.
 */
package app.render;

public abstract class OutputMapping {
    public static final int[] $SwitchMap$app$render$OutputFormat;
    public static final int[] $SwitchMap$app$render$SyntheticFilter;

    static {
        // For OutputFormat, PLAIN gives 1 and HTML gives 2, and every other format reads 0.
        int[] mapping = new int[OutputFormat.values().length];
        try {
            mapping[OutputFormat.PLAIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OutputFormat.HTML.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$render$OutputFormat = mapping;
        // This is a separate array sized to SyntheticFilter, so its ordinals never index the
        // OutputFormat table.
        int[] syntheticMapping = new int[SyntheticFilter.values().length];
        try {
            syntheticMapping[SyntheticFilter.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            syntheticMapping[SyntheticFilter.ONLY_NON_SYNTHESIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // NONE gives 3, so filter table[SyntheticFilter.NONE.ordinal()] reads 3.
        try {
            syntheticMapping[SyntheticFilter.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$render$SyntheticFilter = syntheticMapping;
    }
}
