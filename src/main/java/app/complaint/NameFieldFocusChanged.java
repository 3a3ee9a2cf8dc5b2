/*
 * Form event reporting whether the name field gained or lost focus. Equality and hash use only
 * isFocused, so events with the same flag are interchangeable.
 */
package app.complaint;

import util.StringFormats;

public final class NameFieldFocusChanged extends FormEvent {

    public final boolean isFocused;

    public NameFieldFocusChanged( boolean isFocused2) {
        isFocused = isFocused2;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NameFieldFocusChanged)) {
            // instanceof is false for null, so null compares unequal.
            return false;
        }
        NameFieldFocusChanged namefieldfocuschanged = (NameFieldFocusChanged) other;
        return isFocused == namefieldfocuschanged.isFocused;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isFocused);
    }

    @Override
    public final String toString() {
        return StringFormats.concatBoolean(isFocused, "NameFieldFocusChanged(isFocused=", ")");
    }
}
