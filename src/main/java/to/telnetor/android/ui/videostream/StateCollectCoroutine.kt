package to.telnetor.android.ui.videostream

import androidx.compose.runtime.snapshotFlow

class StateCollectCoroutine(private val state: m0.Z0, private val target: m0.Z_2) {
    suspend operator fun invoke() {
        // Each changed snapshot value goes to target; equal repeats are dropped.
        snapshotFlow(StateValueLambda(0, state)).collect(CallbackCollector(3, target))
    }
}
