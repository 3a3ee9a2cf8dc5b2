/*
 * Exposes two handles as a LaunchHandle: wholeTaskJob serves as the job, and idsJob, a
 * CompletableDeferred, serves as the dispatcher.
 */
package app.common.state

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

 class WithResultTask(
    val idsJob: CompletableDeferred<*>,
    val wholeTaskJob: Deferred<*>,
) : LaunchHandle {
    override fun getJob(): Job = wholeTaskJob

    override fun getDispatcher(): Deferred<*> = idsJob

    override fun toString(): String =
        "ObjectWithIdTask.WithResult(idsJob=$idsJob, wholeTaskJob=$wholeTaskJob)"
}
