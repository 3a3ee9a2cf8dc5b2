/*
 * Immutable visibility flag for a technical bug-report button, compared and hashed by that flag
 * alone; DEFAULT is hidden.
 */
package app.player.state;

import app.common.state.ViewState;

public final class TechBugReportButtonState implements ViewState {

    public static final TechBugReportButtonState DEFAULT = new TechBugReportButtonState(false);
    public final boolean isVisible;

    public TechBugReportButtonState(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // An object that is not this one equals it only when it has this type with the same
            // flag. Null fails the instanceof test and gives false.
            return (other instanceof TechBugReportButtonState) && this.isVisible == ((TechBugReportButtonState) other).isVisible;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isVisible);
    }

    @Override
    public String toString() {
        return "TechBugReportButtonState(isVisible=" + this.isVisible + ")";
    }
}
