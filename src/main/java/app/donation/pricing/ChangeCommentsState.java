/*
 * Immutable event that carries one boolean. Two instances are equal exactly when their flags
 * match, and the hash is taken from that same flag, so equal events always hash alike.
 */
package app.donation.pricing;

import util.StringFormats;

public final class ChangeCommentsState extends ViewModelEvent {

    public final boolean value;

    public ChangeCommentsState(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false rather than
        // throwing.
        return (obj instanceof ChangeCommentsState) && this.value == ((ChangeCommentsState) obj).value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return StringFormats.wrap(this.value, "ChangeCommentsState(value=", ")");
    }
}
