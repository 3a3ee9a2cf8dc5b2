/*
 * Value holder for three floats. Equality compares them field by field with Float.compare, the
 * hash combines all three, and toString prints each through dpText. ExternalSize uses the same
 * dpText.
 */
package app.reactions;

public final class ReactionsSizes {
    public final float afterAddReactionSpace;

    public final float afterTopReactionsSpace;

    public final float iconSize;

    public ReactionsSizes(float iconSize, float afterAddReactionSpace, float afterTopReactionsSpace) {
        this.iconSize = iconSize;
        this.afterAddReactionSpace = afterAddReactionSpace;
        this.afterTopReactionsSpace = afterTopReactionsSpace;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReactionsSizes)) {
            return false;
        }
        ReactionsSizes other = (ReactionsSizes) obj;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
        // Float.hashCode.
        if (Float.compare(this.iconSize, other.iconSize) != 0) {
            return false;
        } else if (Float.compare(this.afterAddReactionSpace, other.afterAddReactionSpace) != 0) {
            return false;
        } else if (Float.compare(this.afterTopReactionsSpace, other.afterTopReactionsSpace) != 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Equal to h(iconSize) * 961 + h(afterAddReactionSpace) * 31 + h(afterTopReactionsSpace),
        // so the same values in a different field order hash differently; int overflow wraps.
        return Float.hashCode(this.afterTopReactionsSpace) + (Float.hashCode(this.iconSize) * 31 + Float.hashCode(this.afterAddReactionSpace)) * 31;
    }

    @Override
    public final String toString() {
        String iconText = dpText(this.iconSize);
        String addSpaceText = dpText(this.afterAddReactionSpace);
        String topSpaceText = dpText(this.afterTopReactionsSpace);
        return "ReactionsSizes(iconSize=" + iconText + ", afterAddReactionSpace=" + addSpaceText
                + ", afterTopReactionsSpace=" + topSpaceText + ")";
    }

    // The sizes are Dp values kept as floats; this prints them as Dp does (e.g. "12.0.dp").
    static String dpText(float value) {
        // NaN prints as Dp.Unspecified; any other value uses Java's float text followed by .dp, so
        // 1.5f prints as 1.5.dp.
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }
}
