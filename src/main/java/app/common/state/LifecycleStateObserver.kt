package app.common.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LifecycleStateObserver(
    val lifecycleOwner: Lifecycle,
) : LifecycleEventObserver {

    /**
     * Seeded from lifecycleOwner.currentState so the flow has a value before the first event; each event then
     * stores its target state.
     */
    val stateFlow = MutableStateFlow(lifecycleOwner.currentState)

    val stateFlowWrapper = stateFlow.asStateFlow()

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        stateFlow.value = event.targetState
    }
}
