/*
 * Builds, once at class load, a table from each PostUnitTextStyleType ordinal to a case number for
 * int switches: H1 maps to 1 and so on through H6 to 6. A second table for ContentStyle,
 * HEADER_ONE to 1 through HEADER_SIX to 6, is built the same way in a local array.
 */
package app.content.parse;

import to.telnetor.android.data.db.entities.PostUnitTextStyleType;
import to.telnetor.android.domain.content.ContentStyle;

public abstract class HeadlineStyleMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextStyleType;

    static {
        // Sized by values().length, so any other constants of the type keep 0 and fall to a
        // switch's default branch.
        int[] styleTypes = new int[PostUnitTextStyleType.values().length];
        // Each store has its own try, so a constant absent at run time leaves only its own slot at
        // 0 while the rest are still filled.
        try {
            styleTypes[PostUnitTextStyleType.H1.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            styleTypes[PostUnitTextStyleType.H2.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            styleTypes[PostUnitTextStyleType.H3.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            styleTypes[PostUnitTextStyleType.H4.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            styleTypes[PostUnitTextStyleType.H5.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            styleTypes[PostUnitTextStyleType.H6.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextStyleType = styleTypes;
        // The ContentStyle table is filled but not kept.
        int[] contentStyles = new int[ContentStyle.values().length];
        try {
            // The numbering mirrors the first table, so HEADER_ONE and H1 both get case 1.
            contentStyles[ContentStyle.HEADER_ONE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            contentStyles[ContentStyle.HEADER_TWO.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            contentStyles[ContentStyle.HEADER_THREE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            contentStyles[ContentStyle.HEADER_FOUR.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            contentStyles[ContentStyle.HEADER_FIVE.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            contentStyles[ContentStyle.HEADER_SIX.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
    }
}
