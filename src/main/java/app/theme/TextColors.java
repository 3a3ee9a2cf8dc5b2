/*
 * Holds fifteen colors as packed longs in one immutable value object. Equality and hashing visit
 * every field in constructor order, with equality testing each pair through ColorValues.same.
 * toString renders each color with ColorValues.text. Only brand, body2 and caption have getters;
 * the other colors are read as public fields.
 */
package app.theme;



import app.collectors.HashUtils;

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
     * All fifteen parameters are long, so a swapped pair still compiles. This order, not the field
     * declaration order, is the one that equals, hashCode and toString follow.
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

    public final long getBody2() {
        return this.body2;
    }

    public final long getBrand() {
        return this.brand;
    }

    public final long getCaption() {
        return this.caption;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextColors)) {
            return false;
        }
        TextColors textColors = (TextColors) obj;
        // Returns false at the first pair that ColorValues.same rejects, so later fields are never
        // compared.
        if (!ColorValues.same(this.brand, textColors.brand)) {
            return false;
        }
        if (!ColorValues.same(this.primary, textColors.primary)) {
            return false;
        }
        if (!ColorValues.same(this.inversePrimary, textColors.inversePrimary)) {
            return false;
        }
        if (!ColorValues.same(this.caption, textColors.caption)) {
            return false;
        }
        if (!ColorValues.same(this.body2, textColors.body2)) {
            return false;
        }
        if (!ColorValues.same(this.inverseBody2, textColors.inverseBody2)) {
            return false;
        }
        if (!ColorValues.same(this.success, textColors.success)) {
            return false;
        }
        if (!ColorValues.same(this.error, textColors.error)) {
            return false;
        }
        if (!ColorValues.same(this.disabled, textColors.disabled)) {
            return false;
        }
        if (!ColorValues.same(this.code, textColors.code)) {
            return false;
        }
        if (!ColorValues.same(this.bright, textColors.bright)) {
            return false;
        }
        if (!ColorValues.same(this.text1, textColors.text1)) {
            return false;
        }
        if (!ColorValues.same(this.text2, textColors.text2)) {
            return false;
        }
        if (!ColorValues.same(this.headLine, textColors.headLine)) {
            return false;
        }
        // This last pair decides the result once the fourteen before it have all matched.
        return ColorValues.same(this.text3, textColors.text3);
    }

    public final int hashCode() {
        // Seeds with Long.hashCode(brand) times 31 (Long.hashCode(5) is 5, so brand 5 seeds 155).
        // It folds primary through headLine via HashUtils.hashLong and then adds the hash of
        // text3. Keep it in step with equals so equal objects hash alike.
        return Long.hashCode(this.text3) + HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong(Long.hashCode(this.brand) * 31, 31, this.primary), 31, this.inversePrimary), 31, this.caption), 31, this.body2), 31, this.inverseBody2), 31, this.success), 31, this.error), 31, this.disabled), 31, this.code), 31, this.bright), 31, this.text1), 31, this.text2), 31, this.headLine);
    }

    public final String toString() {
        // Every color is rendered to a string first, so the builder calls below only join finished
        // strings.
        String brandText = ColorValues.text(this.brand);
        String primaryText = ColorValues.text(this.primary);
        String inversePrimaryText = ColorValues.text(this.inversePrimary);
        String captionText = ColorValues.text(this.caption);
        String body2Text = ColorValues.text(this.body2);
        String inverseBody2Text = ColorValues.text(this.inverseBody2);
        String successText = ColorValues.text(this.success);
        String errorText = ColorValues.text(this.error);
        String disabledText = ColorValues.text(this.disabled);
        String codeText = ColorValues.text(this.code);
        String brightText = ColorValues.text(this.bright);
        String text1Text = ColorValues.text(this.text1);
        String text2Text = ColorValues.text(this.text2);
        String headLineText = ColorValues.text(this.headLine);
        String text3Text = ColorValues.text(this.text3);
        // The arguments alternate label and value, so each label lands just before its own value,
        // and each call ends with the next field's label. The result reads TextColors(brand=...,
        // primary=..., ..., text3=...).
        StringBuilder builder = HashUtils.startBuilder("TextColors(brand=", brandText, ", primary=", primaryText, ", inversePrimary=");
        HashUtils.appendPairs(builder, inversePrimaryText, ", caption=", captionText, ", body2=");
        HashUtils.appendPairs(builder, body2Text, ", inverseBody2=", inverseBody2Text, ", success=");
        HashUtils.appendPairs(builder, successText, ", error=", errorText, ", disabled=");
        HashUtils.appendPairs(builder, disabledText, ", code=", codeText, ", bright=");
        HashUtils.appendPairs(builder, brightText, ", text1=", text1Text, ", text2=");
        HashUtils.appendPairs(builder, text2Text, ", headLine=", headLineText, ", text3=");
        // Closes with text3, whose label the previous call already appended.
        return builder.append(text3Text).append(")").toString();
    }
}
