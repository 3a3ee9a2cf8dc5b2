/*
 * Form event reporting whether the note field gained or lost focus. Equality and hash use only
 * isFocused, so events with the same flag are interchangeable.
 */
package app.complaint;

import util.StringFormats;

public final class NoteFieldFocusChanged extends FormEvent {

    public final boolean isFocused;

    public NoteFieldFocusChanged( boolean isFocused2) {
        isFocused = isFocused2;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NoteFieldFocusChanged)) {
            // instanceof is false for null, so null compares unequal.
            return false;
        }
        NoteFieldFocusChanged notefieldfocuschanged = (NoteFieldFocusChanged) other;
        return isFocused == notefieldfocuschanged.isFocused;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isFocused);
    }

    @Override
    public final String toString() {
        return StringFormats.concatBoolean(isFocused, "NoteFieldFocusChanged(isFocused=", ")");
    }
}
