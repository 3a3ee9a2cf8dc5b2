/*
 * Singleton Stop change reason printed as StopError. equals accepts any StopErrorChangeReason,
 * hashCode always returns the same constant, and toString yields "StopError".
 */
package app.videoview;

import to.telnetor.android.ui.videoview.PlayingStateStat;

public final class StopErrorChangeReason implements PlayingStateStat.ChangeReason.Stop {
    public static final StopErrorChangeReason INSTANCE = new StopErrorChangeReason();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return !(obj instanceof StopErrorChangeReason) ? false : true;
    }

    @Override
    public int hashCode() {
        return -422893919;
    }

    @Override
    public String toString() {
        return "StopError";
    }
}
