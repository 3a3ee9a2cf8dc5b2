/*
 * Spaces out calls to a suspending action: each invocation first waits until a provider-chosen
 * delta has passed since the previous call finished, then runs the action. The provider receives
 * the limiter itself, so it can base the delta on failureCount, which is reset on success and
 * incremented on any throw.
 */
package to.telnetor.android.utils

import android.os.SystemClock

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.delay

class CallFrequencyLimiter<R : Any?>(
    val nextCallTimeDeltaProvider: (CallFrequencyLimiter<R>) -> Long,
    val call: suspend () -> R,
) : suspend () -> R {
    @Volatile
    var lastCallTimeMillis: Long? = null

    val failureCount: AtomicInteger = AtomicInteger(0)

    override suspend operator fun invoke(): R {
        val lastCallTimeMillis: Long? = this.lastCallTimeMillis
        // Waits until the provided delta (never negative) has passed since the last call.
        val waitTime: Long = if (lastCallTimeMillis != null) {
            val timeSinceLast: Long = (lastCallTimeMillis - SystemClock.elapsedRealtime())
            val waitTimeThreshold: Long = nextCallTimeDeltaProvider(this)
            // Example: last call ended at 1000, now is 1300 and the delta is 500, so -300 + 500 =
            // 200 ms of delay; a negative delta counts as zero.
            timeSinceLast + (if (waitTimeThreshold < 0L) 0L else waitTimeThreshold)
        } else {
            0L
        }
        if (waitTime > 0L) {
            delay(waitTime)
        }
        return try {
            call().also {
                failureCount.set(0)
            }
        } catch (t: Throwable) {
            failureCount.incrementAndGet()
            throw t
        } finally {
            this@CallFrequencyLimiter.lastCallTimeMillis = SystemClock.elapsedRealtime()
        }
    }
}
