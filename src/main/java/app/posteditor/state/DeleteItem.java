/*
 * An ItemAction carrying one int index. It equals only another DeleteItem with the same index,
 * hashes with Integer.hashCode, and prints the same "Delete(index=" text that DeleteIndex uses.
 */
package app.posteditor.state;

import app.core.StringUtils;

public final class DeleteItem extends ItemAction {
    public final int index;

    public DeleteItem(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof DeleteItem)) {
                return false;
            }
            DeleteItem other = (DeleteItem) object;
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
        return StringUtils.concat(this.index, "Delete(index=", ")");
    }
}
