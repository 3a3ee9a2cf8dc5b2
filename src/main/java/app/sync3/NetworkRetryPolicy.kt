/*
 * Counts down retry attempts and sets retryable after each failure. While attempts remain, network
 * errors and HTTP 500 responses are retried after a pause.
 */
package app.sync3

import com.google.crypto.tink.shaded.protobuf.u0_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal class NetworkRetryPolicy(private var retries: Int) {
    var retryable: Boolean = true
        private set
    // Waits before the next attempt; a cancellation ends all further retries.
    suspend fun awaitRetry(t: Throwable) {
        retryable = when {
            t is CancellationException -> {
                retries = 0
                false
            }
            retries > 0 -> when {
                u0_2.isNetworkError(t) -> {
                    delay(1000)
                    true
                }
                u0_2.isHttpStatus(t, 500) -> {
                    delay(2000)
                    true
                }
                else -> false
            }
            else -> false
        }
        // The count drops on every call, even when retryable is false. For example, with 2
        // retries, two network errors return true and a third returns false.
        retries--
    }
}
