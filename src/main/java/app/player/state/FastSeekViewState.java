/*
 * Immutable pair of flags telling whether seeking forward and seeking backward are enabled.
 * Equality and hashing cover both flags, and DEFAULT has both turned off.
 */
package app.player.state;

import app.common.state.ViewState;

public final class FastSeekViewState implements ViewState {
    public static final FastSeekViewState DEFAULT = new FastSeekViewState(false, false);
    public final boolean isSeekBackwardEnabled;
    public final boolean isSeekForwardEnabled;

    /**
     * The forward flag comes first in the constructor, but the backward field is declared first.
     * Swapping the arguments compiles and silently flips the two directions.
     */
    public FastSeekViewState(boolean isSeekForwardEnabled, boolean isSeekBackwardEnabled) {
        this.isSeekForwardEnabled = isSeekForwardEnabled;
        this.isSeekBackwardEnabled = isSeekBackwardEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FastSeekViewState)) {
            return false;
        }
        FastSeekViewState fastSeekViewState = (FastSeekViewState) obj;
        return this.isSeekForwardEnabled == fastSeekViewState.isSeekForwardEnabled && this.isSeekBackwardEnabled == fastSeekViewState.isSeekBackwardEnabled;
    }

    @Override
    public int hashCode() {
        // The forward hash is multiplied by 31 and the backward hash is added. Forward only gives
        // 1231*31+1237 = 39398, and backward only gives 1237*31+1231 = 39578.
        return (Boolean.hashCode(this.isSeekForwardEnabled) * 31) + Boolean.hashCode(this.isSeekBackwardEnabled);
    }

    @Override
    public String toString() {
        return "FastSeekViewState(isSeekForwardEnabled=" + this.isSeekForwardEnabled + ", isSeekBackwardEnabled=" + this.isSeekBackwardEnabled + ")";
    }
}
