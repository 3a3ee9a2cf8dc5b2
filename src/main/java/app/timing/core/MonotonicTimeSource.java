/*
 * Singleton time source that records System.nanoTime() once, at class load, in startNanos, and
 * names itself after that clock in toString.
 */
package app.timing.core;

import org.jetbrains.annotations.NotNull;

public final class MonotonicTimeSource {
    @NotNull
    public static final MonotonicTimeSource instance = new MonotonicTimeSource();
    /**
     * Captured during class initialization, so it marks when this class was first used.
     */
    public static final long startNanos = System.nanoTime();

    @Override
    public final String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
