/*
 * Stream state carrying one refreshing flag. Two instances are equal exactly when their flags
 * match.
 */
package to.telnetor.android.ui.videostream;

public final class Absent implements VideoStreamState {

    public final boolean refreshing;

    public Absent(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Absent)) {
                return false;
            } else {
                Absent other = (Absent)obj;
                return this.refreshing == other.refreshing;
            }
        } else {
            return true;
        }
    }

    /**
     * Consistent with equals: Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.refreshing);
    }

    public final String toString() {
        return "Absent(refreshing=" + this.refreshing + ")";
    }
}
