/*
 * Immutable pair of visibility and fullscreen flags for a fullscreen button, with value equality
 * over both flags. DEFAULT is hidden and not fullscreen.
 */
package app.player.state;

import app.common.state.ViewState;

public final class FullscreenButtonState implements ViewState {
    public final boolean isFullscreen;
    public final boolean isVisible;

    public static final FullscreenButtonState DEFAULT = new FullscreenButtonState(false, false);

    /**
     * Visibility comes first and fullscreen second, the reverse of the field declaration order.
     * Swapped arguments compile without error.
     */
    public FullscreenButtonState(boolean isVisible, boolean isFullscreen) {
        this.isVisible = isVisible;
        this.isFullscreen = isFullscreen;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FullscreenButtonState)) {
            return false;
        }
        FullscreenButtonState fullscreenButtonState = (FullscreenButtonState) other;
        return this.isVisible == fullscreenButtonState.isVisible && this.isFullscreen == fullscreenButtonState.isFullscreen;
    }

    @Override
    public int hashCode() {
        // The visibility hash is multiplied by 31 before the fullscreen hash is added, so visible
        // but not fullscreen gives 1231*31+1237 = 39398.
        return (Boolean.hashCode(this.isVisible) * 31) + Boolean.hashCode(this.isFullscreen);
    }

    @Override
    public String toString() {
        return "FullscreenButtonState(isVisible=" + this.isVisible + ", isFullscreen=" + this.isFullscreen + ")";
    }
}
