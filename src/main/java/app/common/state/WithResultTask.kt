package app.common.state

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

 class WithResultTask(
    val idsJob: CompletableDeferred<*>,
    val wholeTaskJob: Deferred<*>,
) : LaunchHandle {
    /**
     * The handle's job is the whole task and its dispatcher is the ids deferred, not the reverse.
     */
    override val job: Job
        get() = wholeTaskJob
    override val dispatcher: Deferred<*>
        get() = idsJob

    override fun toString(): String =
        "ObjectWithIdTask.WithResult(idsJob=$idsJob, wholeTaskJob=$wholeTaskJob)"
}
