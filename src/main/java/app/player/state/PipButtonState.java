/*
 * Immutable visibility flag for a picture-in-picture button, compared and hashed by that flag
 * alone; DEFAULT is hidden.
 */
package app.player.state;

import app.common.state.ViewState;

public final class PipButtonState implements ViewState {

    public static final PipButtonState DEFAULT = new PipButtonState(false);
    public final boolean isVisible;

    public PipButtonState(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public boolean equals(Object other) {
        // Null or any other type fails the instanceof test, so equality holds only for the same
        // type with the same flag.
        if (this != other) {
            return (other instanceof PipButtonState) && this.isVisible == ((PipButtonState) other).isVisible;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isVisible);
    }

    @Override
    public String toString() {
        return "PipButtonState(isVisible=" + this.isVisible + ")";
    }
}
