/*
 * An immutable panel action that holds two flags, isSmiles and isKeyboard. Two instances are equal
 * only when both flags match, so the same instance can be compared or used as a hash key and give
 * the same answer each time.
 */
package app.smile;

public final class ChangeSpacePanelVisibility extends PanelAction {
    public final boolean isSmiles;
    public final boolean isKeyboard;

    public ChangeSpacePanelVisibility(boolean z, boolean z2) {
        this.isSmiles = z;
        this.isKeyboard = z2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeSpacePanelVisibility)) {
            return false;
        }
        ChangeSpacePanelVisibility changeSpacePanelVisibility = (ChangeSpacePanelVisibility) obj;
        return this.isSmiles == changeSpacePanelVisibility.isSmiles && this.isKeyboard == changeSpacePanelVisibility.isKeyboard;
    }

    @Override
    public int hashCode() {
        // This uses the usual 31-multiplier combination. For example, isSmiles true (1231) and
        // isKeyboard false (1237) give 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(this.isKeyboard) + (Boolean.hashCode(this.isSmiles) * 31);
    }

    @Override
    public String toString() {
        return "ChangeSpacePanelVisibility(isSmiles=" + this.isSmiles + ", isKeyboard=" + this.isKeyboard + ")";
    }
}
