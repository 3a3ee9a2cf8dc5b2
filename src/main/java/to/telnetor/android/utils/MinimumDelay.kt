package to.telnetor.android.utils

import kotlinx.coroutines.delay

/**
 * Keeps a step from ending sooner than [minimumMs] after this object was made, so a progress
 * animation shows at least that long: [await] suspends for whatever is left of it (with 1000 ms
 * and 300 ms gone it waits 700 ms; after 1200 ms it returns at once). The same rule as the Java
 * MinDelayTimer, as a Kotlin suspend function.
 */
class MinimumDelay(private val minimumMs: Long) {
    private val startedAtMs = System.currentTimeMillis()

    suspend fun await() {
        val left = minimumMs - (System.currentTimeMillis() - startedAtMs)
        if (left > 0) delay(left)
    }
}
