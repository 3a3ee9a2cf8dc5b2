/*
 * Stream state marking the stream as ended, with a refreshing flag that alone decides equality.
 */
package to.telnetor.android.ui.videostream;

public final class Ended implements VideoStreamState {

    public final boolean refreshing;

    public Ended(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Ended)) {
                return false;
            } else {
                Ended other = (Ended)obj;
                return this.refreshing == other.refreshing;
            }
        } else {
            return true;
        }
    }

    /**
     * Follows equals: Ended(true) hashes to 1231 and Ended(false) hashes to 1237.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.refreshing);
    }

    public final String toString() {
        return "Ended(refreshing=" + this.refreshing + ")";
    }
}
