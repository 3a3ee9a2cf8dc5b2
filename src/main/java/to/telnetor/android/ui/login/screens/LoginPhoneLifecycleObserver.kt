package to.telnetor.android.ui.login.screens

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes lifecycle events and calls a callback for each event.
 *
 * This class wraps a [State] object and always calls its current callback.
 *
 * @param state The [State] object that holds the callback to be called on lifecycle events.
 */
private class LoginPhoneLifecycleObserver(
    /**
     * The [State] object that holds the callback to be called on lifecycle events.
     */
    private val state: State<(LifecycleOwner, Lifecycle.Event) -> Unit>,
) : LifecycleEventObserver {
    /**
     * Called when a lifecycle event occurs.
     *
     * This method invokes the callback stored in the [state] object, passing along the lifecycle owner and event.
     *
     * @param source The lifecycle owner.
     * @param event The lifecycle event.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // The value is read on every event rather than captured at construction. A later
        // recomposition can therefore swap the callback without removing and re-adding this
        // observer.
        state.value.invoke(source, event)
    }
}
