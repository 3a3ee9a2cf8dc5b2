/*
 * Immutable visibility flag for a sound-only indicator, compared and hashed by that flag alone;
 * DEFAULT is hidden.
 */
package app.player.state;

import app.common.state.ViewState;

public final class SoundOnlyViewState implements ViewState {

    public static final SoundOnlyViewState DEFAULT = new SoundOnlyViewState(false);
    public final boolean isVisible;

    public SoundOnlyViewState(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SoundOnlyViewState)) {
            return false;
        }
        // Past the identity and type checks, the single flag decides equality, so any two hidden
        // instances are interchangeable.
        return this.isVisible == ((SoundOnlyViewState) other).isVisible;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isVisible);
    }

    @Override
    public String toString() {
        return "SoundOnlyViewState(isVisible=" + this.isVisible + ")";
    }
}
