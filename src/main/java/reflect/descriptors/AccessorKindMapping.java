/*
 * Builds a table when the class loads that maps TargetedAccessorKind ordinals to case numbers:
 * PROPERTY_GETTER 1, PROPERTY_SETTER 2, PROPERTY 3, and any other constant 0. A listed constant
 * missing at run time is skipped through the caught NoSuchFieldError.
 */
package reflect.descriptors;

import annotations.TargetedAccessorKind;

public abstract class AccessorKindMapping {
    public static final int[] $SwitchMap$annotations$TargetedAccessorKind;

    static {
        int[] iArr = new int[TargetedAccessorKind.values().length];
        try {
            iArr[TargetedAccessorKind.PROPERTY_GETTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TargetedAccessorKind.PROPERTY_SETTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TargetedAccessorKind.PROPERTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$annotations$TargetedAccessorKind = iArr;
    }
}
