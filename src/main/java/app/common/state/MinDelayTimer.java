package app.common.state;

import kotlinx.coroutines.DelayKt;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

/**
 * The clock starts at construction; the no-argument form uses a 1000 ms minimum.
 */
public final class MinDelayTimer {
    public final long minDelayMs;
    public final long startedAtMs;

    public MinDelayTimer() {
        this(1000L);
    }

    public MinDelayTimer(long j) {
        this.minDelayMs = j;
        this.startedAtMs = System.currentTimeMillis();
    }

    // Suspends for whatever is left of the minimum delay since construction. The Continuation
    // parameter makes this a suspend fun for Kotlin callers (awaitMinDelay()).
    public final Object awaitMinDelay(Continuation<? super Unit> continuation) {
        long currentTimeMillis = System.currentTimeMillis() - this.startedAtMs;
        // With 1000 ms minimum and 300 ms elapsed, waits 700 ms; after 1200 ms the negative result
        // is clamped and it returns at once.
        long j = this.minDelayMs - currentTimeMillis;
        if (j < 0) {
            j = 0;
        }
        if (j <= 0) {
            return Unit.INSTANCE;
        }
        Object delay = DelayKt.delay(j, continuation);
        // The suspended marker is passed through so the caller suspends too; otherwise Unit.
        return delay == CoroutineSingletons.COROUTINE_SUSPENDED ? delay : Unit.INSTANCE;
    }
}
