/*
 * Income event holding a period's from and to values; two are equal when both bounds match.
 */
package zalmetix;

import app.core.StringUtils;

import util.StringFormats;

public final class SelectPeriod extends IncomeEvent {

    public final long from;

    public final long to;

    public SelectPeriod(long from, long to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectPeriod)) {
            return false;
        }
        SelectPeriod selectPeriod = (SelectPeriod) other;
        return this.from == selectPeriod.from && this.to == selectPeriod.to;
    }

    @Override
    public final int hashCode() {
        // From's hash times 31 plus to's hash; e.g. from 1 and to 2 give 31 + 2 = 33.
        return Long.hashCode(this.to) + (Long.hashCode(this.from) * 31);
    }

    @Override
    public final String toString() {
        // The builder holds "SelectPeriod(from=<from>, to=", and the next helper appends to and
        // the closing parenthesis.
        StringBuilder builder = StringUtils.builderWithLong("SelectPeriod(from=", this.from, ", to=");
        return StringFormats.appendLongSuffix(this.to, ")", builder);
    }
}
