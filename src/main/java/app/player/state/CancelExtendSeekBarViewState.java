/*
 * Immutable view state holding one start position in milliseconds, compared and hashed by that
 * number alone, so two instances built from the same position are equal.
 */
package app.player.state;

import app.common.state.ViewState;

import app.download.AppHelpers;

public final class CancelExtendSeekBarViewState implements ViewState {
    public final long startPositionMs;

    public CancelExtendSeekBarViewState(long startPositionMs) {
        this.startPositionMs = startPositionMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancelExtendSeekBarViewState)) {
            return false;
        }
        // The class is final, so the instanceof test acts as an exact type check, and a null
        // argument fails it and returns false.
        return this.startPositionMs == ((CancelExtendSeekBarViewState) other).startPositionMs;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.startPositionMs);
    }

    @Override
    public String toString() {
        return AppHelpers.concat("CancelExtendSeekBarViewState(startPositionMs=", this.startPositionMs, ")");
    }
}
