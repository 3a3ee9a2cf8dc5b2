/*
 * KeepState for the ACTIVE mode, meant to be used through the shared instance. Any two KeepActive
 * objects are equal, and hashCode returns one fixed constant, which stays consistent with that;
 * toString prints Active.
 */
package app.common.state;

import to.telnetor.android.utils.KeepMode;
import to.telnetor.android.utils.KeepState;

public final class KeepActive implements KeepState {
    public static final KeepActive instance = new KeepActive();
    public static final KeepMode mode = KeepMode.ACTIVE;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof KeepActive) && true;
        }
        return true;
    }

    @Override
    public final KeepMode getMode() {
        return mode;
    }

    @Override
    public final int hashCode() {
        return 183111657;
    }

    @Override
    public final String toString() {
        return "Active";
    }
}
