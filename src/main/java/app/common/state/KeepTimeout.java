/*
 * KeepState for the TIMEOUT mode carrying a timeout in milliseconds. Two instances are equal
 * exactly when their timeoutMs values match, and hashCode uses Long.hashCode of that same value,
 * so equal instances hash alike.
 */
package app.common.state;

import to.telnetor.android.utils.KeepMode;
import to.telnetor.android.utils.KeepState;

public final class KeepTimeout implements KeepState {
    public final long timeoutMs;
    public final KeepMode mode;

    public KeepTimeout(long j) {
        this.timeoutMs = j;
        // mode is set to TIMEOUT in every constructor call, so equals can ignore it.
        this.mode = KeepMode.TIMEOUT;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeepTimeout)) {
            return false;
        }
        KeepTimeout keepTimeout = (KeepTimeout) obj;
        return this.timeoutMs == keepTimeout.timeoutMs;
    }

    @Override
    public final KeepMode getMode() {
        return this.mode;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timeoutMs);
    }

    @Override
    public final String toString() {
        return "Timeout(timeoutMs=" + this.timeoutMs + ")";
    }
}
