/*
 * Builds two int tables once, at class load, indexed by enum ordinal, that translate
 * PostUnitTextType and PostUnitTextStyleType constants into fixed case numbers starting at 1. Each
 * table is as long as its enum's values() array, so any ordinal not assigned here keeps the
 * default 0, which no case number uses. Every assignment sits in its own try, so a constant
 * missing at run time raises NoSuchFieldError for that entry alone and the rest of the table is
 * still filled.
 */
package app.photo;

import to.telnetor.android.data.db.entities.PostUnitTextStyleType;
import to.telnetor.android.data.db.entities.PostUnitTextType;

// Ordinal-to-case tables for the switches over the post text enums.
public abstract class PostUnitTextMapping {
    public static final int[] $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextType;
    public static final int[] $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextStyleType;

    static {
        int[] textTypes = new int[PostUnitTextType.values().length];
        try {
            // Example: if TEXT has ordinal 2, textTypes[2] becomes 1, and a switch on TEXT goes to
            // case 1 wherever TEXT sits in the enum.
            textTypes[PostUnitTextType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            textTypes[PostUnitTextType.SMILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            textTypes[PostUnitTextType.LINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextType = textTypes;
        // The style table follows the same scheme with fifteen cases, NORMAL as 1 through
        // ALIGN_RIGHT as 15.
        int[] styleTypes = new int[PostUnitTextStyleType.values().length];
        try {
            styleTypes[PostUnitTextStyleType.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.BOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.CODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.ITALIC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.STRIKETHROUGH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.UNDERLINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.LINK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.H1.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.H2.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.H3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.H4.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.H5.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.H6.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.ALIGN_CENTER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            styleTypes[PostUnitTextStyleType.ALIGN_RIGHT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$db$entities$PostUnitTextStyleType = styleTypes;
    }
}
