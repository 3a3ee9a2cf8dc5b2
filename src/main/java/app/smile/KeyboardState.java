/*
 * An immutable pair of flags, isShowSmiles and isShowKeyboard, with equality, hashing and text
 * form over both fields. Two states with the same flags compare equal and hash alike, so an
 * unchanged state can be spotted by comparing it with the previous one.
 */
package app.smile;

public final class KeyboardState {
    public final boolean isShowSmiles;
    public final boolean isShowKeyboard;

    public KeyboardState(boolean z, boolean z2) {
        this.isShowSmiles = z;
        this.isShowKeyboard = z2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardState)) {
            return false;
        }
        KeyboardState keyboardState = (KeyboardState) obj;
        return this.isShowSmiles == keyboardState.isShowSmiles && this.isShowKeyboard == keyboardState.isShowKeyboard;
    }

    @Override
    public int hashCode() {
        // This is the same 31-based combination as ChangeSpacePanelVisibility, with isShowSmiles
        // as the term multiplied by 31.
        return Boolean.hashCode(this.isShowKeyboard) + (Boolean.hashCode(this.isShowSmiles) * 31);
    }

    @Override
    public String toString() {
        return "KeyboardState(isShowSmiles=" + this.isShowSmiles + ", isShowKeyboard=" + this.isShowKeyboard + ")";
    }
}
