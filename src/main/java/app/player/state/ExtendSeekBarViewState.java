/*
 * Immutable snapshot of a position and a duration in milliseconds, plus whether the extended seek
 * is open. Equality and hashing use all three fields.
 */
package app.player.state;

import app.common.state.ViewState;

import app.collectors.HashUtils;
import app.core.AppConfigInteractor;

public final class ExtendSeekBarViewState implements ViewState {
    public final long durationMs;
    public final boolean isExtendSeekOpened;
    public final long positionMs;

    /**
     * The arguments run position, duration, flag. Nothing here checks that the position lies
     * within the duration or that either value is non-negative.
     */
    public ExtendSeekBarViewState(long positionMs, long durationMs, boolean isExtendSeekOpened) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.isExtendSeekOpened = isExtendSeekOpened;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExtendSeekBarViewState)) {
            return false;
        }
        ExtendSeekBarViewState extendSeekBarViewState = (ExtendSeekBarViewState) other;
        // Both longs are compared with ==, so a position of 0 differs from any non-zero position
        // even when the durations match.
        return this.positionMs == extendSeekBarViewState.positionMs && this.durationMs == extendSeekBarViewState.durationMs && this.isExtendSeekOpened == extendSeekBarViewState.isExtendSeekOpened;
    }

    @Override
    public int hashCode() {
        // The position hash is multiplied by 31 and handed to HashUtils.hashLong together with the
        // duration, and the flag's hash is then added to that result.
        int hash = HashUtils.hashLong(Long.hashCode(this.positionMs) * 31, 31, this.durationMs);
        return Boolean.hashCode(this.isExtendSeekOpened) + hash;
    }

    @Override
    public String toString() {
        // The duration and flag are appended to the builder that startBuilder returns, which gets
        // the prefix, position and duration label.
        return AppConfigInteractor.startBuilder("ExtendSeekBarViewState(positionMs=", this.positionMs, ", durationMs=").append(this.durationMs)
                .append(", isExtendSeekOpened=").append(this.isExtendSeekOpened).append(")").toString();
    }
}
