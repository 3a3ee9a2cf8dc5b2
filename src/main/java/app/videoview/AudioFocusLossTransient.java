/*
 * A stop reason that carries no state and has one shared instance; equality, hash and text are
 * fixed, so all instances behave the same.
 */
package app.videoview;

import to.telnetor.android.ui.videoview.PlayingStateStat;

public final class AudioFocusLossTransient implements PlayingStateStat.ChangeReason.Stop {
    public static final AudioFocusLossTransient instance;

    static {
        instance = new AudioFocusLossTransient();
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof AudioFocusLossTransient)) {
            return false;
        }
        // Any other object of this class counts as equal, because there are no fields to compare,
        // which keeps equals consistent with the constant hash.
        return true;
    }

    @Override
    public final int hashCode() {
        return -1703836832;
    }

    @Override
    public final String toString() {
        return "AudioFocusLossTransient";
    }
}
