/*
 * An IndexAction carrying one int index, hashed with Integer.hashCode. It prints the same
 * "Delete(index=" text as DeleteItem, but the two never compare equal, because each equals accepts
 * only its own final class.
 */
package app.posteditor.state;

import app.core.StringUtils;

public final class DeleteIndex extends IndexAction {
    public final int index;

    public DeleteIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof DeleteIndex)) {
                return false;
            }
            DeleteIndex other = (DeleteIndex) object;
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
