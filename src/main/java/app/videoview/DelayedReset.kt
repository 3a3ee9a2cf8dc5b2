/*
 * For a positive value, waits three seconds and then calls listState.i(0); zero or negative values
 * do nothing.
 */
package app.videoview

import kotlinx.coroutines.delay

internal class DelayedReset(
    private val listState: m0.e0_2,
) : suspend (Int) -> Unit {

    override suspend fun invoke(value: Int) {
        if (value > 0) {
            delay(3000L)
            listState.i(0)
        }
    }
}
