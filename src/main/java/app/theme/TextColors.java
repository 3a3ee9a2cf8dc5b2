package app.theme;

import F0.u_2;

import la.G_2;
import la.H_2;

import app.collectors.HashUtils;
import text.StringFormats;

/**
 * Fifteen text colors, compared and hashed field by field.
 */
public final class TextColors {
    public final long inversePrimary;
    public final long code;
    public final long headLine;
    public final long success;
    public final long text2;
    public final long primary;
    public final long brand;
    public final long disabled;
    public final long caption;
    public final long bright;
    public final long text3;
    public final long body2;
    public final long inverseBody2;
    public final long text1;
    public final long error;

    /**
     * Parameter order differs from the field declaration order, and every parameter is long. A
     * swapped argument compiles and silently exchanges two colors, and ThemeColors relies on this
     * exact order.
     */
    public TextColors(long brand, long primary, long inversePrimary, long caption, long body2, long inverseBody2, long success, long error, long disabled, long code, long bright, long text1, long text2, long headLine, long text3) {
        this.brand = brand;
        this.primary = primary;
        this.inversePrimary = inversePrimary;
        this.caption = caption;
        this.body2 = body2;
        this.inverseBody2 = inverseBody2;
        this.success = success;
        this.error = error;
        this.disabled = disabled;
        this.code = code;
        this.bright = bright;
        this.text1 = text1;
        this.text2 = text2;
        this.headLine = headLine;
        this.text3 = text3;
    }

    /**
     * Only body2, brand and caption have getters. The other colors are read through the public
     * fields.
     */
    public final long getBody2() {
        return this.body2;
    }

    public final long getBrand() {
        return this.brand;
    }

    public final long getCaption() {
        return this.caption;
    }

    /**
     * Compares each color with u_2.c rather than ==, in constructor order, and stops at the first
     * mismatch. All fifteen fields take part.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextColors)) {
            return false;
        }
        TextColors textColors = (TextColors) obj;
        if (!u_2.c(this.brand, textColors.brand)) {
            return false;
        }
        if (!u_2.c(this.primary, textColors.primary)) {
            return false;
        }
        if (!u_2.c(this.inversePrimary, textColors.inversePrimary)) {
            return false;
        }
        if (!u_2.c(this.caption, textColors.caption)) {
            return false;
        }
        if (!u_2.c(this.body2, textColors.body2)) {
            return false;
        }
        if (!u_2.c(this.inverseBody2, textColors.inverseBody2)) {
            return false;
        }
        if (!u_2.c(this.success, textColors.success)) {
            return false;
        }
        if (!u_2.c(this.error, textColors.error)) {
            return false;
        }
        if (!u_2.c(this.disabled, textColors.disabled)) {
            return false;
        }
        if (!u_2.c(this.code, textColors.code)) {
            return false;
        }
        if (!u_2.c(this.bright, textColors.bright)) {
            return false;
        }
        if (!u_2.c(this.text1, textColors.text1)) {
            return false;
        }
        if (!u_2.c(this.text2, textColors.text2)) {
            return false;
        }
        if (!u_2.c(this.headLine, textColors.headLine)) {
            return false;
        }
        return u_2.c(this.text3, textColors.text3);
    }

    public final int hashCode() {
        // Unused reads; they only trigger class initialization.
        int colorInit = u_2.k;
        G_2 hashInit = H_2.b;
        // Starts from brand and folds the rest with multiplier 31 in constructor order, adding
        // text3 last. It must cover the same fields as equals, or equal palettes could hash
        // differently.
        return Long.hashCode(this.text3) + HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(Long.hashCode(this.brand) * 31, 31, this.primary), 31, this.inversePrimary), 31, this.caption), 31, this.body2), 31, this.inverseBody2), 31, this.success), 31, this.error), 31, this.disabled), 31, this.code), 31, this.bright), 31, this.text1), 31, this.text2), 31, this.headLine);
    }

    public final String toString() {
        // Every color is formatted through u_2.i before any text is built.
        String brandText = u_2.i(this.brand);
        String primaryText = u_2.i(this.primary);
        String inversePrimaryText = u_2.i(this.inversePrimary);
        String captionText = u_2.i(this.caption);
        String body2Text = u_2.i(this.body2);
        String inverseBody2Text = u_2.i(this.inverseBody2);
        String successText = u_2.i(this.success);
        String errorText = u_2.i(this.error);
        String disabledText = u_2.i(this.disabled);
        String codeText = u_2.i(this.code);
        String brightText = u_2.i(this.bright);
        String text1Text = u_2.i(this.text1);
        String text2Text = u_2.i(this.text2);
        String headLineText = u_2.i(this.headLine);
        String text3Text = u_2.i(this.text3);
        // Each appendPairs call ends with the label for the value that the next call begins with.
        // finish appends text3 and the closing parenthesis.
        StringBuilder builder = HashUtils.startBuilder("TextColors(brand=", brandText, ", primary=", primaryText, ", inversePrimary=");
        HashUtils.appendPairs(builder, inversePrimaryText, ", caption=", captionText, ", body2=");
        HashUtils.appendPairs(builder, body2Text, ", inverseBody2=", inverseBody2Text, ", success=");
        HashUtils.appendPairs(builder, successText, ", error=", errorText, ", disabled=");
        HashUtils.appendPairs(builder, disabledText, ", code=", codeText, ", bright=");
        HashUtils.appendPairs(builder, brightText, ", text1=", text1Text, ", text2=");
        HashUtils.appendPairs(builder, text2Text, ", headLine=", headLineText, ", text3=");
        return StringFormats.finish(builder, text3Text, ")");
    }
}
