/*
 * Immutable visibility flag for a progress indicator, compared and hashed by that flag alone;
 * DEFAULT is hidden.
 */
package app.player.state;

import app.common.state.ViewState;

public final class ProgressViewState implements ViewState {

    public static final ProgressViewState DEFAULT = new ProgressViewState(false);
    public final boolean isVisible;

    public ProgressViewState(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgressViewState)) {
            return false;
        }
        // Past the identity and type checks, the single flag decides equality, so any two visible
        // instances are interchangeable.
        return this.isVisible == ((ProgressViewState) other).isVisible;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isVisible);
    }

    @Override
    public String toString() {
        return "ProgressViewState(isVisible=" + this.isVisible + ")";
    }
}
