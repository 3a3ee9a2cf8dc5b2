/*
 * Renderer that outputs nothing. Every EmptyContent compares equal by type and returns the same
 * fixed hash code, so equals and hashCode stay consistent.
 */
package app.ui.common2;

import androidx.compose.runtime.Composer;

public final class EmptyContent extends ContentRenderer {

    /**
     * Shared instance; any other instance still compares equal to it.
     */
    public static final EmptyContent INSTANCE = new EmptyContent();

    /**
     * Always returns the empty string after opening and closing a replace group on the composer.
     */
    @Override public final String render(Composer composer) {
        // Opening and closing this fixed-key group gives the composer the same group structure on
        // each call.
        composer.startReplaceGroup(-1565759884);
        composer.endReplaceGroup();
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

    @Override public final int hashCode() {
        return 928362021;
    }

    @Override public final String toString() {
        return "Empty";
    }
}
