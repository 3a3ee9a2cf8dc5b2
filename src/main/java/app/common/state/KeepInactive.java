package app.common.state;

import to.telnetor.android.utils.KeepMode;
import to.telnetor.android.utils.KeepState;

/**
 * KeepState for the INACTIVE mode with a shared instance. Any two KeepInactive objects compare
 * equal, hashCode is a single fixed constant that agrees with that, and toString prints Inactive.
 */
public final class KeepInactive implements KeepState {
    /**
     * Shared INACTIVE state, to be used instead of building new objects.
     */
    public static final KeepInactive instance = new KeepInactive();
    public static final KeepMode mode = KeepMode.INACTIVE;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof KeepInactive) && true;
        }
        return true;
    }

    @Override
    public final KeepMode getMode() {
        return mode;
    }

    @Override
    public final int hashCode() {
        return 1557282958;
    }

    @Override
    public final String toString() {
        return "Inactive";
    }
}
