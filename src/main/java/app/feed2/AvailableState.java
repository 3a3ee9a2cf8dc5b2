/*
 * Value type that holds one boolean and extends PostEditorComposables. Its equality, hash and text
 * form all depend only on that boolean.
 */
package app.feed2;

import app.ui.post_editor.PostEditorComposables;
import util.StringFormats;

public final class AvailableState extends PostEditorComposables {
    public final boolean isEnabled;

    public AvailableState(boolean z) {
        this.isEnabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvailableState)) {
            return false;
        }
        // Because the class is final, the instanceof check is symmetric, so two instances are
        // equal exactly when their flags match.
        return this.isEnabled == ((AvailableState) obj).isEnabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isEnabled);
    }

    @Override
    public final String toString() {
        // The text form uses the label Available, not the class name.
        return StringFormats.wrapValue(this.isEnabled, "Available(isEnabled=", ")");
    }
}
