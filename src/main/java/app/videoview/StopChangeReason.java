/*
 * Singleton Stop change reason named Stop. Equality is by class alone, so all instances match,
 * hashCode is one fixed constant, and toString gives "Stop".
 */
package app.videoview;

import to.telnetor.android.ui.videoview.PlayingStateStat;

public final class StopChangeReason implements PlayingStateStat.ChangeReason.Stop {
    public static final StopChangeReason INSTANCE = new StopChangeReason();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return !(obj instanceof StopChangeReason) ? false : true;
    }

    @Override
    public int hashCode() {
        return -1152717913;
    }

    @Override
    public String toString() {
        return "Stop";
    }
}
