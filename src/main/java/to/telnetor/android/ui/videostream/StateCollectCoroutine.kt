/*
 * Watches one Compose state through snapshotFlow, which emits when the read value changes, and
 * feeds each value to a collector that holds the target state.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.snapshotFlow

class StateCollectCoroutine(private val state: androidx.compose.runtime.State<Any?>, private val target: androidx.compose.runtime.MutableState<Any?>) {
    suspend operator fun invoke() {
        snapshotFlow(StateValueLambda(0, state)).collect(CallbackCollector(3, target))
    }
}
