package app.ui.common2;

import m0.n;
import m0.s_2;

public final class EmptyContent extends ContentRenderer {

    public static final EmptyContent INSTANCE = new EmptyContent();

    /**
     * Always returns the empty string after the Y and q(false) calls on the composer.
     */
    @Override public final String render(n composer) {
        s_2 impl = (s_2) composer;
        impl.Y(-1565759884);
        impl.q(false);
        return "";
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyContent)) {
            return false;
        }
        return true;
    }

    /**
     * A constant hash fits equals, which treats every EmptyContent as equal.
     */
    @Override public final int hashCode() {
        return 928362021;
    }

    @Override public final String toString() {
        return "Empty";
    }
}
