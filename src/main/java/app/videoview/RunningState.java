/*
 * A playing state that holds one paused flag; equality and hash depend only on that flag.
 */
package app.videoview;

public final class RunningState implements PlayingState {
    public final boolean isPaused;

    public RunningState(boolean isPaused) {
        this.isPaused = isPaused;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof RunningState)) {
            return false;
        }
        return this.isPaused == ((RunningState)other).isPaused;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isPaused);
    }

    @Override
    public final String toString() {
        // Prints as Running rather than RunningState, for example Running(isPaused=true).
        return "Running(isPaused=" + this.isPaused + ")";
    }
}
