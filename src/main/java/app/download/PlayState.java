/*
 * An immutable PlayerState for active playback with a buffering flag. Equality, hashing and the
 * Play(isBuffering=…) text all depend only on that flag, so equal flags make equal states.
 */
package app.download;

public final class PlayState extends PlayerState {
    public final boolean isBuffering;

    public PlayState(boolean isBuffering) {
        this.isBuffering = isBuffering;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayState)) return false;
        PlayState that = (PlayState) other;
        return this.isBuffering == that.isBuffering;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isBuffering);
    }

    @Override
    public final String toString() {
        return "Play(isBuffering=" + this.isBuffering + ")";
    }
}
