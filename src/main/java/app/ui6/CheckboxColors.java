/*
 * Immutable set of three packed long colors, for border, box and check mark, with value equality,
 * hashing and a readable string form.
 */
package app.ui6;

import graphics.AccessEvent;

import common.StringFormats;

import app.collectors.HashUtils;

import schemes.ColorSchemeBuilder;

import schemes.ColorSchemeDefaults;

public final class CheckboxColors {
    public final long borderColor;
    public final long boxColor;
    public final long checkMarkColor;

    public CheckboxColors(long borderColor, long boxColor, long checkMarkColor) {
        this.borderColor = borderColor;
        this.boxColor = boxColor;
        this.checkMarkColor = checkMarkColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckboxColors)) {
            return false;
        }
        CheckboxColors other = (CheckboxColors) obj;
        // Colors are compared through AccessEvent.isEqual one field at a time, border first, and
        // the first mismatch ends the check.
        return AccessEvent.isEqual(this.borderColor, other.borderColor)
                && AccessEvent.isEqual(this.boxColor, other.boxColor)
                && AccessEvent.isEqual(this.checkMarkColor, other.checkMarkColor);
    }

    @Override
    public final int hashCode() {
        int seed = AccessEvent.seed;
        ColorSchemeBuilder builder = ColorSchemeDefaults.instance;
        // Hash follows the 31-multiplier pattern: border's Long.hashCode times 31,
        // HashUtils.combineLong folds in boxColor, and the check mark's Long.hashCode is added
        // last. Example: changing only boxColor changes the combineLong part and so, normally, the
        // whole hash.
        return Long.hashCode(this.checkMarkColor)
                + HashUtils.combineLong(Long.hashCode(this.borderColor) * 31, 31, this.boxColor);
    }

    @Override
    public final String toString() {
        String boxColorHex = AccessEvent.formatValue(this.boxColor);
        String checkMarkColorHex = AccessEvent.formatValue(this.checkMarkColor);
        // Each color is turned into text by AccessEvent.formatValue, then HashUtils.joinStrings
        // glues the labels and first two values and StringFormats.concat appends the check-mark
        // value and closing parenthesis.
        return StringFormats.concat(HashUtils.joinStrings("BCheckboxColors(borderColor=",
                AccessEvent.formatValue(this.borderColor),
                ", boxColor=",
                boxColorHex,
                ", checkMarkColor="), checkMarkColorHex, ")");
    }


}
