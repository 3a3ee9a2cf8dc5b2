/*
 * Builds a table when the class loads that maps each PrimitiveKind ordinal to a case number:
 * BOOLEAN 1, CHAR 2, BYTE 3, SHORT 4, INT 5, FLOAT 6, LONG 7, DOUBLE 8. This is the same order in
 * which JvmDescriptor declares its constants. Unlisted constants keep 0. A listed constant missing
 * from PrimitiveKind at run time raises NoSuchFieldError, which is caught so the remaining entries
 * still fill in.
 */
package reflect.descriptors;

import types.PrimitiveKind;

public abstract class PrimitiveTypeMapping {
    public static final int[] $SwitchMap$types$PrimitiveKind;

    static {
        int[] iArr = new int[PrimitiveKind.values().length];
        try {
            iArr[PrimitiveKind.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PrimitiveKind.CHAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PrimitiveKind.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PrimitiveKind.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PrimitiveKind.INT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PrimitiveKind.FLOAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PrimitiveKind.LONG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PrimitiveKind.DOUBLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$PrimitiveKind = iArr;
    }
}
