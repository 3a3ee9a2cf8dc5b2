/*
 * Outcome of a failed send, flagging whether a network error caused it. Equality and hash use only
 * that flag.
 */
package app.complaint;

import util.StringFormats;

public final class SendFailed {

    public final boolean isNetworkError;

    public SendFailed(boolean isNetworkError) {
        this.isNetworkError = isNetworkError;
    }

    @Override
    public final String toString() {
        return StringFormats.concatBoolean(this.isNetworkError, "SendFailed(isNetworkError=", ")");
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isNetworkError);
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        return (other instanceof SendFailed) && this.isNetworkError == ((SendFailed) other).isNetworkError;
    }
}
