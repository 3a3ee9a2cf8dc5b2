/*
 * Immutable view action holding one boolean; equality and hashing depend on that boolean alone, so
 * Activate(true) equals any other Activate(true).
 */
package app.callbacks;

import util.StringFormats;

public final class Activate extends ViewAction {
    public final boolean value;

    public Activate(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Activate)) {
            return false;
        }
        // The instanceof check also rejects null before the cast.
        return this.value == ((Activate) obj).value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return StringFormats.format(this.value, "Activate(value=", ")");
    }
}
