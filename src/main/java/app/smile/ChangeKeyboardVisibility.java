/*
 * An immutable panel action that carries one flag, isShow. Equality, hashing and the text form all
 * depend on that flag alone.
 */
package app.smile;

public final class ChangeKeyboardVisibility extends PanelAction {
    public final boolean isShow;

    public ChangeKeyboardVisibility(boolean z) {
        this.isShow = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ChangeKeyboardVisibility) && this.isShow == ((ChangeKeyboardVisibility) obj).isShow;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isShow);
    }

    @Override
    public String toString() {
        // The printed label is "state", not the field name isShow.
        return "ChangeKeyboardVisibility(state=" + this.isShow + ")";
    }
}
