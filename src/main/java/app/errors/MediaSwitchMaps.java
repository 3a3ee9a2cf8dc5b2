/*
 * Builds, once at class load, a table from each me.b constant's ordinal to a case number from 1 to
 * 5 for switch statements. Each lookup sits in its own try, so a constant missing at run time
 * leaves only its slot at 0 instead of failing the whole table.
 */
package app.errors;

public abstract class MediaSwitchMaps {
    public static final int[] $SwitchMap$me$b;

    // maps each error type to its switch case index
    static {
        // The table is sized by the current number of me.b constants, so any constant not listed
        // below keeps the default 0.
        int[] ordinals = new int[me.b.values().length];
        try {
            // Example: if SOURCE has ordinal 0, ordinals[0] becomes 1 and a switch on the table
            // routes SOURCE to case 1.
            ordinals[me.b.SOURCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[me.b.RENDERER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[me.b.UNEXPECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[me.b.REMOTE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[me.b.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The table is published only after all five slots have been tried.
        $SwitchMap$me$b = ordinals;
    }
}
