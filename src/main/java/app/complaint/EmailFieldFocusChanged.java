/*
 * Form event reporting whether the email field gained or lost focus. Equality and hash depend only
 * on isFocused, so any two events with the same flag are equal.
 */
package app.complaint;

import util.StringFormats;

public final class EmailFieldFocusChanged extends FormEvent {

    public final boolean isFocused;

    public EmailFieldFocusChanged( boolean isFocused2) {
        isFocused = isFocused2;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EmailFieldFocusChanged)) {
            // instanceof is false for null, so null compares unequal.
            return false;
        }
        EmailFieldFocusChanged emailfieldfocuschanged = (EmailFieldFocusChanged) other;
        return isFocused == emailfieldfocuschanged.isFocused;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isFocused);
    }

    @Override
    public final String toString() {
        return StringFormats.concatBoolean(isFocused, "EmailFieldFocusChanged(isFocused=", ")");
    }
}
