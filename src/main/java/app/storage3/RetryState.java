/*
 * A retry counter with a fixed timeout in milliseconds. attempts starts at 1 rather than 0 and is
 * public and mutable.
 */
package app.storage3;

public final class RetryState {
    public final long timeoutMillis;
    public int attempts = 1;

    public RetryState(long j) {
        this.timeoutMillis = j;
    }
}
