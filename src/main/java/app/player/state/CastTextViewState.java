/*
 * Fieldless value whose instances all compare equal and share one hash; its text always reports a
 * null title and a hidden state.
 */
package app.player.state;

public final class CastTextViewState {

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CastTextViewState)) {
            return false;
        }
        // With no fields to compare, any two instances of this type are equal.
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(false);
    }

    @Override
    public String toString() {
        return "CastTextViewState(title=null, isVisible=false)";
    }
}
