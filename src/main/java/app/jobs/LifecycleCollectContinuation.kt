/*
 * Collects root events only while the activity is at least STARTED: repeatOnLifecycle cancels
 * collection on stop and restarts it on each start.
 */
package app.jobs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import to.telnetor.android.ui.root.MainActivity

class LifecycleCollectContinuation(
    private val activity: MainActivity
) {

    suspend fun invokeSuspend() {
        activity.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            RootEventsContinuation(activity).invokeSuspend()
        }
    }

}
