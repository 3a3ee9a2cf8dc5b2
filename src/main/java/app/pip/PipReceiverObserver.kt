/*
 * Ties a PipController's ActionReceiver to an activity's lifecycle. The receiver is registered as
 * exported on create and unregistered on destroy, and at that point the observer also removes
 * itself. The type picks the intent action the filter listens on: 0 selects one action and any
 * other value selects the other. In both cases viewModel must be a PipController, or the cast
 * throws ClassCastException.
 */
package app.pip

import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import app.receivers.ActionReceiver

class PipReceiverObserver(
    val activity: ComponentActivity,
    val viewModel: Any,
    val type: Int
) : DefaultLifecycleObserver {
    /**
     * Both types take app.pip.PipController (the other player variant's controller is not built); a
     * mismatched viewModel throws ClassCastException. Each kind listens on its own intent action.
     */
    override fun onCreate(owner: LifecycleOwner) {
        when (type) {
            0 -> {
                val viewModel = viewModel as PipController
                val receiver: ActionReceiver = viewModel.actionReceiver
                val intentFilter: IntentFilter =
                    IntentFilter("TelnetorExoPlayerPipActionReceiver:intent_action")
                ContextCompat.registerReceiver(activity, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
                return
            }
            else -> {
                val viewModel = viewModel as PipController
                val receiver: ActionReceiver = viewModel.actionReceiver
                val intentFilter: IntentFilter =
                    IntentFilter("PipActionReceiver:intent_action")
                ContextCompat.registerReceiver(activity, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
                return
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (type) {
            0 -> {
                // The observer is removed before unregistering, so it is not left on the
                // lifecycle; unregisterReceiver throws IllegalArgumentException if the receiver
                // was never registered.
                activity.lifecycle.removeObserver(this)
                activity.unregisterReceiver((viewModel as PipController).actionReceiver)
                return
            }
            else -> {
                activity.lifecycle.removeObserver(this)
                activity.unregisterReceiver((viewModel as PipController).actionReceiver)
                return
            }
        }
    }
}
