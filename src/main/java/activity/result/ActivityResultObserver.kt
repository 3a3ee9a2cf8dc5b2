/*
 * Ties one keyed result callback to a lifecycle. On ON_START it records the contract and callback
 * under the key and hands the callback any value already held for that key, including a stored
 * ActivityResult converted through the contract. On ON_STOP it drops that record, and on
 * ON_DESTROY it passes the key to the host's f.
 */
package activity.result

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import g.k_2

class ActivityResultObserver(
    private val host: k_2,
    val key: String,
    private val callback: ActivityResultCallback,
    private val contract: J2.c_2,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event): Unit = with(host) {
        if (Lifecycle.Event.ON_START == event) {
            e[key] = ActivityResultRegistration(contract, callback)
            if (f.containsKey(key)) {
                val pendingResult = f.get(key)
                // The value is removed before the callback runs, so it is handed over only once.
                f.remove(key)
                callback.onActivityResult(pendingResult)
            }
            val activityResult =
                Y5.h_2.j0(g, key) as ActivityResult?
            if (activityResult != null) {
                // The stored result is removed before dispatch so that a later ON_START does not
                // deliver it again.
                g.remove(key)

                val resultCode = activityResult.resultCode
                callback.onActivityResult(
                    contract.I(
                        activityResult.data,
                        resultCode
                    )
                )
            }

            return
        }
        if (Lifecycle.Event.ON_STOP == event) {
            e.remove(key)
            return
        }
        if (Lifecycle.Event.ON_DESTROY == event) {
            host.f(key)
        }
    }
}
