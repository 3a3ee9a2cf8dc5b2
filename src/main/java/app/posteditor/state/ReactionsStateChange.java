package app.posteditor.state;

import util.StringFormats;

/**
 * Wraps one boolean but extends PostAction directly, not ValueAction. Equality depends only on the
 * value, and it prints as ChangeReactionsState.
 */
public final class ReactionsStateChange extends PostAction {
    public final boolean value;

    public ReactionsStateChange(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof ReactionsStateChange)) {
                return false;
            }
            ReactionsStateChange other = (ReactionsStateChange) object;
            if (this.value != other.value) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return StringFormats.concat(this.value, "ChangeReactionsState(value=", ")");
    }
}
