/*
 * Sets a boolean state to true after a 100 ms delay when visible is true, or to false at once
 * otherwise, so hiding is immediate while showing waits.
 */
package app.post.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedValueSetter(
    private val visible: Boolean,
    private val state: MutableState<Boolean>,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope?) {
        if (visible) {
            delay(100L)
            state.value = true
        } else {
            state.value = false
        }
    }
}
