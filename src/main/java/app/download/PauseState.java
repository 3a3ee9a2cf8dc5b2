/*
 * A player state for paused playback that carries a buffering flag. Two instances are equal when
 * their isBuffering flags match, and hashCode and toString are also based on that one field.
 */
package app.download;

public final class PauseState extends PlayerState {
    public final boolean isBuffering;

    public PauseState(boolean isBuffering) {
        this.isBuffering = isBuffering;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PauseState)) return false;
        PauseState that = (PauseState) other;
        return this.isBuffering == that.isBuffering;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isBuffering);
    }

    @Override
    public final String toString() {
        return "Pause(isBuffering=" + this.isBuffering + ")";
    }
}
