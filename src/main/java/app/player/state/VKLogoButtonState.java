/*
 * Immutable visibility flag for a logo button, compared and hashed by that flag alone; DEFAULT is
 * hidden.
 */
package app.player.state;

import app.common.state.ViewState;

public final class VKLogoButtonState implements ViewState {

    public static final VKLogoButtonState DEFAULT = new VKLogoButtonState(false);
    public final boolean isVisible;

    public VKLogoButtonState(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public boolean equals(Object obj) {
        // Null or any other type fails the instanceof test. Otherwise equality comes down to the
        // one visibility flag.
        if (this != obj) {
            return (obj instanceof VKLogoButtonState) && this.isVisible == ((VKLogoButtonState) obj).isVisible;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isVisible);
    }

    @Override
    public String toString() {
        return "VKLogoButtonState(isVisible=" + this.isVisible + ")";
    }
}
