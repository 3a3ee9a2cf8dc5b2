/*
 * An IndexAction carrying one int index. It equals only another RetryIndex with the same index and
 * prints "Retry(index=" text that is identical to RetryItem's, though the two types never compare
 * equal.
 */
package app.posteditor.state;

import app.core.StringUtils;

public final class RetryIndex extends IndexAction {
    public final int index;

    public RetryIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof RetryIndex)) {
                return false;
            }
            RetryIndex other = (RetryIndex) object;
            if (this.index != other.index) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return StringUtils.concat(this.index, "Retry(index=", ")");
    }
}
