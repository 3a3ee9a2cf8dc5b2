/*
 * Action with two flags; equality compares both, while hash and text also include an index of 0.
 */
package app.chat.event;

public final class ScrollTo extends SubscriptionAction {
    public final boolean animated;
    public final boolean hideKeyboard;

    public ScrollTo(boolean animated, boolean hideKeyboard) {
        this.animated = animated;
        this.hideKeyboard = hideKeyboard;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScrollTo)) return false;
        ScrollTo scrollTo = (ScrollTo) other;
        scrollTo.getClass();
        return this.animated == scrollTo.animated && this.hideKeyboard == scrollTo.hideKeyboard;
    }

    @Override
    public final int hashCode() {
        // the index is always 0
        int hashCode = (Integer.hashCode(0) * 31 + Boolean.hashCode(this.animated)) * 31;
        // animated true and hideKeyboard false give (0 * 31 + 1231) * 31 = 38161, plus 1237 =
        // 39398.
        return Boolean.hashCode(this.hideKeyboard) + hashCode;
    }

    @Override
    public final String toString() {
        return "ScrollTo(index=0, animated=" + this.animated + ", hideKeyboard=" + this.hideKeyboard + ")";
    }
}
