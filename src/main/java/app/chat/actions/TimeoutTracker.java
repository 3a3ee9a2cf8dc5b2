package app.chat.actions;

public final class TimeoutTracker {
    public boolean infinite;
    /**
     * Nano time number on which the timeout should occur.
     */
    public long deadlineNanos;

    /**
     * Nanos until timeout occurs.
     */
    public long remainingNanos() {
        if (infinite) return Long.MAX_VALUE;
        // Clamped at zero, so a passed deadline reports no time left, never a negative amount.
        return Math.max(0, deadlineNanos - System.nanoTime());
    }
}
