/*
 * Value event holding two flags; equality and hashing use both, and the constructor takes isSmiles
 * before isKeyboard, the reverse of the field order.
 */
package app.chat.event;

public final class ChangeSpacePanelVisibility extends ValueEvent {
    public final boolean isKeyboard;
    public final boolean isSmiles;

    public ChangeSpacePanelVisibility(boolean isSmiles, boolean isKeyboard) {
        this.isSmiles = isSmiles;
        this.isKeyboard = isKeyboard;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChangeSpacePanelVisibility)) return false;
        ChangeSpacePanelVisibility changeSpacePanelVisibility = (ChangeSpacePanelVisibility) other;
        return this.isSmiles == changeSpacePanelVisibility.isSmiles && this.isKeyboard == changeSpacePanelVisibility.isKeyboard;
    }

    @Override
    public final int hashCode() {
        // isSmiles true and isKeyboard false give 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(this.isKeyboard) + (Boolean.hashCode(this.isSmiles) * 31);
    }

    @Override
    public final String toString() {
        return "ChangeSpacePanelVisibility(isSmiles=" + this.isSmiles + ", isKeyboard=" + this.isKeyboard + ")";
    }
}
