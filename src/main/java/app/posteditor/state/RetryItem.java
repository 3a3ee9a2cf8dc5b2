/*
 * An ItemAction carrying one int index. It equals only another RetryItem with the same index,
 * hashes with Integer.hashCode, and prints through StringUtils.concat with "Retry(index=".
 */
package app.posteditor.state;

import app.core.StringUtils;

public final class RetryItem extends ItemAction {
    public final int index;

    public RetryItem(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof RetryItem)) {
                return false;
            }
            RetryItem other = (RetryItem) object;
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
