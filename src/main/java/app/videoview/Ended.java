/*
 * A stop reason that carries no state and has one shared instance; all instances compare equal,
 * hash to one constant and print as Ended.
 */
package app.videoview;

import to.telnetor.android.ui.videoview.PlayingStateStat;

public final class Ended implements PlayingStateStat.ChangeReason.Stop {
    public static final Ended instance;

    static {
        instance = new Ended();
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof Ended)) {
            return false;
        }
        // Any other object of this class counts as equal, because there are no fields to compare.
        return true;
    }

    @Override
    public final int hashCode() {
        return -1387635787;
    }

    @Override
    public final String toString() {
        return "Ended";
    }
}
