/*
 * A stop reason that carries no state and has one shared instance, created when the class
 * initializes; every instance equals every other and hashes to one fixed constant.
 */
package app.videoview;

import to.telnetor.android.ui.videoview.PlayingStateStat;

public final class AudioFocusLoss implements PlayingStateStat.ChangeReason.Stop {
    public static final AudioFocusLoss instance;

    static {
        instance = new AudioFocusLoss();
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof AudioFocusLoss)) {
            return false;
        }
        // Any other object of this class counts as equal, because there are no fields to compare.
        return true;
    }

    @Override
    public final int hashCode() {
        return 577974858;
    }

    @Override
    public final String toString() {
        return "AudioFocusLoss";
    }
}
