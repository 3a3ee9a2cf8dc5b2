/*
 * A single shared FlaggedObject whose flags are computed once, during class initialization, from
 * three DescriptorKindFilter masks and then returned unchanged by getFlags.
 */
package app.descriptors;

public final class ModifierFlags extends FlaggedObject {

    public static final ModifierFlags INSTANCE = new ModifierFlags();
    public static final int flags;

    static {
        KindFilter companion = DescriptorKindFilter.Companion;
        companion.getClass();
        // Worked example: classifier mask 0b0111, function mask 0b0010 and variable mask 0b0100
        // leave flags 0b0001.
        int i = DescriptorKindFilter.classifierMask;
        companion.getClass();
        int i2 = DescriptorKindFilter.functionMask;
        companion.getClass();
        // classifier kinds without the function and variable kinds
        flags = ~(DescriptorKindFilter.variableMask | i2) & i;
    }

    @Override
    public final int getFlags() {
        return flags;
    }
}
