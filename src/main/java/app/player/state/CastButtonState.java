/*
 * Immutable pair of visibility and active flags for a cast button, compared and hashed by both
 * flags; DEFAULT has both flags false.
 */
package app.player.state;

import app.common.state.ViewState;

public final class CastButtonState implements ViewState {
    public static final CastButtonState DEFAULT = new CastButtonState(false, false);
    public final boolean isActive;
    public final boolean isVisible;

    /**
     * The constructor takes isVisible first and isActive second, the reverse of the field
     * declaration order, so swapped arguments compile and silently flip the two flags.
     */
    public CastButtonState(boolean isVisible, boolean isActive) {
        this.isVisible = isVisible;
        this.isActive = isActive;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CastButtonState)) {
            return false;
        }
        CastButtonState castButtonState = (CastButtonState) obj;
        return this.isVisible == castButtonState.isVisible && this.isActive == castButtonState.isActive;
    }

    @Override
    public int hashCode() {
        // The visibility hash is multiplied by 31 before the active hash is added, so (true,
        // false) gives 1231*31+1237 = 39398 and (false, true) gives 1237*31+1231 = 39578.
        return (Boolean.hashCode(this.isVisible) * 31) + Boolean.hashCode(this.isActive);
    }

    @Override
    public String toString() {
        return "CastButtonState(isVisible=" + this.isVisible + ", isActive=" + this.isActive + ")";
    }
}
