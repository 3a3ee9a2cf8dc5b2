package app.executor

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs [task] on [executor] [delayMs] milliseconds after the first flushDelayed call; calls made
 * while a run is pending join that run instead of scheduling another.
 */
class FlushScheduler(
    private val delayMs: Long,
    private val executor: ScheduledExecutorService,
    private val task: () -> Unit,
) {
    private val pending = AtomicBoolean(false)

    fun flushDelayed() {
        if (pending.compareAndSet(false, true)) {
            executor.schedule({
                // Cleared before the run, so events added during it schedule the next flush.
                pending.set(false)
                task()
            }, delayMs, TimeUnit.MILLISECONDS)
        }
    }
}
