/*
 * Immutable visibility flag for a feedback button, compared and hashed by that flag alone; DEFAULT
 * is hidden.
 */
package app.player.state;

import app.common.state.ViewState;

public final class FeedbackButtonState implements ViewState {
    public static final FeedbackButtonState DEFAULT = new FeedbackButtonState(false);
    public final boolean isVisible;

    public FeedbackButtonState(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public boolean equals(Object obj) {
        // An object that is not this one is equal only when it has this type and the same flag. A
        // null argument fails the instanceof test and yields false.
        if (this != obj) {
            return (obj instanceof FeedbackButtonState) && this.isVisible == ((FeedbackButtonState) obj).isVisible;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isVisible);
    }

    @Override
    public String toString() {
        return "FeedbackButtonState(isVisible=" + this.isVisible + ")";
    }
}
