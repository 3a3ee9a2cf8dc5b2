/*
 * Captures wall-clock time and time since boot, both in nanoseconds, once at class load as a pair
 * of reference points.
 */
package clock;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public abstract class Clock {

    public static final long wallStartNanos = TimeUnit.MILLISECONDS.toNanos(System
        .currentTimeMillis());

    public static final long bootStartNanos = SystemClock.elapsedRealtimeNanos();
}
