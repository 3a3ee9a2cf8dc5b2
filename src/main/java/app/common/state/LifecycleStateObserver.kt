package app.common.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LifecycleStateObserver(
    val lifecycleOwner: androidx.lifecycle.B_2,
) : LifecycleEventObserver {

    /**
     * Seeded from lifecycleOwner.d so the flow has a value before the first event; each event then
     * stores its target state.
     */
    val stateFlow = MutableStateFlow(lifecycleOwner.d)

    val stateFlowWrapper = stateFlow.asStateFlow()

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        stateFlow.value = event.targetState
    }
}
