/*
 * Singleton Stop change reason printed as Release. Any ReleaseChangeReason equals any other,
 * hashCode is one fixed constant, and toString returns "Release".
 */
package app.videoview;

import to.telnetor.android.ui.videoview.PlayingStateStat;

public final class ReleaseChangeReason implements PlayingStateStat.ChangeReason.Stop {
    public static final ReleaseChangeReason INSTANCE = new ReleaseChangeReason();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return !(obj instanceof ReleaseChangeReason) ? false : true;
    }

    @Override
    public int hashCode() {
        return 619210306;
    }

    @Override
    public String toString() {
        return "Release";
    }
}
