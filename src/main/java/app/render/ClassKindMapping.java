/*
 * Table from each ClassKind ordinal to a fixed case number from 1 to 6, so a switch on the number
 * does not depend on the enum's declared order.
 */
package app.render;

import app.descriptors.ClassKind;

public abstract class ClassKindMapping {
    public static final int[] $SwitchMap$app$descriptors$ClassKind;

    static {
        // Unassigned slots default to 0, which matches none of the case numbers 1 to 6.
        int[] mapping = new int[ClassKind.values().length];
        // If a constant cannot be resolved at run time, its NoSuchFieldError is swallowed and only
        // that slot is left at 0.
        try {
            mapping[ClassKind.CLASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClassKind.INTERFACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClassKind.ENUM_CLASS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClassKind.OBJECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ClassKind.ANNOTATION_CLASS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: ENUM_ENTRY maps to 6, so table[ClassKind.ENUM_ENTRY.ordinal()] reads 6.
            mapping[ClassKind.ENUM_ENTRY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$descriptors$ClassKind = mapping;
    }
}
