/*
 * A ValueAction carrying one boolean. It equals another Checked only when the values match, hashes
 * with Boolean.hashCode, and builds its text through StringFormats.concat from the value and the
 * pieces "Checked(value=" and ")".
 */
package app.posteditor.state;

import util.StringFormats;

public final class Checked extends ValueAction {
    public final boolean value;

    public Checked(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof Checked)) {
                return false;
            }
            Checked other = (Checked) object;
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
        return StringFormats.concat(this.value, "Checked(value=", ")");
    }
}
