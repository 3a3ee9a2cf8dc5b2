/*
 * A settings event carrying one boolean, with value equality. Two instances are equal exactly when
 * their value fields match, and hashCode and toString depend on that field alone.
 */
package answers;

import util.StringFormats;

public final class ChangeExpirationPeriodState extends SettingsEvent {

    public final boolean value;

    public ChangeExpirationPeriodState(boolean _value) {
        value = _value;
    }

    @Override
    public final boolean equals(Object other) {
        Object other2 = other;

        if (this == other2) {
            return true;
        }

        if (!(other2 instanceof ChangeExpirationPeriodState)) {
            return false;
        }

        ChangeExpirationPeriodState that = (ChangeExpirationPeriodState) other2;

        return value == that.value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(value);
    }

    @Override
    public final String toString() {
        boolean value = this.value;
        // The value, prefix and suffix are passed to StringFormats.formatBoolean to build the
        // text.
        return StringFormats.formatBoolean(value, "ChangeExpirationPeriodState(value=", ")");
    }
}
