/*
 * Performs one animation step: after 20 ms it moves the value by step and publishes it to the
 * state flow.
 */
package app.videoview

import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class ProgressTickCoroutine(
    private val state: MutableStateFlow<Int?>,
    private val step: Int,
) : suspend (Int) -> Unit {
    override suspend fun invoke(input: Int) {
        delay(20L)

        var newVal = input
        // Clamps at zero for negative steps: input 10, step -30 gives 0; input 10, step -5 gives
        // 5.
        if (step < 0 && abs(step) > input) {
            newVal = 0
        } else {
            newVal += step
        }

        state.value = newVal
    }
}
