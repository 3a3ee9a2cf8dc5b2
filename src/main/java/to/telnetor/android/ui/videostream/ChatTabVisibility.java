/*
 * Action carrying whether the chat tab is visible. Equality, hashing and text depend only on that
 * flag.
 */
package to.telnetor.android.ui.videostream;

public final class ChatTabVisibility implements VideoStreamAction {

    public final boolean isVisible;

    public ChatTabVisibility(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ChatTabVisibility)) {
                return false;
            } else {
                ChatTabVisibility other = (ChatTabVisibility)obj;
                return this.isVisible == other.isVisible;
            }
        } else {
            return true;
        }
    }

    /**
     * Matches equals: true hashes to 1231 and false to 1237, so only two hash values can occur.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.isVisible);
    }

    public final String toString() {
        return "ChatTabVisibility(isVisible=" + this.isVisible + ")";
    }
}
