/*
 * Value type that wraps an int resource id and extends CursorUtil. Its equality and hash depend
 * only on that id.
 */
package app.feed2;

import app.text.CursorUtil;

public final class ResourceState extends CursorUtil {
    public final int resId;

    public ResourceState(int i) {
        this.resId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceState)) {
            return false;
        }
        return this.resId == ((ResourceState) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        // Passes the id, together with the prefix Resource(resId= and the closing parenthesis, to
        // i0.z0_2.e.
        return i0.z0_2.e(this.resId, "Resource(resId=", ")");
    }
}
