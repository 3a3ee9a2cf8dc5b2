/*
 * Action reporting whether the user is composing. It is compared and hashed by that one flag, so
 * two reports with the same value are interchangeable.
 */
package to.telnetor.android.ui.videostream;

public final class ComposingChange implements VideoStreamAction {

    public final boolean isComposing;

    public ComposingChange(boolean isComposing) {
        this.isComposing = isComposing;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ComposingChange)) {
                return false;
            } else {
                ComposingChange other = (ComposingChange)obj;
                return this.isComposing == other.isComposing;
            }
        } else {
            return true;
        }
    }

    /**
     * Boolean.hashCode yields 1231 for true and 1237 for false, consistent with equals.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.isComposing);
    }

    public final String toString() {
        return "ComposingChange(isComposing=" + this.isComposing + ")";
    }
}
