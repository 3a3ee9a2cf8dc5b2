/*
 * Event carrying no data: equals accepts any ActionMode, hashCode is Boolean.hashCode(false), and
 * toString always reports value=false.
 */
package app.chat.event;

public final class ActionMode extends ChatEvent {

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionMode)) return false;
        ((ActionMode) other).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "ActionMode(value=false)";
    }
}
