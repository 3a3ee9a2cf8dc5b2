package app.reactions;

public final class ReactionsSizes {
    public final float afterAddReactionSpace;

    public final float afterTopReactionsSpace;

    public final float iconSize;

    /**
     * iconSize comes first here, unlike the order in which the fields are declared.
     */
    public ReactionsSizes(float iconSize, float afterAddReactionSpace, float afterTopReactionsSpace) {
        this.iconSize = iconSize;
        this.afterAddReactionSpace = afterAddReactionSpace;
        this.afterTopReactionsSpace = afterTopReactionsSpace;
    }

    /**
     * Compares iconSize, then afterAddReactionSpace, then afterTopReactionsSpace, and returns
     * false at the first mismatch.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReactionsSizes)) {
            return false;
        }
        ReactionsSizes other = (ReactionsSizes) obj;
        if (!v1.i_2.a(this.iconSize, other.iconSize)) {
            return false;
        } else if (!v1.i_2.a(this.afterAddReactionSpace, other.afterAddReactionSpace)) {
            return false;
        } else if (!v1.i_2.a(this.afterTopReactionsSpace, other.afterTopReactionsSpace)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Covers the same three fields that equals compares.
        return Float.hashCode(this.afterTopReactionsSpace) + A.a_2.b(Float.hashCode(this.iconSize) * 31, this.afterAddReactionSpace, 31);
    }

    @Override
    public final String toString() {
        String iconText = v1.i_2.b(this.iconSize);
        String addSpaceText = v1.i_2.b(this.afterAddReactionSpace);
        String topSpaceText = v1.i_2.b(this.afterTopReactionsSpace);
        StringBuilder builder = A.a_2.p("ReactionsSizes(iconSize=", iconText, ", afterAddReactionSpace=", addSpaceText, ", afterTopReactionsSpace=");
        return aa.a_2.m(builder, topSpaceText, ")");
    }
}
