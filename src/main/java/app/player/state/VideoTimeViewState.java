/*
 * Immutable state for a time display, holding a duration and a position in whole seconds plus a
 * visibility flag. Equality and hashing cover all three fields. copy$default builds a new instance
 * that takes each field either from an existing state or from an argument, chosen by mask bits.
 * DEFAULT is hidden, with zero duration and zero position.
 */
package app.player.state;

import app.common.state.ViewState;

import app.collectors.HashUtils;

public final class VideoTimeViewState implements ViewState {
    public static final VideoTimeViewState DEFAULT = new VideoTimeViewState(0, false, 0);
    public final int durationSec;
    public final boolean isVisible;
    public final int positionSec;

    /**
     * The argument order is duration, visibility, position. This differs from copy$default's
     * isVisible, durationSec, positionSec order, so callers must map the values carefully.
     */
    public VideoTimeViewState(int durationSec, boolean isVisible, int positionSec) {
        this.isVisible = isVisible;
        this.durationSec = durationSec;
        this.positionSec = positionSec;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoTimeViewState)) {
            return false;
        }
        VideoTimeViewState videoTimeViewState = (VideoTimeViewState) obj;
        return this.isVisible == videoTimeViewState.isVisible && this.durationSec == videoTimeViewState.durationSec && this.positionSec == videoTimeViewState.positionSec;
    }

    @Override
    public int hashCode() {
        // The hash starts from the flag times 31. HashUtils.hashInt then takes the duration
        // together with this value and 31, and the position hash is added last.
        int hash = Boolean.hashCode(this.isVisible) * 31;
        int combined = HashUtils.hashInt(this.durationSec, hash, 31);
        return Integer.hashCode(this.positionSec) + combined;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("VideoTimeViewState(isVisible=").append(this.isVisible).append(", durationSec=")
                .append(this.durationSec).append(", positionSec=");
        // The position and the closing ")" are passed with the builder to HashUtils.appendInt,
        // which produces the returned text.
        return HashUtils.appendInt(this.positionSec, ")", builder);
    }

    // Mask bits 1, 2 and 4 keep the current isVisible, durationSec and positionSec.
    public static VideoTimeViewState copy$default(VideoTimeViewState videoTimeViewState, boolean isVisible, int durationSec, int positionSec, int mask) {
        if ((mask & 1) != 0) {
            isVisible = videoTimeViewState.isVisible;
        }
        if ((mask & 2) != 0) {
            durationSec = videoTimeViewState.durationSec;
        }
        if ((mask & 4) != 0) {
            positionSec = videoTimeViewState.positionSec;
        }
        // Example: mask 5 (bits 1 and 4) keeps visibility and position from the source and takes
        // durationSec from the argument. Mask 0 uses all three arguments, and mask 7 copies the
        // source unchanged.
        return new VideoTimeViewState(durationSec, isVisible, positionSec);
    }
}
