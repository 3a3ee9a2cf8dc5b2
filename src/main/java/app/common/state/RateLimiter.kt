/*
 * Spaces out suspend calls. callWithDelay waits for whatever is left of the provider's delta, runs
 * the call, and then records the finish time. The failure count is reset on success and
 * incremented on error.
 */
package app.common.state

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay

 // Delays each call until the provided delta has passed since the previous call and counts failures in a row.
abstract class RateLimiter(
    private val nextCallTimeDeltaProvider: (RateLimiter) -> Long,
) {
    private val failures = AtomicInteger(0)
    @Volatile
    private var lastCallTime: Long? = null
    abstract val self: RateLimiter

    companion object {
        suspend fun <T> callWithDelay(self: RateLimiter, call: suspend () -> T): T {
            // For example, a previous call at 1000 ms, a current time of 1300 ms and a delta of
            // 500 ms give a 200 ms wait. The first call never waits, and a negative delta counts
            // as zero.
            self.lastCallTime?.let { previous ->
                val delta = (previous - SystemClock.elapsedRealtime() + self.nextCallTimeDeltaProvider(self.self).coerceAtLeast(0L))
                if (delta > 0) delay(delta)
            }
            return try {
                call().also {
                    self.failures.set(0)
                    self.lastCallTime = SystemClock.elapsedRealtime()
                }
            } catch (e: Throwable) {
                self.failures.incrementAndGet()
                self.lastCallTime = SystemClock.elapsedRealtime()
                throw e
            }
        }
    }
}
