/*
 * A stats intent carrying a from and to pair of longs, with equality on both fields.
 */
package income;

import app.core.StringUtils;
import util.StringFormats;

public final class SelectPeriod extends GeneralStatsEventsIntent {

    public final long from;

    public final long to;

    /**
     * Nothing checks that from is at most to; the pair is stored as given.
     */
    public SelectPeriod(long _from, long _to) {
        from = _from;
        to = _to;
    }

    @Override
    public final boolean equals(Object other) {
        Object other2 = other;

        if (this == other2) {
            return true;
        }

        if (!(other2 instanceof SelectPeriod)) {
            return false;
        }

        SelectPeriod sp = (SelectPeriod) other2;

        if (from != sp.from) {
            return false;
        }

        return to == sp.to;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields as hash(from) * 31 + hash(to), so swapping from and to generally
        // changes the hash.
        return Long.hashCode(to) + (Long.hashCode(from) * 31);
    }

    @Override
    public final String toString() {
        // The text is built in two steps. The builder first gets the prefix, from and the
        // separator, and then to and the closing bracket are appended.
        StringBuilder b = StringUtils.startBuilder("SelectPeriod(from=", from, ", to=");
        return StringFormats.appendLong(to, ")", b);
    }
}
