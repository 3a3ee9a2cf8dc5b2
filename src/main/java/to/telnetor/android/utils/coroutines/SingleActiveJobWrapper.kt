/*
 * Keeps at most one running Job and publishes whether it runs as a StateFlow. A new job is
 * requested from the provider only while no stored job is active; its completion handler clears
 * the slot and sets the state back to false, but only if that job is still the stored one.
 */
package to.telnetor.android.utils.coroutines

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SingleActiveJobWrapper {
    var job: Job? = null

    val runningState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val runningFlow: StateFlow<Boolean> = this.runningState.asStateFlow()

    // Returns null when a job is already active.
    @Synchronized
    fun startIfNotRunning(newJobProvider: () -> Job?): Job? {
        val job: Job? = this.job
        if (job != null && job.isActive) {
            return null
        }

        // The provider runs under this object's lock; if it returns null, the slot and state stay
        // as they were and null is returned.
        val newJob: Job? = newJobProvider.invoke()
        if (newJob != null) {
            this.runningState.value = true
            newJob.invokeOnCompletion {
                synchronized(this@SingleActiveJobWrapper) {
                    val current: Job? = synchronized(this@SingleActiveJobWrapper) {
                        this@SingleActiveJobWrapper.job
                    }
                    if (newJob == current) {
                        this@SingleActiveJobWrapper.job = null
                        this@SingleActiveJobWrapper.runningState.value = false
                    }
                }
            }
            this.job = newJob
        }
        return newJob
    }
}
