/*
 * Singleton whose string form is taken from MonotonicTimeSource, so both print the same clock
 * name.
 */
package app.timing.core;

import org.jetbrains.annotations.NotNull;

public final class TimeSourceMarker {
    @NotNull
    public static final TimeSourceMarker instance = new TimeSourceMarker();

    @Override
    public final String toString() {
        return MonotonicTimeSource.instance.toString();
    }
}
