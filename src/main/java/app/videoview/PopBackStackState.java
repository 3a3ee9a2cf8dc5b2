/*
 * A value holder for one pause flag; equality, hash and text are all derived from that flag alone.
 */
package app.videoview;

public final class PopBackStackState {
    public final boolean pause;

    public PopBackStackState(boolean pause) {
        this.pause = pause;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof PopBackStackState)) {
            return false;
        }
        return this.pause == ((PopBackStackState)other).pause;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so objects that are equal also
        // hash alike.
        return Boolean.hashCode(this.pause);
    }

    @Override
    public final String toString() {
        return "PopBackStackState(pause=" + this.pause + ")";
    }
}
