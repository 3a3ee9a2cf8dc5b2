/*
 * Holds five color values as longs, along with value equality, hashing and a readable string form.
 * Comparison and printing go through ColorValues helpers rather than raw long operations, so two
 * instances with the same colors are equal and hash alike. ContextMenuItemLambda reads iconColor
 * to paint the divider.
 */
package app.contextmenu;

import graphics.ColorValues;

import values.ColorSchemeBuilder;
import values.ColorSchemeDefaults;

import app.collectors.HashUtils;

/**
 * Defines colors for context menu
 */
public final class ContextMenuColors {
    /**
     * Disabled variants are kept separately from the normal text and icon colors.
     */
    public final long backgroundColor;
    public final long textColor;
    public final long iconColor;
    public final long disabledTextColor;
    public final long disabledIconColor;

    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContextMenuColors)) return false;
        ContextMenuColors that = (ContextMenuColors) other;
        // Each color is compared through ColorValues.equalsValue. The first mismatch returns false
        // without checking the rest.
        if (!ColorValues.equalsValue(this.backgroundColor, that.backgroundColor)) return false;
        if (!ColorValues.equalsValue(this.textColor, that.textColor)) return false;
        if (!ColorValues.equalsValue(this.iconColor, that.iconColor)) return false;
        if (!ColorValues.equalsValue(this.disabledTextColor, that.disabledTextColor)) return false;
        if (!ColorValues.equalsValue(this.disabledIconColor, that.disabledIconColor)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int hashSeed = ColorValues.HASH_SEED;
        ColorSchemeBuilder companion = ColorSchemeDefaults.companion;
        // Uses the usual 31-multiplier chain. The background hash is multiplied by 31, and the
        // three middle colors are folded in with combineHash. The last color is added without a
        // further multiply. Every field that equals compares feeds the hash, which keeps equal
        // instances hashing alike.
        int result = Long.hashCode(this.backgroundColor) * 31;
        result = HashUtils.combineHash(result, 31, this.textColor);
        result = HashUtils.combineHash(result, 31, this.iconColor);
        result = HashUtils.combineHash(result, 31, this.disabledTextColor);
        result = Long.hashCode(this.disabledIconColor) + result;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContextMenuColors(backgroundColor=");
        // Each appendColor call gets one color and the label of the next field, so the labels
        // chain into "backgroundColor=…, textColor=…". The last color is appended alone and then
        // closed with ')'.
        HashUtils.appendColor(this.backgroundColor, ", textColor=", sb);
        HashUtils.appendColor(this.textColor, ", iconColor=", sb);
        HashUtils.appendColor(this.iconColor, ", disabledTextColor=", sb);
        HashUtils.appendColor(this.disabledTextColor, ", disabledIconColor=", sb);
        sb.append((Object) ColorValues.toStringValue(this.disabledIconColor));
        sb.append(')');
        return sb.toString();
    }
}
